/*
 * Loads the user's cards from the API service and turns each card response into the screen model
 * its screen type names. getCards passes failures through and maps successful responses with
 * toDalvenixCard, which reads only the nested payload matching the screen type. A missing payload
 * or an unsupported type throws instead of producing a Left, so these errors reach the caller as
 * exceptions.
 */
package com.dalvenix.features.aircashcards

import com.dalvenix.features.aircashcards.list.DalvenixCard
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.user.PersonalInfoStatus
import com.dalvenix.libraries.signature.RequestSigner

class DalvenixCardsRepository(
    val apiService: DalvenixCardsApiService,
    val requestSigner: RequestSigner
) {

    /**
     * Returns the API failure as is; on success, returns the mapped cards paired with the
     * response's personal info status, and an empty card list maps to an empty list.
     */
    suspend fun getCards(): Either<Failure, Pair<List<DalvenixCard>, PersonalInfoStatus>> {
        return when (val result = apiService.getCards()) {
            is Either.Left -> result
            is Either.Right -> {
                val response = result.value
                Either.Right(response.cards.map(::toDalvenixCard) to response.personalInfoStatus)
            }
        }
    }

    companion object {
        /**
         * Each screen type requires its own payload field; if that field is null, checkNotNull
         * throws IllegalStateException with the given message.
         */
        fun toDalvenixCard(cardResponse: CardResponse): DalvenixCard =
            when (cardResponse.cardScreenType) {
                CardScreenType.NewCard -> cardResponse.newCard.let {
                    checkNotNull(it) { "Card response not available for card screen type" }
                    DalvenixCard.NewCard(
                        cardLogoUrl = cardResponse.cardLogoUrl,
                        maxCardNumber = it.maxCardNumber,
                        showCardOrder = it.cardOrder,
                        showCardActivation = it.activeCard,
                    )
                }
                CardScreenType.OrderInProgress -> cardResponse.orderInProgress.let {
                    checkNotNull(it) { "Card response not available for card screen type" }
                    DalvenixCard.OrderInProgress(
                        cardLogoUrl = cardResponse.cardLogoUrl,
                        deliveryStatus = it.deliveryStatus,
                        address = it.address,
                        infoOnCard = it.infoOnCard,
                        cardId = it.cardId,
                        name = it.name,
                    )
                }
                CardScreenType.ActiveCard -> cardResponse.activeCard.let {
                    checkNotNull(it) { "Card response not available for card screen type" }
                    // Finds the wallet status whose code equals the response code; a null or
                    // unmatched code leaves the status null.
                    val addToWalletEnabledStatus = CardExternalWalletStatus.values().firstOrNull { status ->
                        it.addToExternalCardWalletEnabled != null && status.code == it.addToExternalCardWalletEnabled
                    }
                    // Only ENABLED and HAS_ACTIVE_TOKEN make the wallet option available; a code
                    // matching any other status, or matching no status, gives false.
                    val addToWalletEnabled = addToWalletEnabledStatus == CardExternalWalletStatus.ENABLED ||
                                addToWalletEnabledStatus == CardExternalWalletStatus.HAS_ACTIVE_TOKEN
                    DalvenixCard.ActiveCard(
                        cardLogoUrl = cardResponse.cardLogoUrl,
                        cardStatus = it.cardStatus,
                        isExternalWalletAvailable = addToWalletEnabled,
                        cardId = it.cardId,
                        name = it.name,
                        infoOnCard = it.infoOnCard,
                        currencyISOCode = it.currencyISOCode,
                        displayContactlessInfo = it.displayContactlessInfo,
                    )
                }
                // After this case, an Other screen type throws IllegalArgumentException, so one
                // unsupported card makes the whole getCards call throw.
                CardScreenType.MaxNumberOfCards -> cardResponse.maxNumberOfCards.let {
                    checkNotNull(it) { "Card response not available for card screen type" }
                    DalvenixCard.MaxNumberOfCards(
                        cardLogoUrl = cardResponse.cardLogoUrl,
                        maxCardNumber = it.maxCardNumber,
                    )
                }
                is CardScreenType.Other -> throw IllegalArgumentException("Unsupported card type")
            }
    }
}
