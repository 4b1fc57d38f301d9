/*
 * Keeps a partner's account list and partner params in step with the repository and the private
 * service dispatcher. Both change handlers do nothing while there is no state. Otherwise they
 * update the state and then publish the partner id and params string to the dispatcher. Adding
 * accounts may also emit an onboarding animation event.
 */
package com.dalvenix.features.services.turkeypayment.settings

import com.dalvenix.features.services.turkeypayment.TurkeyPaymentRepository
import com.dalvenix.features.services.turkeypayment.model.TurkeyPaymentUiModel
import com.dalvenix.libraries.core.base.BaseViewModel2
import com.dalvenix.libraries.core.user.usecases.OnboardingStatusKey
import com.dalvenix.libraries.core.user.usecases.UserUseCases
import com.dalvenix.libraries.privateservices.PrivateServiceDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TurkeyPaymentSettingsViewModel(
    private val repository: TurkeyPaymentRepository,
    private val privateServiceDispatcher: PrivateServiceDispatcher,
    private val getOnboardingStatusUseCase: UserUseCases.GetOnboardingStatus
) : BaseViewModel2<TurkeyPaymentSettingsUiState, TurkeyPaymentSettingsEvent>() {

    /**
     * Handles a reordered list: filterIsInstance drops non-account items, and the remaining
     * accounts keep their new order when they are saved through the repository.
     */
    fun onAccountPositionChanged(items: List<Any>) {
        launch {
            state.value?.let { turkeyPaymentSettings ->
                val accounts = items.filterIsInstance<TurkeyPaymentUiModel.TurkeyAccountListItem>().map { it.account }
                // The repository update runs on the IO dispatcher, and its result, possibly null,
                // becomes the new partnerParams.
                val newState = withContext(Dispatchers.IO) {
                    repository.updateAccountParams(
                        turkeyPaymentSettings.partnerId,
                        ArrayList(accounts)
                    ).getOrHandleFailure(null)
                }
                updateState { it?.copy(turkeyPaymentAccounts = accounts, partnerParams = newState) }
                // Publishing happens after the state update; a null result is sent as an empty
                // string, and the change flag is always false here.
                privateServiceDispatcher.publishPartnerParams(
                    turkeyPaymentSettings.partnerId,
                    newState.orEmpty(),
                    false
                )
            }
        }
    }

    /**
     * Resolves the raw params string against the current accounts into a new list, and stores the
     * string itself as partnerParams.
     */
    fun onChangeAccounts(newAccounts: String, changePartnerParams: Boolean) {
        launch {
            state.value?.let { turkeyPaymentSettings ->
                val accounts = TurkeyPaymentRepository.resolveAccounts(
                    newAccounts,
                    turkeyPaymentSettings.turkeyPaymentAccounts
                )
                updateState { it?.copy(turkeyPaymentAccounts = accounts, partnerParams = newAccounts) }
                val accountsSize = accounts.size
                // The check runs on every change using the new count: 2 accounts can trigger the
                // event, but 1 cannot.
                startTurkeyOnboardingAnimation(accountsSize)
                privateServiceDispatcher.publishPartnerParams(
                    turkeyPaymentSettings.partnerId,
                    newAccounts,
                    changePartnerParams
                )
            }
        }
    }

    // Shows the onboarding animation once at least two accounts exist and it was not shown before
    fun startTurkeyOnboardingAnimation(accountsSize: Int) {
        launch {
            // The != true test treats a null status like false, so a null status with 3 accounts
            // still emits the event.
            if (getOnboardingStatusUseCase.execute(OnboardingStatusKey.TURKEY_ACCOUNT_ADDED) != true && accountsSize >= 2) {
                emitEvent(TurkeyPaymentSettingsEvent.ShowTurkeyPaymentOnboardingAnimation)
            }
        }
    }
}
