/*
 * Keeps the settings screen state for one partner's accounts in step with what the user edits.
 * Accounts parsed from the partner params string go into state. Each account missing a balance or
 * minimum amount is then checked in its own coroutine, and the result is written back into the
 * state list. Selecting or reordering accounts updates state first, then checks or saves, and
 * finally publishes the new params through the dispatcher.
 */
package com.dalvenix.features.services.enc.settings

import com.dalvenix.features.services.shared.ui.settings.PartnerParamsUiModel
import com.dalvenix.libraries.core.base.runOnIoDispatcher
import com.dalvenix.features.services.enc.EncRepository
import com.dalvenix.features.services.enc.model.EncAccount
import com.dalvenix.features.services.enc.model.EncAccountUiModel
import com.dalvenix.libraries.core.base.BaseViewModel2
import com.dalvenix.libraries.core.user.usecases.OnboardingStatusKey
import com.dalvenix.libraries.core.user.usecases.UserUseCases
import com.dalvenix.libraries.privateservices.PrivateServiceDispatcher

class EncAccountSettingsViewModel(
    private val repository: EncRepository,
    private val dispatcher: PrivateServiceDispatcher,
    private val getOnboardingStatus: UserUseCases.GetOnboardingStatus
) : BaseViewModel2<EncAccountSettingsUiState, EncAccountSettingsEvent>() {

    /**
     * The partner's saved accounts, listed, then each one's balance checked.
     */
    fun loadEncAccounts(partnerId: String, partnerParams: String?) {
        val accounts = EncRepository.parseAccounts(partnerParams)
        setState(EncAccountSettingsUiState(partnerId, accounts, partnerParams))
        checkEncAccounts(accounts, partnerId)
    }

    /**
     * Opens the account sheet, for [encAccount] or for a new account when null.
     */
    fun showEncDetailsBottomSheetForEditing(encAccount: EncAccount? = null) {
        emitEvent(EncAccountSettingsEvent.ShowEncDetailsBottomSheet(state.value?.partnerParams, encAccount))
    }

    fun onChangeEncAccounts(selectedAccountId: String, shouldAnimate: Boolean) {
        launch {
            // With no state yet there is no partner id to check or publish for, so the whole
            // change is dropped.
            val originalState = state.value ?: return@launch
            val accounts = EncRepository.parseAccounts(selectedAccountId, originalState.encAccounts)
            // State takes the new list before the checks start, so each finished check can find
            // its account in the state and replace it.
            updateState { it?.copy(encAccounts = accounts, partnerParams = selectedAccountId) }

            startEncOnboardingAnimation(accounts.size)

            val partnerId = originalState.partnerId
            checkEncAccounts(accounts, partnerId)

            dispatcher.publishPartnerParams(
                partnerId = partnerId,
                partnerParams = selectedAccountId,
                isFavored = shouldAnimate
            )
        }
    }

    private fun startEncOnboardingAnimation(accountsCount: Int) {
        launch {
            // The animation is shown only when the added-account onboarding status is not true
            // (false or null) and at least two accounts exist; with one account nothing is
            // emitted.
            if (getOnboardingStatus.execute(OnboardingStatusKey.ENC_ACCOUNT_ADDED) != true && accountsCount >= 2) {
                emitEvent(EncAccountSettingsEvent.ShowEncOnboardingAnimation)
            }
        }
    }

    private fun checkEncAccounts(accounts: List<EncAccount>, partnerId: String) {
        launch {
            // Accounts that already have both a balance and a minimum amount are skipped; each
            // remaining one gets its own coroutine, so checks run concurrently and may finish in
            // any order.
            accounts
                .filter { it.balance == null || it.minTransactionAmount == null }
                .map { checkEncAccount(it, partnerId) }
        }
    }

    private fun checkEncAccount(account: EncAccount, partnerId: String) = launch {
        // A failed check keeps the old values and marks the account ERROR; a successful one fills
        // in the balance and minimum amount and marks it LOADED.
        val updatedAccount = runOnIoDispatcher { repository.checkPlayerAccount(partnerId, account) }
            .fold(
                ifLeft = { _ ->
                    account.copy(
                        balanceState = EncAccount.EncBalanceState.ERROR
                    )
                },
                ifRight = { response ->
                    account.copy(
                        balance = response.balance,
                        minTransactionAmount = response.minTransactionAmount,
                        balanceState = EncAccount.EncBalanceState.LOADED
                    )
                }
            )

        state.value?.let { currentState ->
            updateState {
                // Replace the checked account in place if it is still in the list
                val index = currentState.encAccounts.indexOf(account)
                // indexOf gives -1 when the account is no longer in the list, for example after it
                // was changed or replaced, and then the state is left as it was; an empty list
                // makes the range 0..-1, which is also skipped.
                if (index in 0..currentState.encAccounts.lastIndex) {
                    currentState.encAccounts
                        .toMutableList()
                        .also { list -> list[index] = updatedAccount }
                        .let { list -> currentState.copy(encAccounts = list) }
                } else {
                    currentState
                }
            }
        }
    }

    fun onEncPositionChanged(items: List<PartnerParamsUiModel>) {
        launch {
            val originalState = state.value ?: return@launch
            // Only account rows are kept, so other item types in the list drop out of the saved
            // order.
            val accounts = items.filterIsInstance<EncAccountUiModel.EncAccountListItem>()
                .map { it.account }

            val accountId = runOnIoDispatcher {
                val result = repository.updateEncAccountParams(partnerGroup = originalState.partnerId, params = accounts)
                result.getOrHandleFailure(null)
            }

            updateState { it?.copy(encAccounts = accounts, partnerParams = accountId) }

            // A null account id from the save is published as an empty string, and this
            // publication is never flagged as favored.
            dispatcher.publishPartnerParams(
                partnerId = originalState.partnerId,
                partnerParams = accountId.orEmpty(),
                isFavored = false
            )
        }
    }
}
