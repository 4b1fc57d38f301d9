/*
 * Shows a dialog that asks the user to enable biometric login and passes the answer to whichever
 * host implements Listener. onContentViewCreated checks for three required text views, then wires
 * taps on the approve and not-now views. Each tap notifies the listener, if one is found, and then
 * dismisses the dialog. The listener is looked up on every access, first on the hosting context
 * and then on the parent fragment.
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

class BiometricsEnrollDialog : BaseDialogFragment(
    R.layout.fragment_biometrics_enroll, STYLE_NO_FRAME, false,
) {

    private val listenerDelegate = ListenerDelegate(this)
    private val listener: Listener? by listenerDelegate

    override fun onContentViewCreated(view: View) {
        // All required views must be present, as with the layout's view binding.
        var id = R.id.notNowTextView
        val notNowTextView = ViewBindings.findChildViewById<TextView>(view, id)
        if (notNowTextView != null) {
            id = R.id.approveTextView
            val approveTextView = ViewBindings.findChildViewById<TextView>(view, id)
            if (approveTextView != null) {
                id = R.id.titleTextView
                // The title view is checked for presence only and is never used afterwards.
                if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                    view as LinearLayout
                    approveTextView.setFirstTapListener {
                        listener?.onEnableConfirmed()
                        this.dismiss()
                    }

                    notNowTextView.setFirstTapListener {
                        listener?.onEnrollDeclined()
                        this.dismiss()
                    }
                    return
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    interface Listener {

        fun onEnableConfirmed()

        fun onEnrollDeclined()

    }

    private class ListenerDelegate(private val fragment: Fragment) : ReadOnlyProperty<Any?, Listener?> {
        /**
         * Resolves the host on each read instead of holding a reference, and returns null when
         * neither the context nor the parent fragment implements Listener.
         */
        override fun getValue(thisRef: Any?, property: KProperty<*>): Listener? {
            return fragment.context as? Listener
                    ?: fragment.parentFragment as? Listener
        }
    }
}
