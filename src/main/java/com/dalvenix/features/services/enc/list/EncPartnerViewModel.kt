/*
 * Drives a partner payment screen built around a list of Enc accounts, the selected one and an
 * amount, all held in one state flow. setup parses the accounts from the service's params string,
 * preselects one and starts a balance check per account. The init collector, onChangeAccount and
 * onRemoveConfirmed each produce a new params string, store it in service.predefinedValues and
 * replace the list, so later calls work on the latest string. Every state change goes through the
 * synchronized updateState, since many background coroutines write the same state.
 */
package com.dalvenix.features.services.enc.list

import androidx.lifecycle.viewModelScope
import com.dalvenix.features.services.enc.EncRepository
import com.dalvenix.features.services.enc.model.EncAccount
import com.dalvenix.features.services.enc.model.EncAccount.EncBalanceState
import com.dalvenix.features.services.shared.BasePartnerViewModel
import com.dalvenix.features.services.shared.data.PredefinedServiceParameters
import com.dalvenix.features.services.shared.data.SendTransactionResponse
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.ui.extensions.emitEvent
import com.dalvenix.libraries.privateservices.PrivateServiceDispatcher
import com.dalvenix.libraries.privateservices.models.PrivateService
import com.dalvenix.libraries.signature.KeyValuePair
import com.dalvenix.libraries.wallet.WalletStatus
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlin.math.max

