/*
 * Backs a currency exchange screen by keeping a UI state flow of the currency pair, amounts, limit
 * messages and exchange rate, and an event flow for one-off actions. start() shows the service's
 * maximum as info and loads the rate; each onNewAmount() call converts the typed amount through
 * the repository, checks the currencyTo side against the service's limits and writes the result
 * into the state. createOrder() sends the order and emits the returned URL as an event. service
 * must be assigned before any of these run, because they all read it.
 */
package com.dalvenix.features.services.binance.exchange

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.dalvenix.features.services.binance.BinanceRepository
import com.dalvenix.features.services.binance.CreateOrderRequest
import com.dalvenix.features.services.binance.CurrencyConversionTypeEnum
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.Logger
import com.dalvenix.libraries.core.extensions.formatWithDecimals
import com.dalvenix.libraries.privateservices.models.PrivateService
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class BinanceExchangeViewModel(
    private val repository: BinanceRepository,
) : BaseViewModel() {

    companion object {
        /**
         * API error code that handleFailure turns into a ShowSpreadError event instead of passing
         * it to the base handling.
         */
        const val BINANCE_ERROR_NO_SPREAD = 10129
    }

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, so callers
     * must set it before start, onNewAmount or createOrder.
     */
    lateinit var service: PrivateService
    /**
     * Keeps the latest conversion job so that a newer amount can cancel an older one still waiting
     * on the repository.
     */
    private var amountJob: Job? = null

    /**
     * Starts with the fixed USDT/EUR pair and every other field null, so amounts, messages and the
     * rate appear only after start and onNewAmount.
     */
    val uiState = MutableStateFlow(BinanceExchangeUiState("USDT", "EUR", null, null, null, null, null, null))
    override val events = MutableSharedFlow<BinanceExchangeEvent>()

    override fun handleFailure(failure: Failure) {
        when {
            // Spread errors are shown to the user as a dedicated event
            failure is Failure.ApiError &&
            failure.code == BINANCE_ERROR_NO_SPREAD -> {
                // A coroutine is needed because emit suspends and handleFailure does not; loading
                // is switched off first so the screen is not left loading behind the error.
                viewModelScope.launch {
                    loadingState.emit(false)
                    events.emit(BinanceExchangeEvent.ShowSpreadError(failure))
                }
            }

            else -> super.handleFailure(failure)
        }
    }

    /**
     * Returns an (info, error) pair with no error, the same shape that onNewAmount's limit check
     * produces, so both can feed infoMessage and errorMessage directly.
     */
    private fun getMaxAmountMessage(context: Context): Pair<String?, String?> {
        val state = uiState.value
        val infoMessage =
            context.getString(
                R.string.binance_exchange_max_amount_info,
                "${service.maxAmount.formatWithDecimals(2)} ${state.currencyTo}"
            )
        return Pair(infoMessage, null)
    }

    fun onNewAmount(
        context: Context,
        amount: Double?,
        conversionType: CurrencyConversionTypeEnum,
    ) {
        // Cancellation is cooperative, so the old job may still finish its repository call; the
        // isActive check below keeps its stale result out of the state.
        amountJob?.cancel()
        amountJob = null
        amountJob =
            viewModelScope.launch {
                val state = uiState.value

                val updatedEmitedAmount = amount
                // Null, zero or negative amounts skip the repository, so the converted side stays
                // null.
                val updatedReceiveAmount =
                    (amount?.takeIf { it > 0.0 })?.let {
                        repository.convertCurrency(state.currencyFrom, state.currencyTo, it, conversionType)
                            .getOrHandleFailure()
                    }

                // Drop the result if this job was cancelled by a newer amount
                if (!isActive)
                    // Leaves the state untouched; the newer job will write its own result.
                    return@launch

                // The typed amount is the crypto (currencyFrom) side for CRYPTO_TO_FIAT and the
                // fiat (currencyTo) side for FIAT_TO_CRYPTO, so the limits below are always
                // checked against the currencyTo side.
                val (amountFrom, amountTo) =
                    when (conversionType) {
                        CurrencyConversionTypeEnum.CRYPTO_TO_FIAT ->
                            Pair(
                                updatedEmitedAmount,
                                updatedReceiveAmount
                            )

                        // Here the typed value becomes amountTo, so a typed 0.0 is still checked
                        // against the limits: with min 10 it shows the minimum error, while
                        // CRYPTO_TO_FIAT would give a null amountTo and fall back to the max info
                        // message.
                        CurrencyConversionTypeEnum.FIAT_TO_CRYPTO ->
                            Pair(
                                updatedReceiveAmount,
                                updatedEmitedAmount
                            )
                    }

                // Handle min/max amount
                val (infoMessage, errorMessage) =
                    service.minAmount?.let { min ->
                        service.maxAmount?.let { max ->
                            if (amountTo == null)
                                // With nothing to check, the screen reverts to the maximum amount
                                // info and clears any error.
                                getMaxAmountMessage(context)
                            else {
                                // With min 10 and max 1000, amountTo 5 gives the minimum error,
                                // 1500 the maximum error and 500 neither message.
                                if (amountTo < min)
                                    Pair(
                                        null,
                                        context.getString(
                                            R.string.error_min_amount,
                                            "${min.formatWithDecimals(2)} ${state.currencyTo}"
                                        )
                                    )
                                else if (amountTo > max)
                                    Pair(
                                        null,
                                        context.getString(
                                            R.string.error_max_amount,
                                            "${max.formatWithDecimals(2)} ${state.currencyTo}"
                                        )
                                    )
                                else
                                    Pair(null, null)
                            }
                        } ?: Pair(null, null)
                    } ?: Pair(null, null)

                // copy keeps the currencies and exchangeRate, changing only what this conversion
                // produced.
                uiState.update {
                    it.copy(
                        amountFrom = amountFrom,
                        amountTo = amountTo,
                        conversionType = conversionType,
                        infoMessage = infoMessage,
                        errorMessage = errorMessage,
                    )
                }
            }
    }

    /**
     * The crypto side is amountFrom/currencyFrom and the fiat side amountTo/currencyTo, matching
     * how onNewAmount maps the two amounts.
     */
    fun createOrder(
        amountFrom: Double,
        currencyFrom: String,
        amountTo: Double,
        currencyTo: String,
    ) {
        viewModelScope.launch {
            loadingState.emit(true)
            repository.createOrder(
                CreateOrderRequest(
                    partnerID = service.partnerID,
                    fiatAmount = amountTo,
                    fiatCurrencyID = currencyTo,
                    cryptoAmount = amountFrom,
                    cryptoCurrencyID = currencyFrom
                )
            )
                .getOrHandleFailure()
                ?.let { response ->
                    loadingState.emit(false)

                    // The caller only gets an event when a URL comes back; a missing one is logged
                    // and reported as UnknownError, which goes to the base failure handling.
                    response.universalUrl?.let { url ->
                        events.emit(BinanceExchangeEvent.OpenCreateOrderUrl(url))
                    } ?: run {
                        Logger.logException(Exception("universalUrl is null"))
                        handleFailure(Failure.UnknownError)
                    }
                }
        }
    }

    /**
     * The info message is set before the rate request, so the limit is visible while the rate
     * loads.
     */
    fun start(context: Context) {
        viewModelScope.launch {
            // Show the max amount message as info until an amount is entered
            val infoMessage = getMaxAmountMessage(context).first
            uiState.update {
                it.copy(
                    infoMessage = infoMessage
                )
            }

            // Read after the update above so the request uses the current currency pair.
            val state = uiState.value
            // Always asked as FIAT_TO_CRYPTO, whatever conversion type the user picks later, and
            // the result is stored as-is, so a failed request leaves exchangeRate null.
            val rate =
                repository.getExchangeRate(
                    state.currencyFrom,
                    state.currencyTo,
                    CurrencyConversionTypeEnum.FIAT_TO_CRYPTO
                )
                    .getOrHandleFailure()

            uiState.update {
                it.copy(
                    exchangeRate = rate
                )
            }
        }
    }
}
