/*
 * Shows a dialog built from the dialog_card_balance_info layout, with a title and message taken
 * from the fragment's arguments under "extraTitle" and "extraMessage". Tapping the cancel button
 * closes it.
 */
package com.dalvenix.features.aircashcards.list

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.dalvenix.features.aircashcards.R
import com.dalvenix.libraries.core.ui.listener.tap.setFirstTapListener
import com.dalvenix.libraries.core.views.BaseDialogFragment

class ActiveCardBalanceInfoDialog(
) : BaseDialogFragment(
    R.layout.dialog_card_balance_info,
    6,
    false,
) {

    override fun onContentViewCreated(view: View) {
        val args = arguments
        // Title and message are null when there are no arguments or a key is absent, and a null
        // text leaves that TextView blank.
        val title: String? = args?.getString("extraTitle")
        val message: String? = args?.getString("extraMessage")

        // Look up the layout's views; the id of the first missing one is reported
        var missingId = R.id.description
        val description = ViewBindings.findChildViewById<TextView>(view, missingId)
        if (description != null) {
            missingId = R.id.cancelButton
            val cancelButton = ViewBindings.findChildViewById<TextView>(view, missingId)
            if (cancelButton != null) {
                missingId = R.id.title
                val titleView = ViewBindings.findChildViewById<TextView>(view, missingId)
                if (titleView != null) {
                    missingId = R.id.icon
                    // The icon is only checked for presence; this code never changes it.
                    if (ViewBindings.findChildViewById<ImageView>(view, missingId) != null) {
                        // The layout's root is a LinearLayout
                        view as LinearLayout
                        titleView.text = title
                        description.text = message

                        cancelButton.setFirstTapListener {
                            dismiss()
                        }
                        // Returning here skips the error path, which is reached only when a lookup
                        // gave null.
                        return
                    }
                }
            }
        }
        // missingId holds the id of the first lookup that failed. For example, if description is
        // found but cancelButton is not, the message names R.id.cancelButton.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Holds the same title and message pair that the dialog reads from its arguments. The empty
     * companion object lets companion extension functions be declared on Args.
     */
    data class Args(
        val title: String?,
        val message: String?,
    ) {

        companion object
    }

    companion object
}
