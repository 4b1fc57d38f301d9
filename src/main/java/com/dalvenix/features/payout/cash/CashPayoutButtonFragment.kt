/*
 * Plugs cash payouts into the shared payout button screen, supplying its layout, view model and
 * the button label shown in the empty state.
 */
package com.dalvenix.features.payout.cash

import com.dalvenix.features.payout.R
import com.dalvenix.features.payout.shared.PayoutButtonFragment
import com.dalvenix.features.payout.shared.PayoutMethodViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class CashPayoutButtonFragment : PayoutButtonFragment() {
    override val layoutResId: Int = R.layout.fragment_payout_cash
    /**
     * Scoped to the host activity, so fragments in that activity share one instance.
     */
    override val viewModel: CashPayoutViewModel by activityViewModel()

    override val payoutViewModel: PayoutMethodViewModel get() = viewModel

    override fun onEmptyState() {
        binding.actionButton.text = getString(R.string.retrieve_cash)
    }
}
