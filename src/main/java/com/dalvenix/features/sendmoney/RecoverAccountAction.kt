/*
 * Starts account recovery from activity and finishes activity; the intent is built with
 * recoverAccountActivity as context and a true flag.
 */
package com.dalvenix.features.sendmoney

import com.dalvenix.libraries.actions.Actions
import com.dalvenix.libraries.core.ui.extensions.startActivityAndFinish

private class RecoverAccountAction(
    private val activity: SendMoneyActivity,
    private val recoverAccountActivity: SendMoneyActivity,
) : () -> Unit {
    override fun invoke() {
        activity.startActivityAndFinish(Actions.createRecoverAccountIntent(recoverAccountActivity, true))
    }
}
