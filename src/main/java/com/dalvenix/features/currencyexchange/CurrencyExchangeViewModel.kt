/*
 * Drives a two-sided currency exchange screen: initialize loads wallets, rate and maximum, then
 * each amount entered on one side is converted to fill the other side, and confirmation performs
 * the exchange. All screen data lives in uiState, which stays null until initialize emits, while
 * one-off dialog signals go out through events. Typing on the from side converts with a SELL quote
 * and typing on the to side with a BUY quote. Both sides share inputJob, so a newer entry cancels
 * an older conversion. Repository results pass through getOrHandleFailure, and a null result
 * either ends the step or leaves the affected field null.
 */
package com.dalvenix.features.currencyexchange

import androidx.lifecycle.viewModelScope
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.CoroutineDispatchers
import com.dalvenix.libraries.core.domain.Currency
import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.core.domain.Money.Companion.withAmount
import com.dalvenix.libraries.core.views.Wallet
import com.dalvenix.libraries.wallet.Account
import com.dalvenix.libraries.wallet.ConvertAmountType
import com.dalvenix.libraries.wallet.WalletRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CurrencyExchangeViewModel(
    val dispatchers: CoroutineDispatchers,
    val walletRepository: WalletRepository,
) : BaseViewModel() {

    /**
     * Holds the running background conversion. It is cancelled before any new input is handled, so
     * a superseded conversion stops at its next suspension point instead of overwriting newer
     * input.
     */
    private var inputJob: Job? = null
    val uiState = MutableStateFlow<CurrencyExchangeUiState?>(null)
    override val events = MutableSharedFlow<CurrencyExchangeUiEvent>()

    /**
     * Maps each currency the repository reports as rate-active to the user's own wallet in that
     * currency, or to an empty wallet for it. The repository's order is kept. If that lookup
     * yields null, the user's wallets are used unchanged.
     */
    private suspend fun getActiveWallets(userWallets: List<Wallet>): List<Wallet> =
        getOrHandleFailure(walletRepository.getExchangeRateActiveCurrencies())?.map {
            userWallets.firstOrNull { wallet ->
                wallet.balance.currency == it
            } ?: Wallet.forCurrency(it)
        } ?: userWallets

    /**
     * Returns a copy with the from-to rate and the most the whole from balance can buy. For
     * example, a from balance of 100 is converted with SELL and the result is wrapped as Money in
     * the to currency. Either field becomes null when its call yields null.
     */
    private suspend fun CurrencyExchangeUiState.withUpdatedExchangeRateAndMaxAmount() =
        copy(
            exchangeRate = getOrHandleFailure(
                walletRepository.exchangeRate(
                    fromCurrency = from.currency.isoCode,
                    toCurrency = to.currency.isoCode
                )
            ),
            maxToAmount = getOrHandleFailure(
                walletRepository.convertAmount(
                    fromCurrency = from.currency.isoCode,
                    toCurrency = to.currency.isoCode,
                    amount = from.wallet.balance.amount,
                    type = ConvertAmountType.SELL,
                )
            )?.let { Money(it, to.currency) }
        )

    /**
     * Handles input on the from side. Unfinished input is only stored. A finished amount is
     * converted to the to currency, and the to side is filled from the result.
     */
    fun onNewFromInput(moneyInputData: MoneyInputData, uiState: CurrencyExchangeUiState?) {
        when (moneyInputData) {
            is MoneyInputData.InputInProgress -> viewModelScope.launch {
                // Clearing the job first means a conversion for an earlier amount cannot later
                // replace what is being typed now.
                inputJob?.cancel()
                inputJob = null
                this@CurrencyExchangeViewModel.uiState.emit(uiState?.copy(from = moneyInputData))
            }

            is MoneyInputData.EnteredAmount -> {
                val amount = moneyInputData.amount
                val currency = moneyInputData.currency
                // Read before launching, so the new state is built from this snapshot and not from
                // whatever uiState holds when the background work finishes.
                val currentState = this@CurrencyExchangeViewModel.uiState.value
                inputJob?.cancel()
                inputJob = viewModelScope.launch(dispatchers.background) {
                    currentState ?: return@launch
                    var to = currentState.to
                    var from: MoneyInputData
                    // The from wallet comes from the user's wallets only. A currency the user does
                    // not hold gets an empty wallet.
                    from = MoneyInputData.EnteredAmount(
                        amount = amount,
                        wallet = currentState.userWallets.firstOrNull { it.balance.currency == currency }
                            ?: Wallet.forCurrency(currency)
                    )
                    // Picking the to currency on the from side swaps the sides. For example, with
                    // EUR to USD, choosing USD as from makes the old EUR from side the new to
                    // side.
                    if (currency == to.currency) to = currentState.from
                    // A null amount converts as 0.0. If the conversion yields null, nothing is
                    // emitted.
                    val toAmount = getOrHandleFailure(
                        walletRepository.convertAmount(
                            fromCurrency = currency.isoCode,
                            toCurrency = to.currency.isoCode,
                            amount = amount ?: 0.0,
                            type = ConvertAmountType.SELL
                        )
                    ) ?: return@launch
                    // For a non-zero result, to becomes an entered amount even if it was still in
                    // progress. For example, a result of 42.5 sets to's amount to 42.5, while 0.0
                    // sets it to null and leaves in-progress input untouched.
                    if (toAmount != 0.0) to = MoneyInputData.EnteredAmount(
                        amount = null,
                        wallet = to.wallet
                    )
                    if (to is MoneyInputData.EnteredAmount) to = to.copy(amount = if (toAmount == 0.0) null else toAmount)
                    // When the from currency is unchanged, the stored rate and maximum stay valid
                    // and the two extra repository calls are skipped.
                    this@CurrencyExchangeViewModel.uiState.update {
                        currentState.copy(
                            from = from,
                            to = to
                        ).let { newState ->
                            // Rate and max amount only change when the from currency changed
                            if (currency == currentState.from.currency) newState
                            else newState.withUpdatedExchangeRateAndMaxAmount()
                        }
                    }
                }
            }
        }
    }

    /**
     * Mirror of onNewFromInput for the to side. The desired to amount is quoted with BUY into the
     * from currency, and the from side is filled from the result.
     */
    fun onNewToInput(moneyInputData: MoneyInputData, uiState: CurrencyExchangeUiState?) {
        when (moneyInputData) {
            is MoneyInputData.InputInProgress -> viewModelScope.launch {
                inputJob?.cancel()
                inputJob = null
                this@CurrencyExchangeViewModel.uiState.emit(uiState?.copy(to = moneyInputData))
            }

            is MoneyInputData.EnteredAmount -> {
                val amount = moneyInputData.amount
                val currency = moneyInputData.currency
                val currentState = this@CurrencyExchangeViewModel.uiState.value
                inputJob?.cancel()
                inputJob = viewModelScope.launch(dispatchers.background) {
                    currentState ?: return@launch
                    var from = currentState.from
                    var to: MoneyInputData
                    // Unlike the from side, the to wallet is looked up among the active wallets,
                    // which can include empty wallets for currencies the user does not hold.
                    to = MoneyInputData.EnteredAmount(
                        amount = amount,
                        wallet = currentState.activeWallets.firstOrNull { it.balance.currency == currency }
                            ?: Wallet.forCurrency(currency)
                    )
                    // Choosing the from currency here swaps the sides, as on the from side.
                    if (currency == from.currency) from = currentState.to
                    val fromAmount = getOrHandleFailure(
                        walletRepository.convertAmount(
                            fromCurrency = to.currency.isoCode,
                            toCurrency = from.currency.isoCode,
                            amount = amount ?: 0.0,
                            type = ConvertAmountType.BUY
                        )
                    ) ?: return@launch
                    // A non-zero result makes from an entered amount holding that result. A zero
                    // result leaves from's amount null, or leaves it in progress.
                    if (fromAmount != 0.0) from = MoneyInputData.EnteredAmount(
                        amount = null,
                        wallet = from.wallet
                    )
                    if (from is MoneyInputData.EnteredAmount) from = from.copy(amount = if (fromAmount == 0.0) null else fromAmount)
                    this@CurrencyExchangeViewModel.uiState.update {
                        currentState.copy(
                            from = from,
                            to = to
                        ).let { newState ->
                            // Rate and max amount only change when the to currency changed
                            if (currency == currentState.to.currency) newState
                            else newState.withUpdatedExchangeRateAndMaxAmount()
                        }
                    }
                }
            }
        }
    }

    /**
     * Swaps the two sides, flips directionToggled and refreshes the rate and maximum for the new
     * pair. It then recomputes one side through the normal input handlers.
     */
    fun onChangeDirectionTap(uiState: CurrencyExchangeUiState) {
        viewModelScope.launch {
            uiState.copy(
                from = uiState.to,
                to = uiState.from,
                directionToggled = !uiState.directionToggled
            ).withUpdatedExchangeRateAndMaxAmount().let {
                // Emitted first because the entered-amount branch of either handler reads
                // uiState.value as its snapshot.
                this@CurrencyExchangeViewModel.uiState.emit(it)
                // Tests the flag before the flip. When it was false, the new from side drives the
                // conversion; when it was true, the new to side does.
                if (uiState.directionToggled) onNewToInput(
                    moneyInputData = it.to,
                    uiState = it
                ) else onNewFromInput(moneyInputData = it.from, uiState = it)
            }
        }
    }

    /**
     * Runs the exchange only when both sides hold entered amounts. A null from amount is sent as
     * 0.0.
     */
    fun onConfirmTap() {
        viewModelScope.launch {
            val uiState = uiState.value ?: return@launch
            val from = uiState.from as? MoneyInputData.EnteredAmount ?: return@launch
            val to = uiState.to as? MoneyInputData.EnteredAmount ?: return@launch
            getOrHandleFailure(
                walletRepository.convertWalletCurrency(
                    amount = from.amount ?: 0.0,
                    fromCurrency = from.currency.isoCode,
                    toCurrency = to.currency.isoCode
                )
            ) ?: return@launch
            // Balances are adjusted locally instead of being reloaded. For example, a from balance
            // of 100 with an amount of 30 becomes 70, and the to balance grows by the to amount.
            this@CurrencyExchangeViewModel.uiState.emit(
                uiState.copy(
                    from = from.copy(wallet = from.wallet.withBalance(from.wallet.balance.withAmount(from.wallet.balance.amount - (from.amount ?: 0.0)))),
                    to = to.copy(wallet = to.wallet.withBalance(to.wallet.balance.withAmount(to.wallet.balance.amount + (to.amount ?: 0.0))))
                )
            )
            // Sent only after the repository call returned a non-null result.
            events.emit(
                CurrencyExchangeUiEvent.ShowSuccess(
                    fromAmount = from.toMoney(),
                    toAmount = to.toMoney()
                )
            )
        }
    }

    /**
     * Only asks the screen to show a confirmation. Nothing is exchanged until onConfirmTap.
     */
    fun onExchangeButtonTap() {
        viewModelScope.launch {
            val uiState = uiState.value ?: return@launch
            val from = uiState.from as? MoneyInputData.EnteredAmount ?: return@launch
            val to = uiState.to as? MoneyInputData.EnteredAmount ?: return@launch
            events.emit(
                CurrencyExchangeUiEvent.ShowConfirmPayment(
                    fromAmount = from.toMoney(),
                    toAmount = to.toMoney()
                )
            )
        }
    }

    /**
     * Takes ready-made amounts for both sides and stores them without converting.
     */
    fun onMaxAmountTap(uiState: CurrencyExchangeUiState, fromAmount: MoneyInputData.EnteredAmount, toAmount: MoneyInputData.EnteredAmount) {
        viewModelScope.launch {
            // Cancelling here stops a pending conversion from overwriting the maximum amounts set
            // below.
            inputJob?.cancel()
            inputJob = null
            this@CurrencyExchangeViewModel.uiState.update {
                uiState.copy(
                    from = fromAmount,
                    to = toAmount
                )
            }
        }
    }

    /**
     * Builds the first state from the account status. The requested currency and amount, if given,
     * are placed on the to side.
     */
    fun initialize(currency: Currency?, amount: Double) {
        viewModelScope.launch {
            showLoading()
            val status = getOrHandleFailure(
                walletRepository.getStatus(false)
            ) ?: return@launch
            // Only default-type accounts become user wallets.
            val userWallets = status.accounts.filterIsInstance<Account.Default>()
                .map { Wallet.fromBalance(it.balance) }
            val defaultWallet = Wallet.fromBalance(status.defaultAccount.balance)
            var from: Wallet
            var to: Wallet
            var amountToEnter = amount
            from = defaultWallet
            // Without a EUR wallet the to side falls back to a wallet with zero money.
            to = userWallets.firstOrNull { it.balance.currency == Currency.EUR }
                ?: Wallet.fromBalance(Money.ZERO)
            // If the requested currency differs from the default wallet's, it becomes the to side,
            // and a null currency keeps the EUR fallback. Asking for the default currency swaps
            // the sides, so the default wallet becomes the target.
            if (from.balance.currency != currency) {
                to = userWallets.firstOrNull { it.balance.currency == currency }
                    ?: currency?.let { Wallet.forCurrency(it) }
                    ?: to
            } else {
                val buffer = to
                to = from
                from = buffer
            }
            val fromAmount = MoneyInputData.EnteredAmount(
                wallet = from,
                amount = null
            )
            // The from amount starts empty, and the to amount carries the passed amount.
            val toAmount = MoneyInputData.EnteredAmount(
                amount = amountToEnter,
                wallet = to
            )
            val activeWallets = getActiveWallets(userWallets)
            val exchangeRate = getOrHandleFailure(
                walletRepository.exchangeRate(
                    fromCurrency = fromAmount.currency.isoCode,
                    toCurrency = toAmount.currency.isoCode
                )
            )
            // Same quote as withUpdatedExchangeRateAndMaxAmount, computed inline because no state
            // exists yet.
            val maxToAmount = getOrHandleFailure(
                walletRepository.convertAmount(
                    fromCurrency = fromAmount.currency.isoCode,
                    toCurrency = toAmount.currency.isoCode,
                    amount = fromAmount.wallet.balance.amount,
                    type = ConvertAmountType.SELL,
                )
            )?.let { Money(it, toAmount.currency) }
            // explicitlySetToAmount is true for any non-zero passed amount.
            uiState.emit(
                value = CurrencyExchangeUiState(
                    from = fromAmount,
                    to = toAmount,
                    exchangeRate = exchangeRate,
                    maxToAmount = maxToAmount,
                    activeWallets = activeWallets,
                    userWallets = userWallets,
                    directionToggled = false,
                    explicitlySetToAmount = amount != 0.0
                )
            )
            hideLoading()
        }
    }
}
