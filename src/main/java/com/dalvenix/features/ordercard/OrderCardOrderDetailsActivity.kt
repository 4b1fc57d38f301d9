/*
 * Shows the details of a card order the user has placed. On create it registers observers on the
 * view model's three LiveData values, then starts the view model with the delivery info from the
 * launching intent. The delivery address goes to the bottom bar. The verification flags pick the
 * image, the message and whether the explanation and order status views are shown.
 */
package com.dalvenix.features.ordercard

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.ordercard.databinding.ActivityOrderCardOrderDetailsBinding
import com.dalvenix.libraries.core.BaseActivity
import com.dalvenix.libraries.core.ui.toolbar.AppToolbar
import com.dalvenix.libraries.ordercard.CardOrderStatus
import com.dalvenix.libraries.ordercard.OrderedCardDeliveryInfo
import org.koin.androidx.viewmodel.ext.android.viewModel

class OrderCardOrderDetailsActivity : BaseActivity() {

    override fun getLayoutResId(): Int = R.layout.activity_order_card_order_details

    /**
     * Binds lazily to the activity's content view, so it is first read inside onCreate after
     * super.onCreate has run.
     */
    private val binding: ActivityOrderCardOrderDetailsBinding by viewBinding(ActivityOrderCardOrderDetailsBinding::bind)

    override val toolbar: AppToolbar
        get() = binding.toolbar

    override val viewModel: OrderCardOrderDetailsViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        with(binding) {
            viewModel.apply {
                deliveryInfoLiveData.observe(this@OrderCardOrderDetailsActivity) {
                    bottomBar.text = it
                }
                // Only a true value changes the views; false leaves the explanation label and
                // order status view as they already were.
                verificationPendingLiveData.observe(this@OrderCardOrderDetailsActivity) {
                    if (it) {
                        explanationLabel.setText(R.string.order_card_verification_in_progress)
                        orderStatusView.setUp(CardOrderStatus.IdentityConfirmationInProgress)
                    }
                }
                // True swaps in the crying image and the rejection message and hides the
                // explanation and status views. False restores the card image, the ordering
                // message and both views, so a later false undoes an earlier true.
                rejectedLiveData.observe(this@OrderCardOrderDetailsActivity) {
                    statusIv.setImageDrawable(
                        ContextCompat.getDrawable(
                            this@OrderCardOrderDetailsActivity,
                            if (it) R.drawable.ic_pineapple_cry_2d
                            else R.drawable.ic_card_2d
                        )
                    )
                    messageTv.setText(if (it) R.string.order_card_verification_rejected else R.string.order_card_ordering_card)
                    explanationLabel.isVisible = !it
                    orderStatusView.isVisible = !it
                }
                // The extra may be absent. Then start receives null and loads the details from the
                // order status request instead.
                val declaredDetails = intent.getParcelableExtra<OrderedCardDeliveryInfo>(
                    "com.dalvenix.features.ordercard.extra.deliveryinfo"
                )
                start(declaredDetails)
            }
        }
    }
}
