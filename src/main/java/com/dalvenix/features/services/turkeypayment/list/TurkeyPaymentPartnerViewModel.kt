/*
 * Drives the screen for paying into Turkish bank accounts by IBAN, keeping one
 * TurkeyPaymentPartnerUiState in uiState and sending one-off events through events. setup parses
 * the saved accounts and picks the first selection, and a collector started in init reparses them
 * whenever the dispatcher publishes new partner params for this service. Account changes,
 * removals, amount edits and wallet status updates each rewrite the state through updateState and
 * recompute the action button as AddAccount, TopUp or a balance warning. The base class's service
 * and serviceParameters fields are updated along the way, so getTransactionParams and later
 * repository calls see the newest params string.
 */
package com.dalvenix.features.services.turkeypayment.list

import androidx.lifecycle.viewModelScope
import com.dalvenix.features.services.shared.BasePartnerViewModel
import com.dalvenix.features.services.shared.data.PredefinedServiceParameters
import com.dalvenix.features.services.shared.data.SendTransactionResponse
import com.dalvenix.features.services.turkeypayment.TurkeyPaymentRepository
import com.dalvenix.features.services.turkeypayment.model.TurkeyPaymentAccount
import com.dalvenix.libraries.core.domain.Currency
import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.core.ui.extensions.emitEvent
import com.dalvenix.libraries.privateservices.PrivateServiceDispatcher
import com.dalvenix.libraries.privateservices.models.PrivateService
import com.dalvenix.libraries.signature.KeyValuePair
import com.dalvenix.libraries.wallet.UserWalletAmountStatus
import com.dalvenix.libraries.wallet.WalletStatus
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlin.math.max

/**
 * Works through the base class's service, walletRepository, dispatchers and loading helpers, so
 * setup must assign service before any handler that reads service.partnerID or
 * service.predefinedValues.
 */
