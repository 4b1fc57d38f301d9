package com.dalvenix.features.aircashcards

/** How the activation code reached the app: scanned from the card's letter, or typed. */
enum class CardJoinType(val value: Int) {
    SCAN(1),
    MANUAL_INPUT(2),
}
