/*
 * Holds two optional card names as navigation arguments and rebuilds them from a Bundle through
 * fromBundle.
 */
package com.dalvenix.features.cardverification.intro

import android.os.Bundle
import androidx.navigation.NavArgs

data class CardVerificationIntroFragmentArgs(
    val blockedCardName: String?,
    val validationInProgressCard: String?
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CardVerificationIntroFragmentArgs {
            // Sets the class loader on the bundle before any value is read from it.
            bundle.classLoader = CardVerificationIntroFragmentArgs::class.java.classLoader
            val __blockedCardName : String?
            if (bundle.containsKey("blockedCardName")) {
                __blockedCardName = bundle.getString("blockedCardName")
            } else {
                __blockedCardName = null
            }
            val __validationInProgressCard : String?
            if (bundle.containsKey("validationInProgressCard")) {
                __validationInProgressCard = bundle.getString("validationInProgressCard")
            } else {
                __validationInProgressCard = null
            }
            return CardVerificationIntroFragmentArgs(__blockedCardName, __validationInProgressCard)
        }
    }
}
