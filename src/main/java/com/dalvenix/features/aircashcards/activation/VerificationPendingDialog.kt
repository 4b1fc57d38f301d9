/*
 * Informational dialog whose single OK button only dismisses it; it sends no result to any
 * listener. If the layout lacks okBtn, a NullPointerException naming the missing resource is
 * thrown when the content view is created.
 */
package com.dalvenix.features.aircashcards.activation

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.dalvenix.features.aircashcards.R
import com.dalvenix.libraries.core.ui.listener.tap.setFirstTapListener
import com.dalvenix.libraries.core.views.BaseDialogFragment

class VerificationPendingDialog : BaseDialogFragment(R.layout.fragment_dialog_verification_pending, 6, false) {

    override fun onContentViewCreated(view: View) {
        val okBtn = ViewBindings.findChildViewById<TextView>(view, R.id.okBtn)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.okBtn)
            )
        // The layout root must be a LinearLayout
        view as LinearLayout
        okBtn.setFirstTapListener {
            dismiss()
        }
    }
}
