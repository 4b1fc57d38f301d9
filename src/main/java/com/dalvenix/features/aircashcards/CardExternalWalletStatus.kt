package com.dalvenix.features.aircashcards

/** The card's `addToExternalCardWalletEnabled` code: whether it may go to Google Wallet. */
enum class CardExternalWalletStatus(val code: Int) {
    DISABLED(0),
    ENABLED(1),
    HAS_ACTIVE_TOKEN(2),
}
