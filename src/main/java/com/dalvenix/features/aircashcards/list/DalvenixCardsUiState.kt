/*
 * Holds the cards list screen state: verification and wallet status, the cards, the selection, and
 * whether to open a card PIN.
 */
package com.dalvenix.features.aircashcards.list

import com.dalvenix.libraries.core.user.PersonalInfoStatus
import com.dalvenix.libraries.wallet.HomeWalletStatus

data class DalvenixCardsUiState(
    val personalInfoStatus: PersonalInfoStatus?,
    val cards: List<DalvenixCard>,
    val selectAnother: Boolean,
    val selectedIndex: Int,
    val openCardPin: Boolean,
    val walletStatus: HomeWalletStatus?
) {
    companion object {
        /**
         * Replaces the cards and keeps the status, wallet status and selectedIndex, but resets
         * selectAnother and openCardPin to false.
         */
        fun withCards(
            state: DalvenixCardsUiState,
            cards: List<DalvenixCard>
        ) = DalvenixCardsUiState(
            personalInfoStatus = state.personalInfoStatus,
            cards = cards,
            selectAnother = false,
            selectedIndex = state.selectedIndex,
            openCardPin = false,
            walletStatus = state.walletStatus
        )
    }
}
