/*
 * Callback that closes the given ChangePinActivity when it is invoked.
 */
package com.dalvenix.dalvenix.features.login.changepin

internal class ChangePinFinishAction(private val activity: ChangePinActivity) : () -> Unit {

    override fun invoke() {
        activity.finish()
    }

}
