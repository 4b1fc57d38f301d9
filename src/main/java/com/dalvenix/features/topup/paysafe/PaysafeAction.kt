package com.dalvenix.features.topup.paysafe

/**
 * A sealed set of Paysafe actions whose single case carries a redirect URL string.
 */
sealed interface PaysafeAction {
    data class OpenPaysafeActivity(val redirectUrl: String) : PaysafeAction
}
