/*
 * Frameless dialog that confirms a card activation and reports back to its host when it closes.
 * The confirm button sets a flag and dismisses. onDismiss then reads the card from the
 * extraCardResponse argument and passes it, with the flag, to whichever Listener the delegate
 * finds, so each dismissal triggers one callback.
 */
package com.dalvenix.features.aircashcards.activation

import android.content.DialogInterface
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.dalvenix.features.aircashcards.CardResponse
import com.dalvenix.features.aircashcards.R
import com.dalvenix.libraries.core.ui.listener.tap.setFirstTapListener
import com.dalvenix.libraries.core.views.BaseDialogFragment

class ActivateCardSuccessDialog : BaseDialogFragment(R.layout.fragment_dialog_activate_card_success, STYLE_NO_FRAME, false) {

    /**
     * Looked up again on every access from the host context or parent fragment; when it is null,
     * the callback is skipped.
     */
    private val listener by ListenerInstanceDelegate(this, Listener::class)

    /**
     * Stays false unless the confirm tap ran, so a dismissal by any other means reports
     * isConfirmed as false.
     */
    private var confirmed = false

    override fun onContentViewCreated(view: View) {
        val confirmBtn = ViewBindings.findChildViewById<TextView>(view, R.id.confirmBtn)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.confirmBtn)
            )
        // The layout root must be a LinearLayout
        view as LinearLayout
        confirmBtn.setFirstTapListener {
            confirmed = true
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Null when there are no arguments or no card under extraCardResponse; the listener is
        // still called.
        val cardResponse = arguments?.getParcelable<CardResponse>("extraCardResponse")

        listener?.onActivationConfirmed(cardResponse, confirmed)
    }

    data class Args(val cardResponse: CardResponse?) {
        companion object
    }

    interface Listener {
        fun onActivationConfirmed(cardResponse: CardResponse?, isConfirmed: Boolean)
    }

    companion object
}
