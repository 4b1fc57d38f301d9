/*
 * Holds the shared state and checks behind each pay-out method screen, while concrete subclasses
 * supply the transaction method, fee type, limit lookup and initial button state. One `uiState`
 * flow carries the chosen wallet, the wallet list, the amount, limits, money, button state and
 * amount error. `computeButtonState` and `getAmountError` together decide whether the confirm
 * button is enabled, and `onButtonStateChanged` writes the result back. `handleFailure` turns
 * certain API error codes into dialog events on `events` and then clears the loading flag.
 */
package com.dalvenix.features.payout.shared

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.dalvenix.features.payout.PayoutUiState
import com.dalvenix.features.payout.R
import com.dalvenix.libraries.core.CoroutineDispatchers
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.domain.Currency
import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.core.views.MoneyInputView
import com.dalvenix.libraries.core.views.Wallet
import com.dalvenix.libraries.paymentcodes.FeeType
import com.dalvenix.libraries.paymentcodes.MaxPayoutAmountResponse
import com.dalvenix.libraries.paymentcodes.PaymentCodesRepository
import com.dalvenix.libraries.settings.model.Settings
import com.dalvenix.libraries.transactionmethods.AmountInputCalculation
import com.dalvenix.libraries.transactionmethods.TransactionMethodViewModel
import com.dalvenix.libraries.transactionmethods.WalletData
import com.dalvenix.libraries.wallet.WalletLimits
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Subclasses provide `onPayoutTapped`, `getWalletLimits`, `transactionMethod`, `feeType` and
 * `createButtonState`, and the shared code here calls them while validating amounts.
 */
