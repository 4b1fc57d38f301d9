/*
 * Opens profile creation from activity, then finishes licenseCodeActivity so that screen leaves
 * the back stack.
 */
package com.dalvenix.features.sendmoney

import com.dalvenix.libraries.actions.Actions

private class CreateProfileAction(
    private val activity: SendMoneyActivity,
    private val licenseCodeActivity: SendMoneyActivity,
) : () -> Unit {
    override fun invoke() {
        Actions.openCreateProfile(activity)
        licenseCodeActivity.finish()
    }
}
