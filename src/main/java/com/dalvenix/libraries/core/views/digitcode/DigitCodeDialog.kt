/*
 * Shows a dialog with a code string and two tap targets that close it, one of which also runs a
 * callback. The caller sets digitCode and onDismiss before showing it. onContentViewCreated reads
 * both when the content view is built, and onDestroy clears the callback.
 */
package com.dalvenix.libraries.core.views.digitcode

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.dalvenix.libraries.core.R
import com.dalvenix.libraries.core.ui.listener.tap.setFirstTapListener
import com.dalvenix.libraries.core.views.BaseDialogFragment

internal class DigitCodeDialog : BaseDialogFragment(
    R.layout.dialog_digit_code,
    6,
    false,
) {

    /**
     * Runs only from the secondary text's tap, after dismiss() is called. It is set to null in
     * onDestroy so the finished dialog stops holding the caller's lambda.
     */
    var onDismiss: (() -> Unit)? = null
    var digitCode: String? = null

    override fun onContentViewCreated(view: View) {
        // Each lookup throws with the resource name if the layout lacks that ID, so a broken
        // layout fails while the view is being built rather than at a later tap.
        val textViewCode: TextView = ViewBindings.findChildViewById<TextView>(view, R.id.text_view_code)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.text_view_code))
        val textViewPrimary: TextView = ViewBindings.findChildViewById<TextView>(view, R.id.text_view_primary)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.text_view_primary))
        val textViewSecondary: TextView = ViewBindings.findChildViewById<TextView>(view, R.id.text_view_secondary)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.text_view_secondary))
        val textViewExitCode: TextView = ViewBindings.findChildViewById<TextView>(view, R.id.text_view_exit_code)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.text_view_exit_code))
        val constraintLayout: ConstraintLayout = view as ConstraintLayout

        textViewPrimary.setFirstTapListener {
            dismiss()
        }

        textViewSecondary.setFirstTapListener {
            dismiss()
            onDismiss?.invoke()
        }

        textViewCode.text = digitCode ?: ""
    }

    override fun onDestroy() {
        onDismiss = null
        super.onDestroy()
    }

    companion object {

        internal const val ZERO = 0
    }
}