abstract class PayoutMethodViewModel(
    val paymentCodesRepository: PaymentCodesRepository,
    val dispatchers: CoroutineDispatchers
) : TransactionMethodViewModel() {

    /**
     * `PayoutMethodViewModelOnAmount` emits `InProgress` here when a new amount calculation
     * starts, and `PayoutMethodViewModelOnNewAmount` emits `Finished` when the amount and currency
     * are unchanged.
     */
    val amountEvents: MutableSharedFlow<AmountInputCalculation> = MutableSharedFlow()

    override val events: MutableSharedFlow<PayoutMethodEvent> = MutableSharedFlow()

    /** The confirm button's tap: starts this method's pay-out. */
    abstract fun onPayoutTapped()

    /**
     * `PayoutMethodViewModelOnAmount` cancels and clears this job before each new amount
     * calculation, and nothing in this class assigns it.
     */
    var activeJob: Job? = null

    abstract suspend fun getWalletLimits(currency: Currency): WalletLimits?

    val uiState: MutableStateFlow<PayoutMethodUiState> = MutableStateFlow(
        PayoutMethodUiState(
            null,
            WalletData(null, emptyList(), null),
            null,
            MoneyInputView.Position.LEFT,
            true,
            null,
            null,
            false
        )
    )

    /**
     * Only API errors with a mapped code raise a dedicated event and all other failures go to the
     * base handler. The loading flag is cleared afterwards in every case.
     */
    final override fun handleFailure(failure: Failure) {
        // The emits suspend, so the handling runs in a coroutine, and the loading flag is cleared
        // only after `handleFailure` has already returned.
        viewModelScope.launch {
            when (failure) {
                // API error codes that are shown as dedicated dialogs
                is Failure.ApiError -> when (failure.code) {
                    10004,
                    10034 ->
                        events.emit(PayoutMethodEvent.ShowInsufficientBalance)

                    10038,
                    10041 ->
                        events.emit(PayoutMethodEvent.ShowTransactionOverLimit)

                    10100 ->
                        events.emit(PayoutMethodEvent.ShowVerifyProfileDialog)

                    else -> super.handleFailure(failure)
                }

                else -> super.handleFailure(failure)
            }
            // Reached after the event or the base handling has run.
            loadingState.emit(false)
        }
    }


    abstract val transactionMethod: Settings.TransactionMethod

    abstract val feeType: FeeType

    /**
     * A missing amount counts as 0.0, so the result is null only when no wallet with a balance is
     * selected. For example, an EUR wallet with no amount gives Money(0.0, EUR).
     */
    fun getSelectedMoney(): Money? {
        return (uiState.value.walletData.amount ?: 0.0)
            .let { amount ->
                uiState.value.walletData.wallet?.balance?.currency?.let { currency ->
                    Money(amount, currency)
                }
            }
    }

    /**
     * Returns the error text (null when there is none) and the side where it is shown. Missing
     * input, or a button already in the over-limit warning, yields no text.
     */
    suspend fun getAmountError(
        context: Context,
        amount: Double?,
        wallet: Wallet?,
        limits: WalletLimits?,
        buttonState: PayoutUiState.ButtonUiState?,
    ): Pair<String?, MoneyInputView.Position> {

        if (
            amount == null
            || wallet == null
            || buttonState is PayoutUiState.ButtonUiState.Warning.TransactionOverLimit
        )
            return Pair(null, MoneyInputView.Position.LEFT)

        // This matches the condition under which `computeButtonState` returns
        // `TransactionOverLimit`, so an amount over the daily limit gets no text error here. For
        // example, with 500 remaining and an amount of 600, the result is (null, LEFT).
        val remainingDailyLimit = limits?.remainingDailyLimit?.amount
        if (remainingDailyLimit != null && amount > remainingDailyLimit)
            return Pair(null, MoneyInputView.Position.LEFT)

        val minAmountInCurrency = Money(wallet.minAmount, wallet.balance.currency)
        val maxAmountInCurrency = Money(wallet.maxAmount, wallet.balance.currency)
        val moneyInput = Money(amount, wallet.balance.currency)

        // Checks run in order and the first match wins. For example, with min 10, max 1000,
        // balance 50 and an amount of 60 that fits the precision, the result is the
        // insufficient-balance text.
        return when {
            amount < wallet.minAmount ->
                Pair(
                    context.getString(
                        R.string.min_payout_amount_place_holder, minAmountInCurrency.formattedAmount,
                    ), MoneyInputView.Position.LEFT,
                )

            amount > wallet.maxAmount ->
                Pair(
                    context.getString(
                        R.string.max_payout_amount_place_holder, maxAmountInCurrency.formattedAmount,
                    ), MoneyInputView.Position.LEFT,
                )

            // This is the only error placed on the RIGHT, and its text comes from the wallet's own
            // string resource.
            !wallet.isMultipleOfPrecision(amount) ->
                Pair<String?, MoneyInputView.Position>(
                    context.getString(
                        wallet.styleRes, wallet.precisionLabel(),
                    ), MoneyInputView.Position.RIGHT,
                )

            amount > wallet.balance.amount ->
                Pair(
                    context.getString(
                        R.string.insufficient_balance_place_holder,
                        wallet.balance.formattedAmount,
                    ), MoneyInputView.Position.LEFT,
                )

            else -> {
                // The repository request is made only after every local check has passed.
                paymentCodesRepository.getMaxPayoutAmount(
                    feeType = feeType,
                    amount = moneyInput.amount,
                    currency = moneyInput.currency.isoCode
                ).let {
                    // A null response is not treated as within limits, so a failed request still
                    // returns an error text.
                    val response: MaxPayoutAmountResponse? = getOrHandleFailure(it, null)
                    // Falls back to the wallet's maximum when the response has no max payout
                    val maxPayout = response?.maxPayout ?: maxAmountInCurrency
                    Pair(
                        if (response?.amountWithinLimits == true) null
                        else
                            context.getString(
                                R.string.max_payout_amount_place_holder,
                                maxPayout.formattedAmount,
                            ),
                        MoneyInputView.Position.LEFT,
                    )
                }
            }
        }
    }

    /**
     * The over-limit warning takes precedence over the subclass's state. With 200 remaining and
     * money of 250 the result is `TransactionOverLimit`, while a null limit or null money always
     * falls through to `createButtonState`.
     */
    fun computeButtonState(
        money: Money?,
        wallet: Wallet?,
        limits: WalletLimits?
    ): PayoutUiState.ButtonUiState {
        val remainingDailyLimit = limits?.remainingDailyLimit?.amount
        return if (remainingDailyLimit != null
            && money != null
            && money.amount > remainingDailyLimit
        ) PayoutUiState.ButtonUiState.Warning.TransactionOverLimit
        else createButtonState(
            wallet = wallet,
            money = money,
            transactionMethod = transactionMethod
        )
    }

    abstract fun createButtonState(
        wallet: Wallet?,
        money: Money?,
        transactionMethod: Settings.TransactionMethod
    ): PayoutUiState.ButtonUiState

    /**
     * Recomputes only the button from the current state. The wallet is looked up by the currency
     * of `money` rather than taken from `walletData.wallet`, and the error text is used only to
     * disable the button, not stored.
     */
    suspend fun onButtonStateChanged(context: Context) {
        val value = uiState.value
        val money = value.money
        val wallet = value.walletData.wallets.firstOrNull {
            it.balance.currency == money?.currency
        }
        val amount = money?.amount
        val buttonState = computeButtonState(money, wallet, value.limits)
        val amountError = getAmountError(context, amount, wallet, value.limits, buttonState)

        // Only a `Default` state has its enabled flag narrowed, and it is mutated in place. It
        // stays enabled only with no error text and a non-null amount above 0, so an amount of 0
        // disables it.
        if (buttonState is PayoutUiState.ButtonUiState.Default)
            buttonState.enabled = buttonState.enabled
                    && amountError.first == null
                    && amount != null
                    && amount > 0
        uiState.update { it.copy(buttonState = buttonState) }
    }

    /**
     * Keeps the amount already entered and leaves money, error and button state as they are. The
     * update lands only once the launched coroutine runs.
     */
    fun updateState(wallet: Wallet, wallets: List<Wallet>, limits: WalletLimits?) {
        viewModelScope.launch {
            uiState.update {
                it.copy(
                    walletData = WalletData(
                        wallet = wallet,
                        wallets = wallets,
                        amount = it.walletData.amount,
                    ),
                    limits = limits,
                )
            }
        }
    }
}
