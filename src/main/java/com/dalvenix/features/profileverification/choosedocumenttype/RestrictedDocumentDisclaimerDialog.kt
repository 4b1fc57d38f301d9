/*
 * Dialog that warns about a restricted document and shows one phrase of its description in bold
 * gray. Choosing it dismisses the dialog and notifies a Listener found on the host context or,
 * failing that, on the parent fragment. Cancelling only dismisses it. If neither host implements
 * Listener, confirming simply closes the dialog.
 */
package com.dalvenix.features.profileverification.choosedocumenttype

import android.text.SpannableString
import android.view.View
import androidx.core.content.ContextCompat
import com.dalvenix.features.profileverification.R
import com.dalvenix.features.profileverification.databinding.DialogRestrictedDocumentDisclaimerBinding
import com.dalvenix.libraries.core.extensions.setBoldSpan
import com.dalvenix.libraries.core.extensions.setColorSpan
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import com.dalvenix.libraries.core.views.BaseDialogFragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class RestrictedDocumentDisclaimerDialog: BaseDialogFragment(R.layout.dialog_restricted_document_disclaimer, STYLE_NO_FRAME, false) {

    // Resolves the listener from the host context first, then from the parent fragment.
    private val listenerDelegate = object : ReadOnlyProperty<RestrictedDocumentDisclaimerDialog,
        Listener?> {
        // Runs on every read of listener, so the host is looked up at tap time rather than cached
        // when the dialog is created.
        override fun getValue(
            thisRef: RestrictedDocumentDisclaimerDialog,
            property: KProperty<*>
        ): Listener? {
            var listener: Listener? = thisRef.context as? Listener
            if (listener == null) {
                listener = thisRef.parentFragment as? Listener
            }
            return listener
        }
    }
    private val listener by listenerDelegate

    override fun onContentViewCreated(view: View) {
        val binding = DialogRestrictedDocumentDisclaimerBinding.bind(view)
        with(binding) {
            val text = getString(R.string.bt_restricted_document_disclaimer_bold_text)
            val spannable = SpannableString(getString(R.string.bt_restricted_document_disclaimer_desc))
            // The span starts at the first occurrence of the bold phrase in the description and
            // covers its length. For example, a phrase found at index 10 with 8 characters gives
            // begin 10 and length 8.
            val spanBegin = spannable.indexOf(text)
            val spanLength = text.length
            spannable.setColorSpan(spanBegin, spanLength, ContextCompat.getColor(view.context, R.color.colorGray4))
            spannable.setBoldSpan(spanBegin, spanLength)
            tvDisclaimerDesc.text = spannable
            btnChoose.setDebouncedOnTapListener {
                // The dialog is dismissed before the listener is called, so the host receives the
                // confirmation after dismissal has been requested.
                dismiss()
                listener?.onDisclaimerConfirmed()
            }
            btnCancel.setDebouncedOnTapListener {
                dismiss()
            }
        }
    }

    interface Listener {
        fun onDisclaimerConfirmed()
    }
}
