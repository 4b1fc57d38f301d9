/*
 * Builds NavDirections for the recover-account graph's global actions, each pairing an action id
 * with a Bundle of named arguments. The destination reads those arguments back by the same keys,
 * so a key changed here must also change where it is read.
 */
package com.dalvenix.features.recoveraccount

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections

/** The global actions of nav_recover_account. */
object NavigationRecoverAccountDirections {
    fun actionToSetPin(phoneNumber: String, isFromPhoneFlow: Boolean, showSuccessIntroDialog: Boolean): NavDirections =
        Directions(R.id.actionToSetPin, bundleOf("phoneNumber" to phoneNumber, "isFromPhoneFlow" to isFromPhoneFlow, "showSuccessIntroDialog" to showSuccessIntroDialog))

    /**
     * VerifyEmailCodeFragmentArgs.fromBundle requires the "value" key and throws without it.
     */
    fun actionToVerifyEmailCode(value: String): NavDirections = Directions(R.id.actionToVerifyEmailCode, bundleOf("value" to value))

    fun actionToVerifySmsCode(phoneNumber: String, previousScreenName: String): NavDirections =
        Directions(R.id.actionToVerifySmsCode, bundleOf("phoneNumber" to phoneNumber, "previousScreenName" to previousScreenName))

    fun actionToEnterNewPhoneNumber(previousDestinationId: Int): NavDirections =
        Directions(R.id.actionToEnterNewPhoneNumber, bundleOf("previousDestinationId" to previousDestinationId))

    fun actionToConfirmPhoneNumber(phoneNumber: String): NavDirections =
        Directions(R.id.actionToConfirmPhoneNumber, bundleOf("phoneNumber" to phoneNumber))

    /**
     * RecoverAccountSuccessFragmentArgs.fromBundle reads "title" and "subtitle" and turns a
     * missing one into an empty string.
     */
    fun actionToRecoverAccountSuccess(title: String, subtitle: String): NavDirections =
        Directions(R.id.actionToRecoverAccountSuccess, bundleOf("title" to title, "subtitle" to subtitle))

    /**
     * Private, so callers only see the NavDirections interface.
     */
    private data class Directions(override val actionId: Int, override val arguments: Bundle) : NavDirections
}
