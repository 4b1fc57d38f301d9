/*
 * Shows a dialog telling the user that biometrics were rejected, with a single approve view. A tap
 * on that view notifies the host's Listener and dismisses the dialog. The host is found the same
 * way as in the enroll dialog: the context first, then the parent fragment.
 */
package com.dalvenix.dalvenix.features.login.enterpin

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import com.dalvenix.dalvenix.R
import com.dalvenix.libraries.core.ui.listener.tap.setFirstTapListener
import com.dalvenix.libraries.core.views.BaseDialogFragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class BiometricsRejectedDialog : BaseDialogFragment(
    R.layout.fragment_biometrics_rejected, 6, false,
) {

    private val listenerDelegate = ListenerDelegate(this)
    private val listener: Listener? by listenerDelegate

    override fun onContentViewCreated(view: View) {
        // Only the approve view is required, and a missing one fails with its resource name.
        val approveTextView = ViewBindings.findChildViewById<TextView>(view, R.id.approveTextView)
        if (approveTextView == null) {
            val resourceName = view.resources.getResourceName(R.id.approveTextView)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        view as LinearLayout
        // With no listener found, the tap still dismisses the dialog.
        approveTextView.setFirstTapListener {
            listener?.onRejectedAcknowledged()
            this.dismiss()
        }
    }

    public interface Listener {
        fun onRejectedAcknowledged()
    }

    private class ListenerDelegate(private val fragment: Fragment) : ReadOnlyProperty<Any?, Listener?> {
        override fun getValue(thisRef: Any?, property: KProperty<*>): Listener? {
            return fragment.context as? Listener
                    ?: fragment.parentFragment as? Listener
        }
    }
}
