/*
 * Shows the success screen after a payment, a card activation or a reward code. It inflates its
 * layout, binds the required child views by hand and keeps them in a binding. Each setup method
 * then sets the label texts and visibility and installs tap handlers that forward to a Listener. A
 * caller constructs the view and then calls exactly one setup method. No setup method makes a view
 * visible again, so buttons hidden by one call stay hidden after any later call.
 */
package com.dalvenix.features.aircashpay.cards

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.dalvenix.features.aircashpay.R
import com.dalvenix.features.aircashpay.databinding.ViewPaymentSuccessfulBinding
import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.core.views.onTapped
import com.google.android.material.button.MaterialButton

class PaymentSuccessfulView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Assigned once in init and holds the back-to-home, new-payment, primary-label and
     * transaction-details views; imageInfo is only checked and is not stored.
     */
    val binding: ViewPaymentSuccessfulBinding

    /**
     * Each callback is reached only through a tap handler installed by one of the setup methods
     * below.
     */
    interface Listener {

        fun onNewPayment()

        fun onTransactionDetails(transactionId: String)

        fun onCardActivationDetails(displayName: String)

        fun onBackToHome()
    }

    init {
        // Inflated with attachToRoot false so it gets this frame as its layout parent, then added
        // by hand; its root must be a ConstraintLayout because of the cast when the binding is
        // built.
        val view = LayoutInflater.from(context).inflate(R.layout.view_payment_successful, this, false)
        addView(view)
        // Each lookup is nested in the previous one and id always holds the last ID tried, so the
        // exception names the first missing view; for example, if labelPrimary is absent, id is
        // R.id.labelPrimary when the throw runs.
        binding = run {
            var id = R.id.backToHomeButton
            val backToHomeButton = ViewBindings.findChildViewById<TextView>(view, id)
            if (backToHomeButton != null) {
                id = R.id.newPaymentButton
                val newPaymentButton = ViewBindings.findChildViewById<MaterialButton>(view, id)
                if (newPaymentButton != null) {
                    id = R.id.imageInfo
                    // imageInfo must exist for binding to succeed, even though nothing here uses
                    // it afterwards.
                    if (ViewBindings.findChildViewById<ImageView>(view, id) != null) {
                        id = R.id.labelPrimary
                        val labelPrimary = ViewBindings.findChildViewById<TextView>(view, id)
                        if (labelPrimary != null) {
                            id = R.id.transactionDetailsButton
                            val transactionDetailsButton = ViewBindings.findChildViewById<TextView>(view, id)
                            if (transactionDetailsButton != null) {
                                // The cast throws ClassCastException if the layout's root is
                                // anything other than a ConstraintLayout.
                                return@run ViewPaymentSuccessfulBinding(
                                    view as ConstraintLayout,
                                    backToHomeButton,
                                    newPaymentButton,
                                    labelPrimary,
                                    transactionDetailsButton
                                )
                            }
                        }
                    }
                }
            }
            // Reached only when one of the lookups above returned null.
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
    }

    /**
     * With hideActions true, all three actions go GONE, no tap handlers are installed and the
     * details button's text is left as it was. Otherwise the details tap forwards transactionId.
     */
    fun setupForTransaction(transactionId: String, hideActions: Boolean, listener: Listener) {
        val backToHomeButton = binding.backToHomeButton
        val newPaymentButton = binding.newPaymentButton
        with(binding.labelPrimary) {
            setText(R.string.paymentSuccessfulView_payment_label_success_top)
        }
        with(binding.transactionDetailsButton) {
            if (hideActions) {
                visibility = View.GONE
                newPaymentButton.visibility = View.GONE
                backToHomeButton.visibility = View.GONE
            } else {
                setText(R.string.paymentSuccessfulView_payment_label_success_bottom)
                newPaymentButton.onTapped { listener.onNewPayment() }
                onTapped { listener.onTransactionDetails(transactionId) }
                backToHomeButton.onTapped { listener.onBackToHome() }
            }
        }
    }

    /**
     * Installs the same three handlers as a visible transaction setup, but the details tap passes
     * cardDisplayName; visibility is never touched here.
     */
    fun setupForCardActivation(listener: Listener, cardDisplayName: String) {
        val backToHomeButton = binding.backToHomeButton
        val newPaymentButton = binding.newPaymentButton
        with(binding.labelPrimary) {
            setText(R.string.paymentSuccessfulView_card_activation_label_success_top)
        }
        with(binding.transactionDetailsButton) {
            setText(R.string.paymentSuccessfulView_card_activation_label_success_bottom)
            newPaymentButton.onTapped { listener.onNewPayment() }
            onTapped { listener.onCardActivationDetails(cardDisplayName) }
            backToHomeButton.onTapped { listener.onBackToHome() }
        }
    }

    /**
     * The primary label is filled from a format string with amount.formattedAmount. Only
     * back-to-home stays usable, because the other two actions are hidden.
     */
    fun setupForRewardCode(amount: Money, listener: Listener) {
        binding.labelPrimary.text = resources.getString(
            R.string.paymentSuccessfulView_payment_label_success_top_promocode,
            amount.formattedAmount
        )
        binding.transactionDetailsButton.apply {
            visibility = View.GONE
        }
        binding.newPaymentButton.apply {
            visibility = View.GONE
        }
        binding.backToHomeButton.onTapped { listener.onBackToHome() }
    }
}
