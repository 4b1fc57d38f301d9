/*
 * Turns known top-up API errors into UI reactions and passes every other failure to the shared
 * transaction-method handler. For an ApiError with a recognised code, handleFailure turns off the
 * inherited loading flow and may then send a dialog action through actions.
 */
package com.dalvenix.features.topup.shared

import androidx.lifecycle.viewModelScope
import com.dalvenix.features.topup.R
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.transactionmethods.TransactionMethodViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent

abstract class TopUpMethodViewModel : TransactionMethodViewModel(), KoinComponent {

    /**
     * This flow has no replay, so an action sent while the screen is not collecting is dropped.
     */
    val actions = MutableSharedFlow<TopUpAction>()

    override fun handleFailure(failure: Failure) {
        if (failure is Failure.ApiError) {
            when (failure.code) {
                // This code only hides the loading state and shows no dialog.
                INVALID_US_AMOUNT -> viewModelScope.launch {
                    loading.emit(false)
                }

                // Both codes lead to the same limit-exceeded dialog.
                LIMIT_EXCEEDED, VERIFY_PROFILE -> viewModelScope.launch {
                    loading.emit(false)
                    actions.emit(TopUpAction.ShowVerifyProfileDialog(R.string.limit_exceeded_message))
                }

                MONTHLY_REU_LIMIT_EXCEEDED -> viewModelScope.launch {
                    loading.emit(false)
                    actions.emit(TopUpAction.ShowVerifyProfileDialog(R.string.full_verification_is_required_for_transfers_from_this_eea_country))
                }

                else -> super.handleFailure(failure)
            }
        } else {
            super.handleFailure(failure)
        }
    }

    companion object {
        private const val INVALID_US_AMOUNT = 10017
        private const val LIMIT_EXCEEDED = 10018
        private const val VERIFY_PROFILE = 10035
        private const val MONTHLY_REU_LIMIT_EXCEEDED = 10100
    }
}