class EncPartnerViewModel(
    private val repository: EncRepository,
    private val dispatcher: PrivateServiceDispatcher
) : BasePartnerViewModel() {

    /**
     * Starts with no service, no accounts and selected index 0; only updateState writes it
     * afterwards.
     */
    val uiState = MutableStateFlow(EncPartnerUiState(null, null, emptyList(), null, 0))
    /**
     * Has no replay, so an event emitted while nothing collects is lost.
     */
    val uiEvents = MutableSharedFlow<Any>()

    init {
        viewModelScope.launch(dispatchers.background) {
            dispatcher.partnerParamsFlow.collect {
                // Updates for other partners are ignored.
                if (it.partnerId == service.partnerID) {
                    val accounts = repository.parseAccountList(it.partnerParams)

                    val predefinedValues = service.predefinedValues
                        ?.copy(paramsString = it.partnerParams)

                    // Compares with the list still in state, before it is replaced: two shown and
                    // three parsed gives 1, so the new last account (index 2) is selected; for a
                    // non-favorite update with an equal or smaller count the selection resets to
                    // 0.
                    val accountsCountDiff =
                        accounts.size - uiState.value.accounts.size

                    // Keep the current selection, or jump to a newly added account
                    val selectedIndex =
                        if (it.isFavorite) uiState.value.selectedAccountIndex
                        else {
                            when {
                                accountsCountDiff > 0 -> accounts.lastIndex
                                else -> 0
                            }
                        }

                    // Keeps the new params string on the service, which removal later sends to the
                    // repository.
                    service = (
                        service.copy(
                            predefinedValues = predefinedValues
                        )
                    )

                    updateState {
                        it.copy(
                            service = service,
                            accounts = accounts,
                            selectedAccountIndex = selectedIndex
                        )
                    }

                    // Runs after the state holds the new list, because checkPlayer only writes
                    // back into an account it finds in that list.
                    checkPlayers(
                        service = service,
                        newAccounts = accounts
                    )
                }
            }
        }
    }

    /**
     * Each unchecked account gets its own coroutine, so checks run in parallel and finish in any
     * order.
     */
    private fun checkPlayers(
        service: PrivateService,
        newAccounts: List<EncAccount>
    ) {
        // Only accounts whose balance data has not been loaded yet are checked
        newAccounts
            .filter { it.balance == null || it.minTransactionAmount == null }
            .forEach { account ->
                viewModelScope.launch(dispatchers.background) {
                    checkPlayer(
                        account = account,
                        partnerId = service.partnerID
                    )
                }
            }
    }

    private suspend fun checkPlayer(
        partnerId: String,
        account: EncAccount
    ) {
        // A failed check keeps the old balance fields and only marks the account as ERROR; a
        // success fills both fields and marks it LOADED.
        val newData = when (val result = repository.checkPlayerAccount(
            partnerId = partnerId,
            account = account
        )) {
            is Either.Left -> account.copy(
                balanceState = EncBalanceState.ERROR
            )
            is Either.Right -> account.copy(
                balance = result.value.balance,
                minTransactionAmount = result.value.minTransactionAmount,
                balanceState = EncBalanceState.LOADED
            )
        }

        updateState { currentState ->
            val index = currentState.accounts.indexOf(account)
            if (index >= 0) {
                currentState.copy(accounts = currentState.accounts.toMutableList().apply {
                    set(index, newData)
                })
            } else currentState
        }
    }

    override fun getTransactionParams(): Pair<Double, List<KeyValuePair>> {
            val currentState = uiState.value
            // A missing amount is sent as 0.0.
            val amount = currentState.amount ?: 0.0
            val accountParams =
                currentState.accounts.getOrNull(currentState.selectedAccountIndex).let {
                    if (it != null) listOf(
                        KeyValuePair("Enc", it.number),
                        KeyValuePair("InvoiceEmail", it.invoiceEmail)
                    ) else emptyList()
                }
            return Pair(amount, accountParams)
        }

    override fun onTransactionSent(response: SendTransactionResponse) {
        viewModelScope.launch(dispatchers.background) {
            uiEvents.emit(EncPartnerUiEvent.ShowSuccessDialog(response.transactionId))
        }
    }

    /**
     * Mirrors the status into the UI state after the base class handles it.
     */
    override fun showWalletStatus(walletStatus: WalletStatus) {
        super.showWalletStatus(walletStatus)
        updateState { it.copy(walletStatus = walletStatus) }
    }

    override fun setup(service: PrivateService, serviceParameters: PredefinedServiceParameters?) {
        // Stored before the coroutine starts, as the other methods read service and
        // serviceParameters.
        this.service = service
        this.serviceParameters = serviceParameters
        refreshWalletStatus()
        viewModelScope.launch(dispatchers.background) {
            showLoading()

            val accounts =
                repository.parseAccountList(service.predefinedValues?.paramsString)

            // Preselect the account passed in the custom parameters, if any
            var selectedAccountIndex = 0
            // If the parameters carry key "Enc" with value "123" and the accounts are numbered
            // "555" and "123", index 1 is selected; an unknown number shows the unavailable dialog
            // and falls back to 0.
            serviceParameters?.customParameters?.let { customParameters ->
                customParameters.find { it.key == "Enc" }?.let { encParam ->
                    val selectedAccount = encParam.value
                    val index = accounts.indexOfFirst { it.number == selectedAccount }
                    selectedAccountIndex = if (index == -1) {
                        emitEvent(uiEvents, EncPartnerUiEvent.ShowEncUnavailableDialog)
                        0
                    } else index
                }
            }

            // The amount is taken from serviceParameters even when it is null, replacing any
            // amount already in state.
            updateState {
                it.copy(
                    service = service,
                    accounts = accounts,
                    amount = serviceParameters?.amount,
                    selectedAccountIndex = selectedAccountIndex
                )
            }
            hideLoading()
            checkPlayers(service = service, newAccounts = accounts)
        }
    }

    fun onChangeAccount(partnerParams: String) {
        viewModelScope.launch(dispatchers.background) {
            showLoading()
            val predefinedValues = service.predefinedValues
                ?.copy(paramsString = partnerParams)
            service = (
                service.copy(
                    predefinedValues = predefinedValues
                )
            )
            // Builds the list from the new string together with the accounts already shown.
            val accounts =
                EncRepository.parseAccounts(partnerParams, uiState.value.accounts)

            // The last account is selected; with an empty list this gives -1.
            updateState {
                it.copy(
                    service = service,
                    accounts = accounts,
                    selectedAccountIndex = accounts.lastIndex
                )
            }
            hideLoading()
            checkPlayers(service, accounts)
        }
    }

    fun onRemoveConfirmed(
        account: EncAccount
    ) {
        viewModelScope.launch(dispatchers.background) {
            showLoading()
            // On failure the call yields null and the coroutine stops here, so neither service nor
            // state changes.
            val result = repository.removeEncAccount(
                partnerGroup = service.partnerID,
                params = service.predefinedValues?.paramsString,
                encParams = account
            ).getOrHandleFailure(null) ?: return@launch

            val predefinedValues = service.predefinedValues
                ?.copy(paramsString = result)
            service = (
                service.copy(
                    predefinedValues = predefinedValues
                )
            )

            // For accounts A, B, C with C selected (2), removing B (index 1) falls in 0..2 and
            // selects 1, still C; removing A while 0 is selected stays at 0 via max; removing C
            // while 1 is selected leaves 1.
            val newState = updateState { state ->
                val removedIndex = state.accounts.indexOfFirst { it.isSameAccount(account) }
                // removeIf drops every matching entry, while removedIndex counts only the first
                // match.
                val newAccounts = state.accounts.toMutableList().apply {
                    removeIf { it.isSameAccount(account) }
                }

                state.copy(
                    service = service,
                    accounts = newAccounts,
                    selectedAccountIndex = if (removedIndex in 0..state.selectedAccountIndex) {
                        max(0, state.selectedAccountIndex - 1)
                    } else state.selectedAccountIndex
                )
            }
            hideLoading()
            // Uses the list returned by updateState, so checks cover exactly what was stored.
            checkPlayers(service, newState.accounts)
        }
    }

    /**
     * The index is not range-checked; one outside the list makes getTransactionParams send no
     * account parameters.
     */
    fun onNewAccountSelected(index: Int) {
        updateState { it.copy(selectedAccountIndex = index) }
    }

    fun onNewAmount(amount: Double?) {
        updateState { it.copy(amount = amount) }
    }

    /**
     * Locks on this view model so that reading, transforming and writing the state cannot
     * interleave with another updateState call; the transform runs inside the lock.
     */
    @Synchronized
    fun updateState(
        transform: (EncPartnerUiState) -> EncPartnerUiState
    ): EncPartnerUiState {
        val newState = transform(uiState.value)
        uiState.value = newState
        return newState
    }
}
