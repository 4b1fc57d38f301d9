/*
 * A dialog that cannot be cancelled, confirming a transaction with a title and transaction id read
 * from its arguments. onContentViewCreated looks up the done, title and details views in turn; if
 * one is missing, it throws an exception naming that view. The details button is shown only for a
 * non-empty id. On its first tap it clears dismissOnTapOutside before dismissing, so onDismiss
 * skips the dismiss listener and only the details listener receives the id. The done button just
 * dismisses and leaves the flag unchanged.
 */
package com.dalvenix.features.services.enc.list

import android.content.DialogInterface
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import com.dalvenix.features.services.R
import com.dalvenix.libraries.core.ui.listener.tap.setFirstTapListener
import com.dalvenix.libraries.core.views.BaseDialogFragment

internal class EncSuccessDialog: BaseDialogFragment(
    layoutResId = R.layout.dialog_enc_success_top,
    style = 6,
    cancelable = false
) {

    companion object {
        private const val EXTRA_TITLE = "extraTitle"
        private const val EXTRA_TRANSACTION_ID = "extraTransactionId"
    }

    override fun onContentViewCreated(view: View) {
        val bundle = arguments
        val transactionTitle = bundle?.getString(EXTRA_TITLE)
        val transactionId = bundle?.getString(EXTRA_TRANSACTION_ID)
        // missingId always holds the id currently being searched for, so the exception below names
        // the first view that was not found.
        var missingId = R.id.done_button
        val doneButton = ViewBindings.findChildViewById<TextView>(view, missingId)
        if (doneButton != null) {
            missingId = R.id.title_view
            val titleView = ViewBindings.findChildViewById<TextView>(view, missingId)
            if (titleView != null) {
                missingId = R.id.transaction_details_button
                val transactionDetailsButton = ViewBindings.findChildViewById<TextView>(view, missingId)
                if (transactionDetailsButton != null) {
                    // The layout root is expected to be a LinearLayout
                    view as LinearLayout
                    titleView.text = transactionTitle
                    transactionDetailsButton.run {
                        // A null or empty id hides the button.
                        isVisible = !transactionId.isNullOrEmpty()
                        setFirstTapListener {
                            dismissOnTapOutside = false
                            dismiss()
                            // The listener is attached even when the button is hidden, so this
                            // null check still guards the callback.
                            if (transactionId != null) {
                                transactionDetailsListener?.onDetailsButtonTapped(transactionId)
                            }
                        }
                    }
                    doneButton.setFirstTapListener {
                        dismiss()
                    }
                    return
                }
            }
        }
        // This is reached only when one of the three views is absent from the layout.
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))
    }
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The dismiss listener runs only while the flag is still true, so it does not run after
        // the details-button path.
        if (dismissOnTapOutside) {
            dismissListener?.onDismiss()
        }
    }

    data class Args(
        val title: String? = null,
        val transactionId: String? = null
    )
}
