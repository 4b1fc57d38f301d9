/*
 * A confirm/cancel dialog built in two steps. newInstance puts the texts and the icon id into the
 * fragment arguments and keeps the two callbacks in plain fields, which are not part of that
 * bundle. onContentViewCreated later reads the arguments back, fills four required TextViews and
 * wires both buttons so that each dismisses the dialog before running its callback. onDestroyView
 * drops the callbacks.
 */
package com.dalvenix.libraries.core.views

import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import com.dalvenix.libraries.core.R
import com.dalvenix.libraries.core.ui.listener.tap.setFirstTapListener

class ConfirmDialog : BaseDialogFragment(R.layout.dialog_confirm) {
    companion object {
        private const val DEFAULT_ICON = 0

        fun newInstance(
            @DrawableRes icon: Int?,
            title: String?,
            message: String?,
            confirm: String?,
            cancel: String?,
            confirmListener: (() -> Unit)? = null,
            cancelListener: (() -> Unit)? = null,
            cancelable: Boolean = true,
        ) = ConfirmDialog().apply {
            this.onConfirm = confirmListener
            this.onCancel = cancelListener
            // A null icon is stored as DEFAULT_ICON (0), so the bundle always holds an Int under
            // "extraIconId".
            arguments = bundleOf(
                "extraTitle" to title,
                "extraMessage" to message,
                "extraConfirmButtonText" to confirm,
                "extraCancelButtonText" to cancel,
                "extraIconId" to (icon ?: DEFAULT_ICON),
            )
            isCancelable = cancelable
        }
    }

    private var onConfirm: (() -> Unit)? = null
    private var onCancel: (() -> Unit)? = null

    override fun onContentViewCreated(view: View) {
        val args = arguments
        val title = args?.getString("extraTitle")
        val message = args?.getString("extraMessage")
        val confirmButtonText = args?.getString("extraConfirmButtonText")
        val cancelButtonText = args?.getString("extraCancelButtonText")
        // Falls back to 0 both when the key is absent and when there are no arguments at all.
        val iconId = args?.getInt("extraIconId", DEFAULT_ICON) ?: DEFAULT_ICON

        // Each of the four views is required: if the layout lacks one, this throws with that id's
        // resource name instead of failing later on a null view.
        val tvCancel = ViewBindings.findChildViewById<TextView>(view, R.id.cancel)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.cancel)}")
        val tvConfirm = ViewBindings.findChildViewById<TextView>(view, R.id.confirm)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.confirm)}")
        val tvMessage = ViewBindings.findChildViewById<TextView>(view, R.id.message)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.message)}")
        val tvTitle = ViewBindings.findChildViewById<TextView>(view, R.id.title)
            ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.title)}")

        tvTitle.text = title
        // A null or empty title hides the title view, and with it any icon drawn on it.
        tvTitle.isVisible = !title.isNullOrEmpty()
        tvMessage.text = message ?: ""
        tvMessage.isVisible = !message.isNullOrEmpty()
        // Only a positive id is drawn, as the drawable above the title text; the default 0 leaves
        // the title without an icon.
        if (iconId > 0) {
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, iconId, 0, 0)
        }
        tvConfirm.text = confirmButtonText
        // The dialog is dismissed first, so the callback runs after dismiss() has been called and
        // may show another dialog.
        tvConfirm.setFirstTapListener {
            dismiss()
            onConfirm?.invoke()
        }
        tvCancel.text = cancelButtonText
        tvCancel.setFirstTapListener {
            dismiss()
            onCancel?.invoke()
        }
    }

    override fun onDestroyView() {
        // Clearing the callbacks here means a tap that arrives after the view is destroyed runs
        // nothing.
        onConfirm = null
        onCancel = null
        super.onDestroyView()
    }

    data class Args(
        val title: String?,
        val message: String?,
        val confirmButtonText: String?,
        val cancelButtonText: String?,
        @DrawableRes val iconId: Int,
    ) {
        companion object
    }
}