class TurkeyPaymentPartnerViewModel(
    private val repository: TurkeyPaymentRepository,
    private val dispatcher: PrivateServiceDispatcher
) : BasePartnerViewModel() {

    /**
     * Starts with no accounts and an AddAccount button; index 0 is only a placeholder until
     * accounts exist.
     */
    val uiState = MutableStateFlow(
        TurkeyPaymentPartnerUiState(
            service = null,
            walletStatus = null,
            accounts = emptyList(),
            amount = null,
            selectedAccountIndex = 0,
            buttonState = TurkeyPaymentPartnerUiState.ButtonUiState.Default.AddAccount()
        )
    )

    /**
     * No replay, so only collectors present at emit time receive an event; the single extra buffer
     * slot lets one emit complete without waiting for a slow collector.
     */
    override val events = MutableSharedFlow<TurkeyPaymentPartnerUiEvent>(extraBufferCapacity = 1)

    init {
        collectPartnerParamsFlow()
    }

    private fun collectPartnerParamsFlow() {
        viewModelScope.launch(dispatchers.main) {
            // Emissions meant for other partners are ignored; matching ones replace the account
            // list from data.partnerParams.
            dispatcher.partnerParamsFlow.collect { data ->
                if (data.partnerId == this@TurkeyPaymentPartnerViewModel.service.partnerID) {
                    val accounts = repository.parseAccounts(data.partnerParams)
                    val predefinedValues = this@TurkeyPaymentPartnerViewModel.service
                        .predefinedValues?.copy(paramsString = data.partnerParams)
                    val oldSize = uiState.value.accounts.size
                    val newSize = accounts.size
                    // A favorite update keeps the current selection; otherwise a grown list
                    // selects its newest entry, for example 2 accounts becoming 3 selects index 2,
                    // and any other change resets to 0.
                    val index = if (data.isFavorite) {
                        uiState.value.selectedAccountIndex
                    } else {
                        if (newSize > oldSize) newSize - 1 else 0
                    }
                    // Stores the new params string on service so later removals and account
                    // changes start from it.
                    service = (
                        this@TurkeyPaymentPartnerViewModel.service.copy(
                            predefinedValues = predefinedValues
                        )
                    )
                    updateState {
                        this.copy(service = this@TurkeyPaymentPartnerViewModel.service, accounts = accounts)
                    }
                    // Runs in its own coroutine, so the button state is recomputed after the
                    // accounts update above has landed.
                    onNewAccountSelected(index)
                }
            }
        }
    }

    /**
     * The lock makes reading the current state, applying block and writing the result one step, so
     * two callers cannot overwrite each other's changes.
     */
    @Synchronized
    private fun updateState(block: TurkeyPaymentPartnerUiState.() -> TurkeyPaymentPartnerUiState) {
        uiState.value = getUiState().block()
    }

    private fun getUiState() = uiState.value

    /**
     * Checks the wallet's min and max limits first; only an amount inside them triggers the
     * repository balance check. For example, min 10 and amount 5 yield TopUp carrying both limits
     * without a repository call.
     */
    private suspend fun getButtonStateFor(
        amount: Double,
        currency: Currency
    ): TurkeyPaymentPartnerUiState.ButtonUiState {
        val walletStatus = uiState.value.walletStatus
        val min = walletStatus?.minAmount
        val max = walletStatus?.maxAmount
        return if ((min != null && amount < min.amount) || (max != null && amount > max.amount)) {
            TurkeyPaymentPartnerUiState.ButtonUiState.Default.TopUp(
                amount = Money(amount, currency),
                minAmount = min,
                maxAmount = max
            )
        } else {
            // On failure getOrHandleFailure gives null, which falls through to the else branch and
            // a plain TopUp.
            when (walletRepository.checkUserWalletsHasAmountForPartner(
                amount,
                currency.isoCode,
                service.partnerID
            ).getOrHandleFailure(null)
            ) {
                UserWalletAmountStatus.FoundAnotherCurrencyWhereUserHasEnoughBalance -> {
                    // The warning reports only the shortfall: amount 150 with balance 100 gives
                    // 50; with no known balance the full amount is reported.
                    var remainingAmount = amount
                    uiState.value.walletStatus?.balance?.let {
                        remainingAmount -= it.amount
                    }

                    TurkeyPaymentPartnerUiState.ButtonUiState.Warning.HasSufficientBalanceInAnotherCurrencyWarning(
                        remainingAmount,
                        currency.displayCode
                    )
                }
                UserWalletAmountStatus.NotEnoughBalanceInAnyCurrency -> {
                    TurkeyPaymentPartnerUiState.ButtonUiState.Warning.InsufficientBalanceWarning(
                        event = TurkeyPaymentPartnerUiEvent.InsufficientBalance
                    )
                }
                else -> {
                    TurkeyPaymentPartnerUiState.ButtonUiState.Default.TopUp(
                        amount = Money(amount, currency),
                        minAmount = walletStatus?.minAmount,
                        maxAmount = walletStatus?.maxAmount
                    )
                }
            }
        }
    }

    /**
     * Returns the amount, or 0.0 when none is set, with PayeeIban and PayeeName of the selected
     * account; an index with no account yields an empty list.
     */
    override fun getTransactionParams(): Pair<Double, List<KeyValuePair>> {
        val selectedAccount = getUiState().run {
            accounts.getOrNull(selectedAccountIndex)
        }

        return Pair(
            getUiState().amount ?: 0.0,
            listOfNotNull(
                selectedAccount?.let {
                    listOf(
                        KeyValuePair(
                            "PayeeIban",
                            it.iban
                        ),
                        KeyValuePair(
                            "PayeeName",
                            it.name
                        )
                    )
                }
            ).flatten()
        )
    }

    /**
     * Relays the new transaction id to the screen as a Success event.
     */
    override fun onTransactionSent(response: SendTransactionResponse) {
        viewModelScope.launch(dispatchers.main) {
            events.emit(
                TurkeyPaymentPartnerUiEvent.Success(
                    transactionId = response.transactionId
                )
            )
        }
    }

    /**
     * Keeping the status in state lets later button computations read its balance currency and min
     * and max limits.
     */
    override fun showWalletStatus(status: WalletStatus) {
        super.showWalletStatus(status)
        updateState {
            copy(walletStatus = status)
        }
    }

    /**
     * Sets service and serviceParameters first, because refreshWalletStatus and the coroutine
     * below read them.
     */
    override fun setup(service: PrivateService, data: PredefinedServiceParameters?) {
        this.service = service
        this.serviceParameters = data
        refreshWalletStatus()
        viewModelScope.launch(dispatchers.main) {
            showLoading()

            val accounts = repository.parseAccounts(
                service.predefinedValues?.paramsString
            )

            // A PayeeIban custom parameter preselects the matching account; with no such parameter
            // the first account is used.
            val accountIndex = data?.customParameters?.find {
                it.key == "PayeeIban"
            }?.let { keyValuePair ->
                accounts.indexOfFirst {
                    it.iban == keyValuePair.value
                }.let {
                    // An IBAN that is not in the list shows a dialog and falls back to index 0.
                    if (it == -1) {
                        emitEvent(
                            events,
                            TurkeyPaymentPartnerUiEvent.ShowIbanUnavailableDialog
                        )
                        0
                    } else {
                        it
                    }
                }
            } ?: 0

            // With no account at the index, such as an empty list, the button is AddAccount;
            // otherwise TopUp.
            updateState {
                copy(
                    service = service,
                    accounts = accounts,
                    amount = data?.amount,
                    selectedAccountIndex = accountIndex,
                    buttonState = accounts.getOrNull(accountIndex).let {
                        if (it == null) {
                            TurkeyPaymentPartnerUiState
                                .ButtonUiState
                                .Default
                                .AddAccount()
                        } else {
                            TurkeyPaymentPartnerUiState
                                .ButtonUiState
                                .Default
                                .TopUp(
                                    amount = uiState.value.walletStatus.let {
                                        val currency = it?.balance?.currency
                                        val amount = data?.amount
                                        if (amount != null && currency != null) {
                                            Money(amount, currency)
                                        } else {
                                            null
                                        }
                                    },
                                    minAmount = uiState.value.walletStatus?.minAmount,
                                    maxAmount = uiState.value.walletStatus?.maxAmount
                                )
                        }
                    }
                )
            }
            hideLoading()
        }
    }

    fun onChangeAccount(iban: String) {
        viewModelScope.launch(dispatchers.main) {
            showLoading()
            // Replaces the params string with the given IBAN.
            val predefinedValues = service.predefinedValues?.run {
                copy(
                    paramsString = iban
                )
            }
            service = (
                service.copy(
                    predefinedValues = predefinedValues
                )
            )
            updateState {
                // Resolves the list from the IBAN and the accounts currently in state, the
                // receiver of this block.
                val accounts = TurkeyPaymentRepository.resolveAccounts(iban, accounts)
                // Select the last account in the list
                val accountIndex = accounts.lastIndex

                copy(
                    service = this@TurkeyPaymentPartnerViewModel.service,
                    accounts = accounts,
                    selectedAccountIndex = accountIndex,
                    buttonState = accounts.getOrNull(accountIndex).let {
                        if (it == null) {
                            TurkeyPaymentPartnerUiState
                                .ButtonUiState
                                .Default
                                .AddAccount()
                        } else {
                            TurkeyPaymentPartnerUiState
                                .ButtonUiState
                                .Default
                                .TopUp(
                                    amount = getUiState().let {
                                        val currency = it.walletStatus?.balance?.currency
                                        if (it.amount != null && currency != null) {
                                            Money(it.amount, currency)
                                        } else {
                                            null
                                        }
                                    },
                                    minAmount = uiState.value.walletStatus?.minAmount,
                                    maxAmount = uiState.value.walletStatus?.maxAmount
                                )
                        }
                    }
                )
            }
            hideLoading()
        }
    }

    /**
     * Does nothing until a wallet status with a balance currency is stored; in that case even
     * selectedAccountIndex is left unchanged.
     */
    fun onNewAccountSelected(index: Int) {
        viewModelScope.launch(dispatchers.main) {
            val currentState = getUiState()
            val currency = currentState.walletStatus?.balance?.currency ?: return@launch

            // An index with no account, such as 0 on an empty list, gives AddAccount without a
            // balance check.
            val buttonState = if (getUiState().accounts.getOrNull(index) != null) {
                getButtonStateFor(
                    amount = currentState.amount ?: 0.0,
                    currency = currency
                )
            } else {
                TurkeyPaymentPartnerUiState
                    .ButtonUiState
                    .Default
                    .AddAccount()
            }
            updateState {
                copy(
                    selectedAccountIndex = index,
                    buttonState = buttonState
                )
            }
        }
    }

    /**
     * Like account selection, this returns early without a wallet currency, so the amount is not
     * stored then. A null amount is checked as 0.0 but kept as null in state.
     */
    fun onNewAmount(amount: Double?) {
        viewModelScope.launch(dispatchers.main) {
            val currency = getUiState().walletStatus?.balance?.currency ?: return@launch
            val buttonState = getButtonStateFor(
                amount = amount ?: 0.0,
                currency = currency
            )
            updateState {
                copy(
                    amount = amount,
                    buttonState = buttonState
                )
            }
        }
    }

    fun onRemoveAccountConfirmed(
        account: TurkeyPaymentAccount
    ) {
        viewModelScope.launch(dispatchers.main) {
            showLoading()
            // The repository returns the params string without the account; on failure
            // getOrHandleFailure gives null and the coroutine ends here, leaving the state
            // unchanged.
            val newParamsString = repository.removeAccount(
                service.partnerID,
                service.predefinedValues?.paramsString,
                account
            ).getOrHandleFailure(null) ?: return@launch

            val predefinedValues = service.predefinedValues?.run {
                copy(paramsString = newParamsString)
            }
            service = (
                service.copy(predefinedValues = predefinedValues)
            )
            updateState {
                // When the removed account is at or before the selection, selection moves one place
                // back, clamped at 0. For example, index 2 becomes 1 and index 0 stays 0.
                val removedIndex = accounts.indexOf(account)
                // An account not in the list gives removedIndex -1 and leaves the selection as it
                // is.
                var selectedAccountIndex = if (removedIndex in 0..selectedAccountIndex) {
                    max(0, selectedAccountIndex - 1)
                } else {
                    selectedAccountIndex
                }
                val accounts = accounts.toMutableList().apply {
                    // Removes every entry equal to the account, including duplicates.
                    removeIf { it == account }
                }
                copy(
                    service = this@TurkeyPaymentPartnerViewModel.service,
                    accounts = accounts,
                    selectedAccountIndex = selectedAccountIndex,
                    buttonState = accounts.getOrNull(selectedAccountIndex).let {
                        // Only an empty slot at the new index changes the button, to AddAccount;
                        // otherwise the previous button state is kept without a new balance check.
                        if (it == null) {
                            TurkeyPaymentPartnerUiState
                                .ButtonUiState
                                .Default
                                .AddAccount()
                        } else {
                            buttonState
                        }
                    }
                )
            }
            hideLoading()
        }
    }

    fun onActionInvoked(
        it: TurkeyPaymentPartnerUiEvent
    ) {
        viewModelScope.launch(dispatchers.main) {
            var event = it

            // Report only the part of the amount not covered by the current balance
            if (it is TurkeyPaymentPartnerUiEvent.HasSufficientBalanceInAnotherCurrency) {
                // Although named balance, this holds the amount minus the current balance, for
                // example 150 minus 100 gives 50; inside run, amount is the balance Money's own
                // amount.
                var balance = (getUiState().amount ?: 0.0)
                getUiState().walletStatus?.balance?.run {
                    balance -= amount
                }
                event = it.copy(
                    requiredAmount = balance
                )
            }

            // Any other event type is forwarded unchanged.
            events.emit(event)
        }
    }
}
