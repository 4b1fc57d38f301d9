/*
 * Callback that stores a given cipher on the activity's ChangePinViewModel, replacing any earlier
 * one.
 */
package com.dalvenix.dalvenix.features.login.changepin

import javax.crypto.Cipher

internal class ChangePinCipherAction(private val activity: ChangePinActivity) :
    (Cipher) -> Unit {

    override fun invoke(newCipher: Cipher) {
        activity.getChangePinViewModel().cipher = newCipher
    }

}
