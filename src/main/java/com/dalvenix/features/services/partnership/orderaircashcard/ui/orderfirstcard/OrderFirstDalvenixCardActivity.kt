package com.dalvenix.features.services.partnership.orderaircashcard.ui.orderfirstcard

import com.dalvenix.features.services.partnership.AddReturnToServicesScreenCallback
import android.os.Bundle
import com.dalvenix.features.services.R
import com.dalvenix.features.services.databinding.ActivityOrderFirstDalvenixCardBinding
import com.dalvenix.features.services.partnership.BasePartnershipActivity
import com.dalvenix.libraries.core.base.BaseViewModel2
import com.dalvenix.libraries.core.ui.extensions.attachStickyFooter
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import com.dalvenix.libraries.core.ui.toolbar.AppToolbar

/**
 * Static screen with no view model: state and events are Unit, so renderState and consumeEvent do
 * nothing.
 */
class OrderFirstDalvenixCardActivity :
    BasePartnershipActivity<Unit, Unit>() {

    /**
     * Unsynchronized lazy; the binding is only touched from lifecycle and tap callbacks on the
     * main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityOrderFirstDalvenixCardBinding.inflate(layoutInflater)
    }

    override fun getToolbar(): AppToolbar = binding.toolbar

    override fun getViewBinding() = binding

    override fun getAnalyticsScreenName(): String =
        "wallet-service-%s".format("order-first-ac-card")

    override fun getViewModel(): BaseViewModel2<*, *>? = null
    override fun consumeEvent(event: Unit) = Unit
    override fun renderState(state: Unit) = Unit

    private val bulletItemIds = listOf(
        R.string.orderFirstDalvenixCardInstructionBullet1,
        R.string.orderFirstDalvenixCardInstructionBullet2,
        R.string.orderFirstDalvenixCardInstructionBullet3,
        R.string.orderFirstDalvenixCardInstructionBullet4,
        R.string.orderFirstDalvenixCardInstructionBullet5
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the service or its card-order data is missing, the title and description show empty
        // text instead of null.
        binding.title.text = getPrivateService()?.acmcCardOrder?.ctaTitle ?: ""
        binding.description.text = getPrivateService()?.acmcCardOrder?.ctaDescription ?: ""
        binding.instructionBullets.setTitleResId(R.string.orderFirstDalvenixCardInstructionTitle)
        binding.instructionBullets.setItemsResIds(bulletItemIds)

        binding.scrollView.attachStickyFooter(-1, binding.buttonFrame)

        // Debounced so quick repeated taps do not open the partner-data check twice. Does nothing
        // when no private service is available.
        binding.cardOrderButton.setDebouncedOnTapListener {
            getPrivateService()?.let {
                openCheckPartnerData(this@OrderFirstDalvenixCardActivity, it, null, null)
            }
        }
        onBackPressedDispatcher.addCallback(this, AddReturnToServicesScreenCallback(this))
    }

    companion object {
        private const val initialIndex = 0
    }
}
