/*
 * Turns a card lock request into that card's details: it shows loading, fetches the status of all
 * cards and publishes the card whose id matches on cardDetailsFlow for the activity to open. If no
 * card matches, nothing is emitted.
 */
package com.dalvenix.features.cardsecure.countdown.card

import com.dalvenix.features.cardsecure.CardSecureRepository
import com.dalvenix.features.cardsecure.countdown.ConfirmTransactionViewModel
import com.dalvenix.libraries.ordercard.CardsStatusResponse
import com.dalvenix.libraries.ordercard.OrderCardDetails
import com.dalvenix.libraries.ordercard.OrderCardRepository
import kotlinx.coroutines.flow.MutableSharedFlow

internal class ConfirmTransactionCardViewModel(
    repository: CardSecureRepository,
    val orderCardRepository: OrderCardRepository
) : ConfirmTransactionViewModel(repository) {

    /**
     * With no replay, details emitted while no collector is active are not delivered.
     */
    val cardDetailsFlow = MutableSharedFlow<OrderCardDetails>()

    suspend fun onLockCard(cardId: String) {
        loadingState.emit(true)

        // On failure getOrHandleFailure yields null and the method returns here without emitting
        // any details.
        val cardStatus: CardsStatusResponse =
            orderCardRepository.apiService.fetchCardsStatus()
                .getOrHandleFailure() ?: return

        loadingState.emit(false)

        cardStatus.cards
            ?.find { it.cardId == cardId }
            ?.let { cardDetailsFlow.emit(it) }
    }
}
