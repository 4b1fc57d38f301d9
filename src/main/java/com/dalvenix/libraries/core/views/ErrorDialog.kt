/*
 * Shows an error dialog. The title and message travel in the fragment arguments, but the dismiss
 * callback is only a field on the instance. newInstance builds the dialog and its bundle,
 * onContentViewCreated reads the bundle back, fills the layout and wires the button, and
 * onDestroyView drops the callback.
 */
package com.dalvenix.libraries.core.views

import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import com.dalvenix.libraries.core.R
import com.dalvenix.libraries.core.ui.listener.tap.setFirstTapListener

class ErrorDialog : BaseDialogFragment(R.layout.dialog_error, STYLE_NO_FRAME, false) {

    companion object {
        const val INITIAL_STATE = 0

        private const val EXTRA_TITLE = "extraTitle"

        private const val EXTRA_CONTENT = "extraContent"

        fun newInstance(
            message: String?,
            title: String?,
            onDismissListener: (() -> Unit)? = null
        ): ErrorDialog {
            return ErrorDialog().apply {
                this.onDismissListener = onDismissListener
                // Only the two strings go into the bundle, not the listener set above, so a dialog
                // recreated from its arguments comes back without a callback.
                arguments = bundleOf(EXTRA_TITLE to title, EXTRA_CONTENT to message)
            }
        }
    }

    data class Args(val title: String?, val content: String?)

    var onDismissListener: (() -> Unit)? = null

    override fun onContentViewCreated(view: View) {
        val args = arguments
        val title = args?.getString(EXTRA_TITLE)
        val content = args?.getString(EXTRA_CONTENT)

        // Every view of the layout is required
        val dismissButton = ViewBindings.findChildViewById<TextView>(view, R.id.dismissButton)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.dismissButton)
            )
        val contentText = ViewBindings.findChildViewById<TextView>(view, R.id.content)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.content)
            )
        val titleText = ViewBindings.findChildViewById<TextView>(view, R.id.titleTextView)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.titleTextView)
            )

        titleText.text = title
        contentText.text = content

        // A null or empty message hides the content view entirely, while the title is assigned
        // even when it is null.
        contentText.isVisible = !content.isNullOrEmpty()

        dismissButton.setFirstTapListener {
            // The dialog is dismissed before the callback runs.
            dismiss()
            onDismissListener?.invoke()
        }
    }

    override fun onDestroyView() {
        // Cleared before super so the callback, and anything it captures, is not held past the
        // view's lifetime.
        onDismissListener = null
        super.onDestroyView()
    }
}
