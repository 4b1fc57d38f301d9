/*
 * Turns a scanned payment code into screen state for paying from the user's wallet. onBarcodeRead
 * sends the raw code to the pay API and loads the wallet balance for the code's currency. It then
 * branches on the returned code type to fill barcodeData and buttonState, or to emit a reward, a
 * card, or a dismiss event. Later user steps (amount entry, description, wallet reload,
 * confirmation) read and replace the same barcodeData and buttonState state flows. API failures
 * pass through handleFailure, which maps the listed error codes to BarcodeError values for the
 * errors flow.
 */
package com.dalvenix.features.aircashpay

import androidx.lifecycle.viewModelScope
import com.dalvenix.features.aircashpay.models.DalvenixPayUiEvent
import com.dalvenix.features.aircashpay.models.BarcodeData
import com.dalvenix.features.aircashpay.models.BarcodeError
import com.dalvenix.features.aircashpay.models.ButtonState
import com.dalvenix.features.aircashpay.models.CodeType
import com.dalvenix.features.aircashpay.models.CodeWithAliasPan
import com.dalvenix.features.aircashpay.models.ConfirmCodeResult
import com.dalvenix.features.aircashpay.models.ReadCodeRequestBody
import com.dalvenix.features.aircashpay.models.ReadCodeResponse
import com.dalvenix.features.aircashpay.models.RewardCode
import com.dalvenix.libraries.codescanning.CodeScanningViewModel
import com.dalvenix.libraries.core.CoroutineDispatchers
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.Logger
import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.core.user.PersonalInfoStatus
import com.dalvenix.libraries.core.user.PreferencesRepository
import com.dalvenix.libraries.core.user.UserDataRepository
import com.dalvenix.libraries.core.views.Wallet
import com.dalvenix.libraries.settings.data.SettingsRepository
import com.dalvenix.libraries.settings.model.Settings
import com.dalvenix.libraries.wallet.UserWalletAmountStatus
import com.dalvenix.libraries.wallet.WalletRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Extends the code-scanning base with scan-and-pay logic; loading, userDataRepository and
 * getOrHandleFailure are used here without being declared in this class.
 */
