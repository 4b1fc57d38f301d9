/*
 * Navigation events from the email code step, one carrying a phone number.
 */
package com.dalvenix.features.recoveraccount.emailcode

sealed interface VerifyEmailActions {
    object NavigateToEnterPhoneNumberScreen : VerifyEmailActions
    class NavigateToConfirmPhoneNumberScreen(val phoneNumber: String) : VerifyEmailActions
}
