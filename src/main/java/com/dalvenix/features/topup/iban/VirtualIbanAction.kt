/*
 * Sealed action type with one case: opening the profile verification screen.
 */
package com.dalvenix.features.topup.iban

sealed interface VirtualIbanAction {
    data object OpenProfileVerificationScreen : VirtualIbanAction
}
