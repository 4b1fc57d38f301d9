/*
 * Shows a review dialog that binds its three views by hand and throws if any one is missing. The
 * input_view_value TextView acts as submit: tapping it hands the multiline input's text to a
 * Listener and dismisses, while tapping the title only dismisses. Each text change enables the
 * submit view when the text is non-blank and disables it otherwise.
 */
package com.dalvenix.features.home.rateapp

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ScrollView
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.dalvenix.features.home.R
import com.dalvenix.features.home.databinding.DialogWriteReviewBinding
import com.dalvenix.libraries.core.ui.input.MultilineInputView
import com.dalvenix.libraries.core.ui.listener.tap.setFirstTapListener
import com.dalvenix.libraries.core.views.BaseDialogFragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

internal class WriteReviewDialog :
    BaseDialogFragment(R.layout.dialog_write_review, STYLE_NO_FRAME, false) {

    /**
     * Implemented by the host context or the parent fragment to receive the submitted text.
     */
    interface Listener {
        fun onReviewSubmitted(review: String)
    }

    /**
     * Resolved again on every read, so it is null when neither host implements Listener.
     */
    private val listener by ListenerInstanceProperty<WriteReviewDialog, Listener>(this)

    override fun onContentViewCreated(view: View) {
        // Id of the view that is looked up last; reported if it is missing
        var missingId = R.id.text_view_title_write_review_dialog
        // Each lookup runs only if the previous one succeeded, so missingId ends as the first
        // absent id.
        val title = ViewBindings.findChildViewById<TextView>(view, missingId)
        if (title != null) {
            missingId = R.id.input_view_value_write_review_dialog
            val inputView = ViewBindings.findChildViewById<TextView>(view, missingId)
            if (inputView != null) {
                missingId = R.id.multiline_input_view_write_review_dialog
                val input = ViewBindings.findChildViewById<MultilineInputView>(view, missingId)
                if (input != null) {
                    val binding = DialogWriteReviewBinding(view as ScrollView, title, inputView, input)
                    inputView.setFirstTapListener {
                        // Reads the input text at tap time; with no listener the text is dropped,
                        // but the dialog still dismisses.
                        listener?.onReviewSubmitted(binding.input.text.toString())
                        dismiss()
                    }
                    title.setFirstTapListener {
                        dismiss()
                    }
                    input.addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                            // no-op
                        }

                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                            // no-op
                        }

                        override fun afterTextChanged(editable: Editable?) {
                            // inputView stays disabled while the text is null, empty or
                            // whitespace only.
                            inputView.isEnabled = !editable.isNullOrBlank()
                        }
                    })
                    return
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the id into its full
        // name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Checks the fragment's context first and falls back to its parent fragment; thisRef is not
     * used.
     */
    private class ListenerInstanceProperty<T : BaseDialogFragment, V>(
        private val fragment: T
    ): ReadOnlyProperty<T, V?> {

        override fun getValue(thisRef: T, property: KProperty<*>): V?{
            var listener = fragment.context as? Listener
            if (listener == null) {
                listener = fragment.parentFragment as? Listener
            }
            @Suppress("UNCHECKED_CAST")
            return listener as? V
        }
    }
}
