/*
 * Drives a screen for sending money to a phone number. It holds one immutable state object in
 * uiState and emits one-off events through uiActions. The screen sends every input to
 * onViewAction, which either updates the state directly or launches a coroutine. DataPassed must
 * come first: it loads either the signed-in user's wallets, with per-currency limits from cached
 * settings, or a single public wallet. Amount and phone edits recompute whether the button is
 * payable; BuyTapped fetches a fee and asks for confirmation; the confirm actions sign a body and
 * send it, and handleFailure maps API error codes back to dialogs.
 */
package com.dalvenix.features.sendmoney

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.CoroutineDispatchers
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.views.confirmpayment.Fee
import com.dalvenix.libraries.core.domain.Currency
import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.core.user.PersonalInfoStatus
import com.dalvenix.libraries.core.user.UserDataRepository
import com.dalvenix.libraries.core.user.usecases.UserUseCases
import com.dalvenix.libraries.core.views.Wallet
import com.dalvenix.libraries.fee.FeesRepository
import com.dalvenix.libraries.locations.UsersLocationRepository
import com.dalvenix.libraries.phoneinput.contacts.SelectedContact
import com.dalvenix.libraries.profile.ProfileRepository
import com.dalvenix.libraries.settings.data.SettingsRepository
import com.dalvenix.libraries.settings.model.Settings
import com.dalvenix.libraries.signature.RequestSigner
import com.dalvenix.libraries.wallet.Account
import com.dalvenix.libraries.wallet.UserWalletAmountStatus
import com.dalvenix.libraries.wallet.WalletRepository
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.full.declaredMemberProperties
import kotlin.reflect.full.memberProperties
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SendMoneyViewModel(
    private val walletRepository: WalletRepository,
    private val sendMoneyRepository: SendMoneyRepository,
    private val feesRepository: FeesRepository,
    private val requestSigner: RequestSigner,
    private val dispatchers: CoroutineDispatchers,
    private val userDataRepository: UserDataRepository,
    private val usersLocationRepository: UsersLocationRepository,
    private val settingsRepository: SettingsRepository,
    private val phoneNumberUtil: PhoneNumberUtil,
    private val profileRepository: ProfileRepository,
    private val selectedAccountIdUseCase: UserUseCases.GetSelectedAccountId
) : BaseViewModel() {
    /**
     * Starts with no wallet, no phone number and a Default(false) button, so nothing is payable
     * until DataPassed and an amount check have run.
     */
    val uiState = MutableStateFlow(
        SendMoneyUiState(
            phoneNumber = null,
            selectedContact = null,
            message = "",
            initialMessage = null,
            wallet = null,
            wallets = emptyList(),
            totalBalance = Money.ZERO,
            initialAmount = null,
            amount = null,
            isPublic = false,
            buttonState = SendMoneyUiState.ButtonUiState.Default(false),
            isRepeatTransaction = false
        )
    )
    /**
     * Has no replay, so an event emitted while nothing collects is not delivered later.
     */
    val uiActions = MutableSharedFlow<SendMoneyUiAction>()
    /**
     * Read once at construction, so DataPassed picks the private or public flow from the login
     * state when the ViewModel was created, not when the action arrives.
     */
    val userLoggedIn = userDataRepository.isUserDataValid()
    /**
     * Holds the last signed body sent by either confirm path. handleFailure reads its receiver for
     * code 10005, so both paths assign it before calling sendTransaction.
     */
    private lateinit var body: SendMoneyBody

    /**
     * Only ApiError codes are mapped to screen events, and each mapped case turns loading off
     * first. Any other code or failure type goes to the base handling.
     */
    override fun handleFailure(failure: Failure) {
        if (failure is Failure.ApiError) {
            viewModelScope.launch(dispatchers.background) {
                loadingState.emit(false)
                when (failure.code) {
                    // InviteUser carries the receiver of the last sent body. onInviteUserConfirmed
                    // then sends the current state again with forcePaymentToPhoneNumberWithoutUser
                    // set.
                    10005 ->
                        uiActions.emit(SendMoneyUiAction.InviteUser(body.receiverPhoneNumber))

                    // Two codes show the same dialog type with different message texts.
                    10028 -> uiActions.emit(
                        SendMoneyUiAction.ShowVerifyProfileDialog(messageResId = R.string.confirm_send_warning_not_signed_tier_text)
                    )

                    10100 -> uiActions.emit(
                        SendMoneyUiAction.ShowVerifyProfileDialog(R.string.confirm_send_warning_not_verified_tier_text)
                    )

                    10023 ->
                        uiActions.emit(SendMoneyUiAction.InsufficientBalance)

                    10024 ->
                        uiActions.emit(SendMoneyUiAction.ShowCanNotSendToHimselfErrorDialog)

                    else -> super.handleFailure(failure)
                }
            }
        } else super.handleFailure(failure)
    }

    /**
     * Returns null when user data is not valid. Otherwise it prefers the stored phone number and
     * falls back to the profile's number, which is null when the profile call yields nothing.
     */
    suspend fun fetchPhoneNumber(): String? {
        if (!userDataRepository.isUserDataValid()) return null
        return userDataRepository.loadUserData().userPhoneNumber
            ?: getOrHandleFailure(profileRepository.getProfile())?.phoneNumber
    }

    /**
     * Leaves the phone number in the state untouched when none is found.
     */
    private suspend fun loadUserDataWithPhoneNumber() {
        fetchPhoneNumber()?.let { phoneNumber ->
            uiState.changeState { copy(phoneNumber = phoneNumber) }
        }
    }

    // Atomic: the amount check changes the state from a background thread while the screen changes it
    // from the main thread; a plain read and write could lose one of the two changes.
    private fun <T> MutableStateFlow<T>.changeState(block: T.() -> T) = update(block)

    /**
     * Loads the signed-in user's wallets. Only Account.Default entries whose currency is among the
     * supported W2W currencies in cached settings become selectable wallets; without cached
     * settings the list is empty.
     */
    private suspend fun initPrivate(
        currencyIsoCode: String?,
        initialAmount: Double?,
        contact: SelectedContact?,
        apiMessage: String?
    ) {
        // Fetched only once, so later DataPassed actions keep a phone number already in the state.
        if (uiState.value.phoneNumber == null) loadUserDataWithPhoneNumber()
        loadingState.emit(true)
        // Without a wallet status the method stops here, before any state is written.
        val status = getOrHandleFailure(walletRepository.getStatus(false)) ?: return
        val supportedCurrencies =
            settingsRepository.readCachedSettings()
                ?.getSupportedCurrencies(Settings.TransactionMethod.W2WTransaction.instance)
                ?: emptyList()
        val accounts = status.accounts.filterIsInstance<Account.Default>()
        val wallets = accounts.mapNotNull { account ->
            buildWallet(account, supportedCurrencies)
        }
        val selectedAccountId = selectedAccountIdUseCase.execute()
        // The explicit currency wins over the selected account id, and both are parsed as ISO
        // codes. With neither, walletCurrency is null and no account matches.
        val walletCurrency = (currencyIsoCode ?: selectedAccountId)?.let(Currency::fromIsoCode)
        val initialAccount = accounts.firstOrNull { it.balance.currency == walletCurrency }
        val selectedAccount = initialAccount ?: status.defaultAccount
        // The passed amount is kept only when an account in that currency exists. Example:
        // currencyIsoCode USD with initialAmount 25.0 but only a EUR account gives the default
        // account, a null amount and isRepeatTransaction false.
        val amount = if (initialAccount == null) null else initialAmount
        // Falls back from the chosen account to the default account and then to the first wallet.
        // It stays null when none of their currencies is supported.
        val wallet = buildWallet(selectedAccount, supportedCurrencies)
            ?: buildWallet(status.defaultAccount, supportedCurrencies) ?: wallets.firstOrNull()

        loadingState.emit(false)
        uiState.changeState {
            copy(
                selectedContact = contact,
                initialMessage = apiMessage,
                wallet = wallet,
                wallets = wallets,
                totalBalance = status.totalBalance,
                initialAmount = amount,
                isPublic = false,
                isRepeatTransaction = amount != null
            )
        }
    }

    /**
     * Used when the user is not signed in. It builds one wallet from the public status limits with
     * a fixed 0.01 precision and clears the phone number.
     */
    private suspend fun initPublic() {
        loadingState.emit(true)
        val status = getOrHandleFailure(walletRepository.getPublicWalletStatus()) ?: return
        loadingState.emit(false)
        uiState.changeState {
            copy(
                phoneNumber = null,
                wallet = Wallet(
                    balance = status.balance,
                    minAmount = status.minAmount.amount,
                    maxAmount = status.maxAmount.amount,
                    precision = 0.01
                ),
                isPublic = true
            )
        }
    }

    /**
     * Asks the wallet repository whether the amount is covered, checking a null amount as 0.0. It
     * then stores the amount, the matching wallet and the button state in one atomic update.
     */
    fun onAmountChanged(context: Context, amount: Double?, currencyIsoCode: String) {
        viewModelScope.launch(dispatchers.background) {
            val checkStatus =
                getOrHandleFailure(
                    walletRepository.checkUserWalletsHasAmount(
                        amount ?: 0.0,
                        currencyIsoCode,
                        2
                    )
                )
            val value = uiState.value
            // The public flow keeps the wallet set by initPublic. Otherwise null when no wallet in
            // wallets has this currency, and isPayable then returns false.
            val wallet = if (value.isPublic) value.wallet
            else value.wallets.firstOrNull { it.balance.currency.isoCode == currencyIsoCode }
            // A warning from the balance check overrides the payable test. A check that yields
            // null falls through to the same Default state as a sufficient balance.
            val buttonState = when (checkStatus) {
                UserWalletAmountStatus.FoundAnotherCurrencyWhereUserHasEnoughBalance -> {
                    SendMoneyUiState.ButtonUiState.Warning.HasSufficientBalanceInAnotherCurrencyWarning(
                        context,
                        Currency.fromIsoCode(currencyIsoCode).displayCode
                    )
                }

                UserWalletAmountStatus.NotEnoughBalanceInAnyCurrency ->
                    SendMoneyUiState.ButtonUiState.Warning.InsufficientBalanceWarning(
                        context
                    )

                UserWalletAmountStatus.CorrectCurrencyHasEnoughAmount, null ->
                    SendMoneyUiState.ButtonUiState.Default(
                        isPayable(amount, wallet, value.phoneNumber)
                    )
            }

            uiState.changeState { copy(amount = amount, wallet = wallet, buttonState = buttonState) }
        }
    }

    /**
     * A Warning button state is kept as it is; only a Default state is recomputed for the new
     * number with the current amount and wallet.
     */
    private fun onPhoneNumberChanged(phoneNumber: String?) {
        uiState.changeState {
            val newButtonState = when (buttonState) {
                is SendMoneyUiState.ButtonUiState.Warning -> buttonState
                is SendMoneyUiState.ButtonUiState.Default -> SendMoneyUiState.ButtonUiState.Default(
                    isPayable(amount, wallet, phoneNumber)
                )
            }
            // Clearing the number to null or "" also drops the chosen contact. isPublic is
            // recomputed from whether user data is valid at this moment.
            copy(
                phoneNumber = phoneNumber,
                selectedContact = if (phoneNumber.isNullOrEmpty()) null else selectedContact,
                isPublic = !userDataRepository.isUserDataValid(),
                buttonState = newButtonState
            )
        }
    }

    private fun onMessageChanged(message: String) =
        uiState.changeState { copy(message = message) }

    private fun onContactSelected(contact: SelectedContact) =
        uiState.changeState { copy(selectedContact = contact) }

    private fun onCurrencyChanged(wallet: Wallet) =
        uiState.changeState { copy(wallet = wallet) }

    /**
     * This and onInitialMessageSet clear the one-shot initial values once the screen reports
     * InitialAmountSet or InitialMessageSet.
     */
    private fun onInitialAmountSet() =
        uiState.changeState { copy(initialAmount = null) }

    private fun onInitialMessageSet() =
        uiState.changeState { copy(initialMessage = null) }

    /**
     * Fetches the fee for the current amount before asking for confirmation. With no amount the
     * fee is requested for 0.0, and with no wallet the currency falls back to EUR.
     */
    private suspend fun onBuyTapped() {
        loadingState.emit(true)
        val uiState = uiState.value
        val amount = Money(
            uiState.amount ?: 0.0,
            uiState.wallet?.balance?.currency ?: Currency.EUR
        )
        // The unchecked cast lets getOrHandleFailure take the repository result as Either<Failure,
        // Fee>. A null fee stops the method here with loading still on.
        val dalvenixFee =
            getOrHandleFailure(
                @Suppress("UNCHECKED_CAST")
                (feesRepository.getDalvenixFee(
                    amount,
                    2
                ) as Either<Failure, Fee>)
            )
                ?: return
        loadingState.emit(false)
        // Checked only after the fee request, so a missing number ends the method with loading off
        // and no dialog.
        val phoneNumber =
            uiState.phoneNumber ?: return
        uiActions.emit(
            SendMoneyUiAction.ShowConfirmationDialog(
                amount,
                dalvenixFee,
                message = uiState.message,
                phoneNumber
            )
        )
    }

    /**
     * Builds the transfer body from the current state, signs it and sends it with the user's
     * location. It needs a phone number; without one nothing happens and loading is never started.
     */
    private suspend fun onBuyConfirmed() {
        val uiState = uiState.value
        val phoneNumber = uiState.phoneNumber ?: return
        loadingState.emit(true)
        val body = SendMoneyBody(
            amount = uiState.amountMoney.amount,
            currencyIsoCode = uiState.amountMoney.currency.isoCode,
            receiverPhoneNumber = phoneNumber,
            note = uiState.message,
            forcePaymentToPhoneNumberWithoutUser = false
        )
        // The RSA key is loaded lazily on first signing
        if (requestSigner.rsaKey == null) {
            requestSigner.rsaKey = requestSigner.userDataRepository.loadUserData().rsaKey
        }
        // The !! throws when neither the signer nor the stored user data holds a key.
        val rsaKey = requestSigner.rsaKey!!

        // Signs the body properties sorted by name as "name=value" pairs joined with '&'
        val queryParams = requestSigner.stringRepresentationCreator.filterSignatureProperties(
            SendMoneyBody::class.declaredMemberProperties
        )
            .associateBy(
                keySelector = { property -> requestSigner.stringRepresentationCreator.getSerialName(property) },
                valueTransform = { property ->
                    requestSigner.stringRepresentationCreator.stringRepresentation(body, property)
                }
            )
            .toSortedMap()
            .map { "${it.key.lowercase()}=${it.value.orEmpty()}" }
            .joinToString("&")
            .trim()

        // The map is sorted on the serial names before they are lowercased, and a null
        // representation becomes an empty value. Example: names amount and note with
        // representations 10 and null give amount=10&note=.
        val signature = requestSigner.signer.sign(queryParams, rsaKey)
        // The signature is written by reflection into the property whose serial name is
        // "signature", after the string was built from the unsigned body. first throws if no such
        // property exists.
        @Suppress("UNCHECKED_CAST")
        val signatureProperty = SendMoneyBody::class.memberProperties
            .first { RequestSigner.getSerialName(it) == "signature" } as KMutableProperty1<SendMoneyBody, Any?>
        signatureProperty.set(body, signature)
        // Stored before sending, so that handleFailure can read the receiver of this body.
        this.body = body

        // A location failure does not stop the send: any result other than Right sends with a null
        // location.
        val location: String? =
            (usersLocationRepository.getUsersLocation().await() as? Either.Right)?.value
        // Only a non-null result turns loading off and emits Success carrying that result.
        getOrHandleFailure(sendMoneyRepository.sendTransaction(this.body, location))
            ?.let {
                loadingState.emit(false)
                uiActions.emit(SendMoneyUiAction.Success(it))
            }
    }

    /**
     * Signs and sends the same way as onBuyConfirmed, but sets
     * forcePaymentToPhoneNumberWithoutUser to true. On success it emits UserInvited without the
     * result.
     */
    private suspend fun onInviteUserConfirmed() {
        val uiState = uiState.value
        val phoneNumber = uiState.phoneNumber ?: return
        loadingState.emit(true)
        val body = SendMoneyBody(
            amount = uiState.amountMoney.amount,
            currencyIsoCode = uiState.amountMoney.currency.isoCode,
            receiverPhoneNumber = phoneNumber,
            note = uiState.message,
            forcePaymentToPhoneNumberWithoutUser = true
        )
        // The RSA key is loaded lazily on first signing
        if (requestSigner.rsaKey == null) {
            requestSigner.rsaKey = requestSigner.userDataRepository.loadUserData().rsaKey
        }
        val rsaKey = requestSigner.rsaKey!!

        // Signs the body properties sorted by name as "name=value" pairs joined with '&'
        val queryParams = requestSigner.stringRepresentationCreator.filterSignatureProperties(
            SendMoneyBody::class.declaredMemberProperties
        )
            .associateBy(
                keySelector = { property -> requestSigner.stringRepresentationCreator.getSerialName(property) },
                valueTransform = { property ->
                    requestSigner.stringRepresentationCreator.stringRepresentation(body, property)
                }
            )
            .toSortedMap()
            .map { "${it.key.lowercase()}=${it.value.orEmpty()}" }
            .joinToString("&")
            .trim()

        val signature = requestSigner.signer.sign(queryParams, rsaKey)
        @Suppress("UNCHECKED_CAST")
        val signatureProperty = SendMoneyBody::class.memberProperties
            .first { RequestSigner.getSerialName(it) == "signature" } as KMutableProperty1<SendMoneyBody, Any?>
        signatureProperty.set(body, signature)
        // The qualified this refers to the ViewModel's field, just as this.body does in
        // onBuyConfirmed.
        this@SendMoneyViewModel.body = body

        val location: String? =
            (usersLocationRepository.getUsersLocation().await() as? Either.Right)?.value
        getOrHandleFailure(sendMoneyRepository.sendTransaction(this.body, location))
            ?.let {
                loadingState.emit(false)
                uiActions.emit(SendMoneyUiAction.UserInvited)
            }
    }

    /**
     * The close animation follows isRepeatTransaction, which is set only in initPrivate and is
     * true only when an initial amount was kept.
     */
    private suspend fun onConfirmedButtonTapped() {
        uiActions.emit(
            SendMoneyUiAction.CloseScreen(
                animated = uiState.value.isRepeatTransaction
            )
        )
    }

    /**
     * isSuccess likewise mirrors isRepeatTransaction rather than the outcome of the transfer.
     */
    private suspend fun onTransactionDetailsTapped(transactionId: String) {
        uiActions.emit(
            SendMoneyUiAction.ShowTransactionDetails(
                isSuccess = uiState.value.isRepeatTransaction,
                transactionId = transactionId
            )
        )
    }

    /**
     * Forwards the action carried by the warning button unchanged.
     */
    private suspend fun onWarningButtonTapped(action: SendMoneyUiAction) {
        uiActions.emit(action)
    }

    /**
     * Returns null when the account's currency is not in the supported list. Verified and
     * RenewVerification users get the verified minimum and maximum, others get the basic limits,
     * and precision defaults to 0.01.
     */
    private fun buildWallet(account: Account, supportedCurrencies: List<Settings.SupportedCurrency>): Wallet? {
        // User data is loaded again on every call, so once for each wallet built.
        val currentPersonalInfo = userDataRepository.loadUserData().personalInfoStatus
        val isVerified = currentPersonalInfo.let {
            it is PersonalInfoStatus.Verified ||
                it is PersonalInfoStatus.RenewVerification
        }
        val supportedCurrency = supportedCurrencies
            .firstOrNull { it.isoCode == account.balance.currency.isoCode }
            ?: return null

        return Wallet(
            balance = account.balance,
            minAmount =
                if (isVerified) supportedCurrency.minVerifiedAmount
                else supportedCurrency.minAmount,
            maxAmount =
                if (isVerified) supportedCurrency.maxVerifiedAmount
                else supportedCurrency.maxAmount,
            precision = supportedCurrency.precision ?: 0.01
        )
    }

    /**
     * True only when there is a wallet, the number is valid and the amount lies within the
     * wallet's limits, inclusive. Example: with min 1.0 and max 500.0, an amount of 500.0 gives
     * true, while a null amount counts as 0.0 and gives false.
     */
    private fun isPayable(amount: Double?, wallet: Wallet?, phoneNumber: String?): Boolean {
        val phoneValid = if (phoneNumber != null) {
            try {
                // A "+" is prefixed and no region is given, so the number must already carry its
                // country code. Any exception from parsing counts as invalid.
                val parsedNumber =
                    phoneNumberUtil.parse("+$phoneNumber", null)
                phoneNumberUtil.isValidNumber(parsedNumber)
            } catch (e: Exception) {
                false
            }
        } else false
        return wallet != null &&
            phoneValid &&
            (amount ?: 0.0) >= wallet.minAmount &&
            (amount ?: 0.0) <= wallet.maxAmount
    }

    /**
     * Entry point for all screen input. Edits update the state on the calling thread, while
     * network and event work is launched in viewModelScope.
     */
    fun onViewAction(action: SendMoneyViewAction) {
        when (action) {
            is SendMoneyViewAction.DataPassed -> if (userLoggedIn) {
                viewModelScope.launch {
                    initPrivate(
                        action.currencyIsoCode,
                        action.initialAmount,
                        action.contact,
                        action.apiMessage
                    )
                }
            } else viewModelScope.launch { initPublic() }
            SendMoneyViewAction.BuyTapped -> viewModelScope.launch { onBuyTapped() }
            SendMoneyViewAction.BuyConfirmed -> viewModelScope.launch { onBuyConfirmed() }
            SendMoneyViewAction.ConfirmedButtonTapped ->
                viewModelScope.launch { onConfirmedButtonTapped() }

            SendMoneyViewAction.InviteConfirmed ->
                viewModelScope.launch { onInviteUserConfirmed() }

            SendMoneyViewAction.InitialAmountSet -> onInitialAmountSet()
            SendMoneyViewAction.InitialMessageSet -> onInitialMessageSet()

            is SendMoneyViewAction.AmountChanged -> {
                // A missing currency code is checked as EUR.
                val currencyCode = action.currencyCode ?: Currency.EUR.isoCode
                onAmountChanged(action.context, action.amount, currencyCode)
            }
            is SendMoneyViewAction.CurrencyChanged -> onCurrencyChanged(action.wallet)
            is SendMoneyViewAction.MessageChanged -> onMessageChanged(action.message)
            is SendMoneyViewAction.ContactSelected -> onContactSelected(action.contact)
            is SendMoneyViewAction.PhoneNumberChanged ->
                onPhoneNumberChanged(action.phoneNumber)

            is SendMoneyViewAction.TransactionDetailsTapped ->
                viewModelScope.launch { onTransactionDetailsTapped(action.transactionId) }

            is SendMoneyViewAction.WarningButtonTapped ->
                viewModelScope.launch { onWarningButtonTapped(action.action) }
        }
    }

    companion object
}
