/*
 * Holds the amount-entry screen for a prepared transaction. It inflates its layout into itself and
 * binds the required children by hand. It then exposes the binding, which the tap handler, the
 * input collector and the focus task all operate on. The Listener receives the confirmed barcode
 * data when the user continues.
 */
package com.dalvenix.features.aircashpay.cards

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.dalvenix.features.aircashpay.R
import com.dalvenix.features.aircashpay.databinding.ViewPrepareTransactionBinding
import com.dalvenix.features.aircashpay.models.BarcodeData
import com.dalvenix.libraries.core.views.MoneyInputView

class PrepareTransactionView(context: Context, attrs: AttributeSet?) : ConstraintLayout(
    context,
    attrs
) {
    interface Listener {
        /**
         * Called with a copy of the barcode data whose money holds the entered amount.
         */
        fun onAmountConfirmed(barcodeData: BarcodeData)
    }

    /**
     * Assigned once in init; exposed so the helper classes can toggle the button, errors and
     * progress overlay.
     */
    val binding: ViewPrepareTransactionBinding

    init {
        // Attached directly to this view, so the lookups below search this view's own children.
        LayoutInflater.from(context).inflate(R.layout.view_prepare_transaction, this)
        binding = run {
            // id always holds the last ID tried, so the exception names the first child that is
            // missing.
            var id = R.id.amountView
            val amountView = ViewBindings.findChildViewById<MoneyInputView>(this, id)
            if (amountView != null) {
                id = R.id.textViewAmountTitle
                val textViewAmountTitle = ViewBindings.findChildViewById<TextView>(this, id)
                if (textViewAmountTitle != null) {
                    id = R.id.btnContinue
                    val btnContinue = ViewBindings.findChildViewById<TextView>(this, id)
                    if (btnContinue != null) {
                        id = R.id.progressBarContainer
                        val progressBarContainer = ViewBindings.findChildViewById<RelativeLayout>(this, id)
                        if (progressBarContainer != null) {
                            id = R.id.textViewErrorMessage
                            // textViewErrorMessage must exist for binding to succeed but is not
                            // stored in the binding.
                            if (ViewBindings.findChildViewById<TextView>(this, id) != null) {
                                id = R.id.textViewError
                                val textViewError = ViewBindings.findChildViewById<TextView>(this, id)
                                if (textViewError != null) {
                                    // This view itself is passed as the binding's root.
                                    return@run ViewPrepareTransactionBinding(
                                        this,
                                        amountView,
                                        textViewAmountTitle,
                                        btnContinue,
                                        progressBarContainer,
                                        textViewError
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when one of the lookups above returned null.
            val resourceName = resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
    }

    companion object {

        const val DEFAULT_STATE = 0
    }
}
