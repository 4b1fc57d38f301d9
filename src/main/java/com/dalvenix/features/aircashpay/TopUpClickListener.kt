/*
 * On click, launches the top-up intent through the activity's launcher. The clicked view is not
 * used.
 */
package com.dalvenix.features.aircashpay

import android.view.View
import com.dalvenix.libraries.actions.Actions

class TopUpClickListener(private val activity: DalvenixPayActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.startActivityLauncher.launch(
            Actions.createTopUpIntent(activity)
        )
    }
}
