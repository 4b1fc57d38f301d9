/*
 * Gives PayoutButtonFragment the IBAN button layout and an activity-scoped IbanPayoutViewModel,
 * which also serves as its payout view model, and shows the IBAN empty-state description on the
 * button.
 */
package com.dalvenix.features.payout.iban

import com.dalvenix.features.payout.R
import com.dalvenix.features.payout.shared.PayoutButtonFragment
import com.dalvenix.features.payout.shared.PayoutMethodViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel

internal class IbanPayoutButtonFragment : PayoutButtonFragment() {
    override val layoutResId = R.layout.btn_iban_payout

    /**
     * activityViewModel shares one instance with the other fragments of the same activity.
     */
    override val viewModel: IbanPayoutViewModel by activityViewModel()

    /**
     * Returns the same instance as viewModel, so both properties refer to one object.
     */
    override val payoutViewModel: PayoutMethodViewModel
        get() = viewModel

    override fun onEmptyState() {
        binding.payoutButton.text = getString(R.string.payout_iban_description_empty)
    }
}
