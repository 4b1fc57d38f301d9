/*
 * A no-argument callback that resumes scanning on the activity.
 */
package com.dalvenix.features.aircashpay

internal class ShowErrorMessageAction(
    private val activity: DalvenixPayActivity
) : () -> Unit {

    override fun invoke() {
        activity.resumeScanning()
    }

}
