package com.dalvenix.libraries.cardactions.pin

/**
 * The step of changing a card PIN: entering the new PIN, then entering it again.
 */
enum class ChangeCardPinMode {
    ENTER_NEW,
    REENTER_NEW
}
