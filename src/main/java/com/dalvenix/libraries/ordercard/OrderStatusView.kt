package com.dalvenix.libraries.ordercard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.dalvenix.libraries.core.ui.extensions.dpToPx
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import com.dalvenix.libraries.ordercard.databinding.ViewCardCreationInProgressBinding
import com.dalvenix.libraries.ordercard.databinding.ViewCardDeliveryInProgressBinding
import com.dalvenix.libraries.ordercard.databinding.ViewCardIdentityConfirmationInProgressBinding
import com.dalvenix.libraries.ordercard.databinding.ViewContactlessCardBinding

/**
 * Shows one card-order state at a time; setUp rebuilds its content from scratch on each call.
 */
class OrderStatusView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {

    interface Listener

    var onCardReceived: (() -> Unit)? = null

    private fun setUpPadding(orderStatus: CardOrderStatus) {

        // For CardDeliveryInProgress scenario custom padding is used
        val paddingStart = if (orderStatus is CardOrderStatus.CardDeliveryInProgress) 15.dpToPx() else 20.dpToPx()
        // End and bottom reuse these, e.g. delivery gets 15dp on all sides, others 20dp sideways
        // and 16dp vertically.
        val paddingTop = if (orderStatus is CardOrderStatus.CardDeliveryInProgress) 15.dpToPx() else 16.dpToPx()

        setPadding(paddingStart, paddingTop, paddingStart, paddingTop)
    }

    fun setUp(orderStatus: CardOrderStatus) {
        // Every branch inflates into this view, so without clearing, a repeated setUp would stack
        // the old layout under the new one.
        removeAllViews()

        // Reset view background
        setBackgroundResource(R.drawable.order_card_background)

        // Set default paddings
        setUpPadding(orderStatus)

        // Hide this view in case of Received order state
        isVisible = orderStatus !is CardOrderStatus.Received

        // Inflate layout according to order state
        when (orderStatus) {
            CardOrderStatus.IdentityConfirmationInProgress -> {
                LayoutInflater.from(context)
                    .inflate(R.layout.view_card_identity_confirmation_in_progress, this)

                with(ViewCardIdentityConfirmationInProgressBinding.bind(this)) {
                    // Binding throws if a required view is missing from the inflated layout
                }
            }
            CardOrderStatus.CardCreationInProgress -> {
                LayoutInflater.from(context).inflate(R.layout.view_card_creation_in_progress, this)

                with(ViewCardCreationInProgressBinding.bind(this)) {
                    // Binding throws if a required view is missing from the inflated layout
                }
            }
            is CardOrderStatus.CardDeliveryInProgress -> {
                LayoutInflater.from(context).inflate(R.layout.view_card_delivery_in_progress, this)

                with(ViewCardDeliveryInProgressBinding.bind(this)) {

                    tvOrderDeliveryStatusDescription.text =
                        resources.getString(R.string.order_status_card_order_delivery_description, orderStatus.deliveryInfo.toFullAddress())
                    // onCardReceived is read at tap time, so it can be assigned after setUp; while
                    // null, a tap does nothing.
                    btnCheckAddress.setDebouncedOnTapListener {
                        onCardReceived?.invoke()
                    }
                }
            }
            // Runs after the default background is set, so it replaces it for this state only.
            CardOrderStatus.Contactless -> {
                // Set custom background style for Order Card
                setBackgroundResource(R.drawable.get_card_background)

                LayoutInflater.from(context).inflate(R.layout.view_contactless_card, this)

                with(ViewContactlessCardBinding.bind(this)) {
                    // Binding throws if a required view is missing from the inflated layout
                }
            }

            // Visibility is already off and the view is empty after removeAllViews.
            CardOrderStatus.Received -> {
                /**
                 * [OrderStatusView] is hidden in this case so:
                 * Do nothing.
                 */
            }
        }
    }
}
