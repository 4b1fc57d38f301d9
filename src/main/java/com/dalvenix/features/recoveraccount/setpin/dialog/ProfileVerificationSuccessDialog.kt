/*
 * Shows a dialog built from the profile verification success layout, and its done button simply
 * dismisses it.
 */
package com.dalvenix.features.recoveraccount.setpin.dialog

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.dalvenix.features.recoveraccount.R
import com.dalvenix.libraries.core.ui.listener.tap.setFirstTapListener
import com.dalvenix.libraries.core.views.BaseDialogFragment

class ProfileVerificationSuccessDialog :
    BaseDialogFragment(R.layout.profile_verification_success_layout) {

    override fun onContentViewCreated(view: View) {
        // Fails fast with a NullPointerException naming the missing resource, instead of failing
        // later on a null button.
        val doneButton = ViewBindings.findChildViewById<TextView>(view, R.id.done)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.done)
            )
        // the layout root is a LinearLayout
        view as LinearLayout
        // The tap only dismisses the dialog and passes nothing back to the caller.
        doneButton.setFirstTapListener {
            dismiss()
        }
    }

}
