/*
 * Shows a dialog confirming that a user was invited. It first checks that the layout has the
 * required OK button and title. Tapping OK notifies a Listener and then closes the dialog. The
 * listener is looked up again on each access, first from the host context and then from the parent
 * fragment, so a host must implement Listener to be notified.
 */
package com.dalvenix.features.sendmoney

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.dalvenix.libraries.core.ui.listener.tap.setFirstTapListener
import com.dalvenix.libraries.core.views.BaseDialogFragment
import kotlin.properties.ReadOnlyProperty

class UserInvitedDialog : BaseDialogFragment(layoutResId = R.layout.user_invited_dialog) {

    override fun onContentViewCreated(view: View) {
        // id is reassigned before each lookup, so a failure reports the view that was actually
        // missing.
        var id = R.id.okButton
        val okButton = ViewBindings.findChildViewById<TextView>(view, id)
        if (okButton != null) {
            id = R.id.titleTextView
            if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                view as LinearLayout

                okButton.setFirstTapListener {
                    listener?.onOkClicked()
                    dismiss()
                }
                return
            }
        }
        // Reached only when a required view is absent. The exception names that view's resource.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    // Resolved on every access: the host context first, then the parent fragment.
    private val listener: Listener? by ReadOnlyProperty<Any?, Listener?> { _, _ ->
        context as? Listener ?: parentFragment as? Listener
    }

    interface Listener {
        fun onOkClicked()
    }
}
