/*
 * Supplies the shared payout-button fragment with its layout and an activity-scoped EasyPay view
 * model. It overrides the empty-state hook to show an EasyPay-specific subtitle.
 */
package com.dalvenix.features.payout.easypay.ui

import com.dalvenix.features.payout.R
import com.dalvenix.features.payout.shared.PayoutButtonFragment
import com.dalvenix.features.payout.shared.PayoutMethodViewModel
import com.dalvenix.libraries.core.BaseViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class EasyPayPayoutButtonFragment : PayoutButtonFragment() {
    override val layoutResId: Int = R.layout.fragment_easy_pay_payout_button

    // Shared with the hosting activity and resolved through Koin.
    private val easyPayPayoutViewModel: EasyPayPayoutViewModel by activityViewModel()

    /**
     * Both overrides return the same instance, so the base class's generic and payout-method logic
     * share one view model's state.
     */
    override val viewModel: BaseViewModel
        get() = easyPayPayoutViewModel

    override val payoutViewModel: PayoutMethodViewModel
        get() = easyPayPayoutViewModel

    override fun onEmptyState() {
        binding.subTitle.text = getString(R.string.easy_pay_payout_description_empty)
    }
}
