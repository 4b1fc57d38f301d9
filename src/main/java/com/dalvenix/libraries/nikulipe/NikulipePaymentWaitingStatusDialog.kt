/*
 * Shows a frameless dialog with a primary and a secondary text, and it closes when its icon view
 * is tapped. The two-argument constructor stores both texts in the fragment arguments, and the
 * getters read them back. When the content view is ready, the three views are looked up, the texts
 * are bound and the close tap is attached.
 */
package com.dalvenix.libraries.nikulipe

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.viewbinding.ViewBindings
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import com.dalvenix.libraries.core.views.BaseDialogFragment

/**
 * The empty constructor lets the fragment manager re-create the dialog. If it is used alone, with
 * no arguments set, reading either text throws IllegalStateException from requireArguments.
 */
class NikulipePaymentWaitingStatusDialog() : BaseDialogFragment(
    R.layout.dialog_nikulipe_payment_waiting_status, STYLE_NO_FRAME, false
) {
    // The texts are kept in the arguments, so a dialog the system recreates shows them again.
    constructor(primaryText: String, secondaryText: String) : this() {
        arguments = bundleOf("primaryText" to primaryText, "secondaryText" to secondaryText)
    }

    /**
     * A missing key yields an empty string rather than null.
     */
    val primaryText: String get() = requireArguments().getString("primaryText").orEmpty()
    val secondaryText: String get() = requireArguments().getString("secondaryText").orEmpty()

    override fun onContentViewCreated(contentView: View) {
        // Each lookup fails fast with the view's resource name if the layout lacks that view.
        val icon = ViewBindings.findChildViewById<TextView>(contentView, R.id.nikulipe_payment_waiting_status_dialog_icon)
            ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.nikulipe_payment_waiting_status_dialog_icon))
        val secondary = ViewBindings.findChildViewById<TextView>(contentView, R.id.nikulipe_payment_waiting_status_dialog_secondary)
            ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.nikulipe_payment_waiting_status_dialog_secondary))
        val primary = ViewBindings.findChildViewById<TextView>(contentView, R.id.nikulipe_payment_waiting_status_dialog_primary)
            ?: throw NullPointerException("Missing required view with ID: " + contentView.resources.getResourceName(R.id.nikulipe_payment_waiting_status_dialog_primary))
        contentView as LinearLayout

        primary.text = primaryText
        secondary.text = secondaryText

        // The icon doubles as the close control.
        icon.setDebouncedOnTapListener {
            dismiss()
        }
    }

}