class DalvenixPayViewModel(
    private val dispatchers: CoroutineDispatchers,
    val preferences: PreferencesRepository,
    val settings: SettingsRepository,
    private val payRepository: DalvenixPayRepository,
    private val walletRepository: WalletRepository,
    userDataRepository: UserDataRepository,
) : CodeScanningViewModel(userDataRepository) {
    /**
     * The SharedFlows below have no replay, so a value emitted while nothing collects is lost;
     * they carry one-shot events, while the two StateFlows hold the current code and button.
     */
    val firstTimeOpened = MutableSharedFlow<Boolean>()
    /**
     * Holds the code currently shown; null means none is loaded, and it is reset to null at the
     * start of every read and every amount entry.
     */
    val barcodeData = MutableStateFlow<BarcodeData?>(null)
    val scanningResumed = MutableSharedFlow<Boolean>()
    val cardPan = MutableSharedFlow<CodeWithAliasPan>()
    val rewardCode = MutableSharedFlow<RewardCode>()
    val errors = MutableSharedFlow<BarcodeError>()
    val dismissSignal = MutableSharedFlow<Unit>()
    val payConfirmed = MutableSharedFlow<ConfirmCodeResult>()
    val amountTapped = MutableSharedFlow<BarcodeData.WithAmount>()
    /**
     * Starts with no code and no confirmed balance, and is reset to this same value before each
     * new read.
     */
    val buttonState = MutableStateFlow<ButtonState>(
        ButtonState.Default(
            barcodeData = null,
            hasSufficientBalance = false
        )
    )
    val scanSuccess = MutableSharedFlow<DalvenixPayUiEvent>()

    /**
     * Read once, on first access, from cached settings for wallet-to-wallet transfers; if no
     * settings are cached at that moment the list stays empty for this instance, and every code
     * without an amount is then rejected as INVALID_BARCODE.
     */
    val supportedCurrencies: List<Settings.SupportedCurrency> by lazy {
        settings.readCachedSettings()
            ?.let { settings ->
                settings.getSupportedCurrencies(Settings.TransactionMethod.W2WTransaction.instance)
            }
            ?: emptyList()
    }

    /**
     * Runs in a new coroutine, so callers get no ordering guarantee; it clears loading before
     * anything else so a failed request never leaves the spinner on.
     */
    override fun handleFailure(failure: Failure) {
        viewModelScope.launch {
            loading.emit(false)
            if (failure is Failure.ApiError) {
                // API error codes outside the listed ones become BarcodeError.UNKNOWN.
                when (
                    val error = when (failure.code) {
                        10083 -> BarcodeError.INVALID_BARCODE
                        10084 -> BarcodeError.INSUFFICIENT_BALANCE
                        10100 -> BarcodeError.VERIFY_PROFILE
                        10094 -> BarcodeError.REWARD_ALREADY_RECEIVED
                        10095 -> BarcodeError.REWARD_ONLY_FOR_FIRST_COUPON
                        10096 -> BarcodeError.UNUSED_BON
                        else -> BarcodeError.UNKNOWN
                    }
                ) {
                    // The profile-verification case goes to the base class handling instead of the
                    // errors flow, like every failure that is not an API error.
                    BarcodeError.VERIFY_PROFILE -> super.handleFailure(failure)
                    else -> errors.emit(error)
                }
            } else {
                super.handleFailure(failure)
            }
        }
    }

    /**
     * Runs on the background dispatcher and performs a network read, an optional wallet read, then
     * emits on the main dispatcher.
     */
    override fun onBarcodeRead(codeType: Int, code: String) {
        viewModelScope.launch(dispatchers.background) {
            // Clears the previous code and button first so a stale result is not shown while the
            // new code loads.
            barcodeData.emit(null)
            buttonState.emit(
                ButtonState.Default(
                    barcodeData = null,
                    hasSufficientBalance = false
                )
            )
            loading.emit(true)
            // A null from getOrHandleFailure means the read failed, and the coroutine ends without
            // emitting further results.
            val response: ReadCodeResponse = getOrHandleFailure(
                payRepository
                    .apiService
                    .readCode(
                        ReadCodeRequestBody(
                            data = code
                        )
                    )
            ) ?: return@launch
            // With a currency, the wallet balance is fetched and a failed fetch ends the
            // coroutine; without one the pair is (null, null), which the branches below treat as
            // nothing to show.
            val (currencyIsoCode, wallet) = response
                .currencyIsoCode
                ?.let {
                    getOrHandleFailure(
                        walletRepository.getWalletStatus(it),
                    )?.let { walletStatus ->
                        it to Wallet.fromBalance(balance = walletStatus.balance)
                    } ?: return@launch
                }
                ?: (null to null)

            // All result emissions happen on the main dispatcher after loading is turned off.
            withContext(dispatchers.main) {
                loading.emit(false)
                when (response.codeType) {
                    CodeType.CODE_WITH_AMOUNT,
                    CodeType.CODE_WITH_EXCHANGEABLE_AMOUNT,
                    -> {
                        // The wallet is null only when the response has no currency, so such
                        // amount codes produce no event at all.
                        if (wallet == null) {
                            return@withContext
                        }
                        val exchangeable = response.codeType == CodeType.CODE_WITH_EXCHANGEABLE_AMOUNT
                        response
                            .currencyIsoCode
                            ?.let { isoCode ->
                                val amount = Money(
                                    amount = response.amount ?: 0.0,
                                    currencyIsoCode = isoCode
                                )
                                val fee = Money(
                                    amount = response.fee ?: 0.0,
                                    currencyIsoCode = isoCode
                                )
                                // Missing amount or fee counts as 0.0; for example amount 10.0 and
                                // fee 0.5 give a total of 10.5, the value later checked against
                                // the balance.
                                val total = amount + fee
                                BarcodeData.WithAmount(
                                    id = response.transactionId,
                                    currencyIsoCode = isoCode,
                                    money = amount,
                                    fee = fee,
                                    total = total,
                                    receiver = response.receiverName,
                                    description = response.description,
                                    wallet = wallet,
                                    isExchangeable = exchangeable,
                                )
                            }
                            ?.let { barcodeData ->
                                this@DalvenixPayViewModel.barcodeData.emit(barcodeData)
                                // The balance-aware button state is computed before the success
                                // event, so the screen opened by scanSuccess already sees it.
                                buttonState.emit(
                                    getButtonState(
                                        barcodeData = barcodeData
                                    )
                                )
                                scanSuccess.emit(
                                    DalvenixPayUiEvent.SuccessfulScan
                                )
                            }
                    }

                    // No amount is known yet, so no balance check is done here and buttonState
                    // keeps the Default value set at the start of the read.
                    CodeType.CODE_WITHOUT_AMOUNT -> response
                        .currencyIsoCode
                        ?.let {
                            if (wallet == null || currencyIsoCode == null) {
                                return@withContext
                            }
                            // The code's currency must appear in the supported list; otherwise the
                            // scan is reported as an invalid barcode and logged.
                            val currency = supportedCurrencies
                                .firstOrNull { it.isoCode == currencyIsoCode }
                            if (currency == null) {
                                errors.emit(
                                    BarcodeError.INVALID_BARCODE
                                )
                                // The first cached country is used only to label the logged
                                // exception.
                                val country =
                                    settings
                                        .readCachedSettings()
                                        ?.countries
                                        ?.firstOrNull()
                                Logger.logException(
                                    IllegalArgumentException(
                                        "$currencyIsoCode not supported for ${country?.isoCode.orEmpty()}"
                                    )
                                )
                                return@withContext
                            }
                            // Verified users, including those renewing verification, get the
                            // verified minimum and maximum; every other status gets the standard
                            // limits.
                            val personalInfoStatus = userDataRepository
                                .loadUserData()
                                .personalInfoStatus
                            val (
                                minimalAmount,
                                maximalAmount,
                            ) = if (personalInfoStatus == PersonalInfoStatus.Verified ||
                                personalInfoStatus == PersonalInfoStatus.RenewVerification
                            ) {
                                currency.minVerifiedAmount to currency.maxVerifiedAmount
                            } else {
                                currency.minAmount to currency.maxAmount
                            }
                            // Money, fee and total stay null until the user enters an amount
                            // through onAmountEntered.
                            BarcodeData.WithoutAmount(
                                id = response.transactionId,
                                currencyIsoCode = currencyIsoCode,
                                money = null,
                                fee = null,
                                total = null,
                                receiver = response.receiverName,
                                description = null,
                                wallet = wallet
                                    .copy(
                                        minAmount = minimalAmount,
                                        maxAmount = maximalAmount,
                                        precision = 0.01
                                    ),
                            )
                        }
                        ?.let {
                            barcodeData.emit(it)
                            scanSuccess.emit(DalvenixPayUiEvent.SuccessfulScan)
                        }

                    // A reward is emitted only when both currency and amount are present;
                    // otherwise nothing is emitted.
                    CodeType.REWARD_CODE -> response
                        .currencyIsoCode
                        ?.let { isoCode ->
                            response
                                .amount
                                ?.let { amount ->
                                    RewardCode(
                                        Money(
                                            amount = amount,
                                            currencyIsoCode = isoCode
                                        )
                                    )
                                }
                        }
                        ?.let {
                            rewardCode.emit(it)
                        }

                    // Emits only when the response has an active card with an id; the transaction
                    // id travels with it.
                    CodeType.CODE_WITH_ALIAS_PAN -> response
                        .card
                        ?.activeCard
                        ?.cardId
                        ?.let { cardId ->
                            cardPan.emit(
                                value = CodeWithAliasPan(
                                    id = response.transactionId,
                                    cardId = cardId
                                )
                            )
                        }

                    // Codes this screen cannot pay just dismiss.
                    CodeType.CODE_WITH_PENDING_AMOUNT,
                    CodeType.UNKNOWN -> dismissSignal.emit(Unit)
                }
            }
        }
    }

    /**
     * Emits the stored flag, defaulting to true when it was never set; nothing in this class
     * writes it.
     */
    override fun onPermissionResult() {
        viewModelScope.launch {
            firstTimeOpened.emit(
                preferences.getBoolean(
                    "is_dalvenix_pay_first_time_opened",
                    true
                )
            )
        }
    }

    /**
     * Called after the user enters an amount, and by onReloadAmount with a refreshed wallet.
     */
    fun onAmountEntered(barcodeData: BarcodeData) {
        viewModelScope.launch(dispatchers.background) {
            this@DalvenixPayViewModel.barcodeData.emit(null)
            // While the request runs, the button keeps the new data but reports insufficient
            // balance, and barcodeData is null.
            buttonState.emit(
                ButtonState.Default(
                    barcodeData = barcodeData,
                    hasSufficientBalance = false
                )
            )
            val newAmount = when (barcodeData) {
                is BarcodeData.WithAmount -> {
                    // Fixed-amount codes need no server round trip; exchangeable and amountless
                    // codes send the amount and use the server's returned data instead.
                    if (!barcodeData.isExchangeable) {
                        barcodeData
                    } else {
                        getOrHandleFailure(
                            payRepository.setCodeAmount(
                                amount = barcodeData
                            )
                        ) {
                            // On failure the coroutine returns early, leaving barcodeData null and
                            // the button in its interim state.
                            handleFailure(it)
                        } ?: return@launch
                    }
                }

                is BarcodeData.WithoutAmount -> getOrHandleFailure(
                    payRepository.setCodeAmount(
                        amount = barcodeData
                    )
                ) { handleFailure(it) } ?: return@launch
            }
            // The resulting code data and its balance-checked button are published together.
            this@DalvenixPayViewModel.barcodeData.emit(newAmount)
            buttonState
                .emit(
                    getButtonState(
                        barcodeData = newAmount
                    )
                )
        }
    }

    /**
     * Only forwards the tapped code to the UI; state is unchanged.
     */
    fun onAmountTapped(amount: BarcodeData.WithAmount) {
        viewModelScope.launch {
            amountTapped.emit(amount)
        }
    }

    /**
     * Replaces the current code without recomputing the button, so the description is what
     * onPayConfirmed later sends.
     */
    fun onDescriptionEntered(barcodeData: BarcodeData) {
        viewModelScope.launch {
            this@DalvenixPayViewModel.barcodeData.emit(barcodeData)
        }
    }

    /**
     * Amount and fee come from the caller rather than from barcodeData; id, currency and
     * description come from barcodeData.
     */
    fun onPayConfirmed(
        barcodeData: BarcodeData,
        amount: Double,
        feeAmount: Double,
    ) {
        viewModelScope.launch(dispatchers.background) {
            loading.emit(true)
            // The result is matched directly instead of going through getOrHandleFailure, so
            // failures reach handleFailure after loading is cleared here.
            val response = payRepository.confirmCode(
                code = barcodeData.id,
                amount = amount,
                fee = feeAmount,
                currencyIsoCode = barcodeData.currencyIsoCode,
                description = barcodeData.description
            )
            withContext(dispatchers.main) {
                loading.emit(false)
                when (response) {
                    is Either.Left -> handleFailure(response.value)
                    is Either.Right -> payConfirmed.emit(response.value)
                }
            }
        }
    }

    /**
     * Refreshes the wallet for the code currently held, then recomputes the amount and button
     * through onAmountEntered.
     */
    fun onReloadAmount() {
        viewModelScope.launch {
            loading.emit(true)
            barcodeData
                .value
                ?.let { barcodeData ->
                    getOrHandleFailure(
                        walletRepository.getWalletStatus(barcodeData.currencyIsoCode),
                    )?.let {
                        // Only the wallet is replaced; the code's other fields are kept through
                        // copy in either subtype.
                        Wallet.fromBalance(balance = it.balance)
                    }?.let { wallet ->
                        when (barcodeData) {
                            is BarcodeData.WithAmount -> barcodeData.copy(wallet = wallet)
                            is BarcodeData.WithoutAmount -> barcodeData.copy(wallet = wallet)
                        }
                    }
                }
                ?.let {
                    // onAmountEntered launches its own coroutine, so the loading false below can
                    // be emitted before that recomputation finishes.
                    onAmountEntered(barcodeData = it)
                }
            loading.emit(false)
        }
    }

    /**
     * Tells the scanning UI to start reading codes again.
     */
    fun onResumeScanning() {
        viewModelScope.launch {
            scanningResumed.emit(true)
        }
    }

    /**
     * Checks the balance only when both the code amount and the total are positive; for example
     * money 10.0 with total 10.5 checks 10.5 in the code's currency, while money 0.0 returns
     * Default without a balance check.
     */
    private suspend fun getButtonState(barcodeData: BarcodeData): ButtonState {
        val defaultButtonState = ButtonState.Default(
            barcodeData = barcodeData,
            hasSufficientBalance = false
        )

        val amountInCode = barcodeData.money

        val shouldCheckBalance: Boolean = when {
            amountInCode == null -> false
            amountInCode.amount > 0 -> true
            else -> false
        }

        if (!shouldCheckBalance) {
            return defaultButtonState
        }

        val requiredAmountInUserCurrency = barcodeData.total

        val shouldCheckAmountValue: Boolean = when {
            requiredAmountInUserCurrency == null -> false
            requiredAmountInUserCurrency.amount > 0 -> true
            else -> false

        }

        if (!shouldCheckAmountValue) {
            return defaultButtonState
        }

        // No-op statement; the null check above has already excluded a null total.
        requiredAmountInUserCurrency!!

        // The three statuses map to an enabled button, a warning naming the code's currency, and
        // an insufficient-balance warning.
        return when (
            getOrHandleFailure(
                walletRepository.checkUserWalletsHasAmount(
                    amount = requiredAmountInUserCurrency.amount,
                    currencyCode = barcodeData.currencyIsoCode,
                    type = null
                )
            )
        ) {
            UserWalletAmountStatus.CorrectCurrencyHasEnoughAmount -> ButtonState.Default(
                barcodeData = barcodeData,
                hasSufficientBalance = true
            )
            UserWalletAmountStatus.FoundAnotherCurrencyWhereUserHasEnoughBalance -> {
                ButtonState.HasSufficientBalanceInAnotherCurrencyWarning(
                    barcodeData = barcodeData,
                    currencyIsoCode = barcodeData.currencyIsoCode
                )
            }

            UserWalletAmountStatus.NotEnoughBalanceInAnyCurrency -> {
                ButtonState.InsufficientBalanceWarning(
                    barcodeData = barcodeData
                )
            }

            // A failed balance check yields null here and is shown as sufficient balance, so the
            // button stays enabled.
            null -> ButtonState.Default(
                barcodeData = barcodeData,
                hasSufficientBalance = true
            )
        }
    }
}
