/*
 * Adapts the shared payout button fragment to the ATM method by supplying its layout, an
 * activity-scoped ATM view model and the empty-state text.
 */
package com.dalvenix.features.payout.atm

import com.dalvenix.features.payout.R
import com.dalvenix.features.payout.shared.PayoutButtonFragment
import com.dalvenix.features.payout.shared.PayoutMethodViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class AtmPayoutButtonFragment : PayoutButtonFragment() {

    /**
     * Koin scopes this to the host activity, so every fragment there asking the same way gets one
     * instance.
     */
    override val viewModel: AtmPayoutViewModel by activityViewModel()

    override val layoutResId = R.layout.fragment_payout_button_atm

    /**
     * Hands the base class the same ATM view model under the shared type.
     */
    override val payoutViewModel: PayoutMethodViewModel get() = viewModel

    override fun onEmptyState() {
        binding.templateText.text = getString(R.string.atm_method_button_empty)
    }
}
