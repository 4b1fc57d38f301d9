/*
 * Base fragment for transaction-method screens that shows each first-time state once and then
 * clears it. After the view is created, it starts collecting both view model flows and asks the
 * view model to reload the flags from preferences. Each flag that arrives true is written back to
 * preferences as false and reset in its flow, so later openings are not treated as first ones.
 */
package com.dalvenix.libraries.transactionmethods

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import com.dalvenix.libraries.core.BaseFragment
import com.dalvenix.libraries.core.extensions.collectWhenStarted
import com.dalvenix.libraries.core.ui.extensions.launchRepeatingOnState

abstract class TransactionMethodFragment : BaseFragment() {

    abstract override val viewModel: TransactionMethodViewModel

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        hideLoader()
        launchRepeatingOnState(Lifecycle.State.STARTED) {
            with(viewModel) {
                topUpState.collectWhenStarted(viewLifecycleOwner) {
                    if (it) markFirstTimeOpened(TransactionType.TOP_UP)
                }
                payoutState.collectWhenStarted(viewLifecycleOwner) {
                    // Payout is marked only when it is the first opening and the user data check
                    // also passed. Marking sets the pair to (false, true).
                    if (it.first && it.second) markFirstTimeOpened(TransactionType.PAYOUT)
                }
            }
        }

        viewModel
            .refreshFirstTimeState()
    }

    fun markFirstTimeOpened(type: TransactionType) {
        when (type) {
            TransactionType.TOP_UP -> with(viewModel) {
                preferencesRepository.value.putBoolean("is_top_up_first_time_opened", false)
                topUpState.value = false
            }
            TransactionType.PAYOUT -> with(viewModel) {
                preferencesRepository.value.putBoolean(
                    "is_payout_first_time_opened",
                    false
                )
                payoutState.value = Pair(false, true)
            }
        }
    }
}
