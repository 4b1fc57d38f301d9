package com.dalvenix.libraries.profile

import kotlinx.serialization.Serializable
import java.util.Locale

@Serializable
data class BlockedCardModel(
    val creditCardType: String?,
    val maskedCreditCard: String?,
    val userCreditCardID: String?
) {
    // Upper-cased card type and the digits of the masked number, joined by a dash.
    val cardName: String
        get() {
            // Upper-casing uses the device locale, so results can differ by language.
            val cardInitials = creditCardType?.uppercase(Locale.getDefault()) ?: ""
            val filteredCreditCardNum =
                maskedCreditCard?.replace("[^\\d]".toRegex(), "")
            // "visa" with "**** 1234" gives "VISA-1234". Both null gives "-".
            return "$cardInitials-${filteredCreditCardNum ?: ""}"
        }

}
