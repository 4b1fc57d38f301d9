/*
 * Drives the home screen: it holds a state that is either a registered-user or an
 * unregistered-user variant, and it turns use-case results, push notifications and deep-link
 * intents into one-off HomeEvents for the UI. Construction starts an async start(), which sets the
 * initial state, loads settings and, for registered users, runs the onboarding,
 * notification-prompt and blocked-card checks. Later calls such as updateBalance, getFeed and
 * updateProfileStatus copy fields into RegisteredUserUi. Most entry points first ask
 * isRegistered(), so an unregistered user either gets nothing or, through dispatchGuardedEvent, a
 * create-profile dialog. Public methods wrap private suspend ones in launch, so callers never
 * suspend.
 */
package com.dalvenix.features.home

import android.os.Build
import androidx.lifecycle.viewModelScope
import com.dalvenix.features.home.feed.FeedItem
import com.dalvenix.features.home.feed.FeedUseCases
import com.dalvenix.features.home.rateapp.AppReviewUseCases
import com.dalvenix.features.services.binance.usecases.BinanceUseCases
import com.dalvenix.libraries.actions.ExternalAppIntent
import com.dalvenix.libraries.core.Logger
import com.dalvenix.libraries.core.base.BaseViewModel2
import com.dalvenix.libraries.core.domain.Currency
import com.dalvenix.libraries.core.extensions.formatWithDecimals
import com.dalvenix.libraries.core.user.PersonalInfoStatus
import com.dalvenix.libraries.core.user.usecases.OnboardingStatusKey
import com.dalvenix.libraries.core.user.usecases.UserUseCases
import com.dalvenix.libraries.nikulipe.NikulipeStatusEnum
import com.dalvenix.libraries.nikulipe.usecases.NikulipeUseCases
import com.dalvenix.libraries.privateservices.usecases.PartnerUseCases
import com.dalvenix.libraries.profile.ProfileStatus
import com.dalvenix.libraries.profile.usecases.ProfileUseCases
import com.dalvenix.libraries.pushnotifications.NotificationDispatcher
import com.dalvenix.libraries.settings.usecase.SettingsUseCases
import com.dalvenix.libraries.territory.GetTerritoryUseCase
import com.dalvenix.libraries.wallet.Account
import com.dalvenix.libraries.wallet.usecases.WalletUseCases
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.text.joinStrings

/**
 * @param blockedCardInfoUseCase Use this to get latest synchronized blocked card info.
 * @param updateBlockedCardInfoUseCase Use this to synchronize blocked card info.
 */
internal class HomeViewModel(
    private val userDataExistsUseCase: UserUseCases.GetUserDataExists,
    private val userDataUseCase: UserUseCases.GetUserData,
    private val personalInfoStatusUseCase: UserUseCases.UpdatePersonalInfoStatus,
    private val transactionStatusUseCase: WalletUseCases.GetTransactionStatus,
    private val walletStatusUseCase: WalletUseCases.GetStatus,
    private val exchangeRateCurrenciesUseCase: WalletUseCases.GetExchangeRateActiveCurrencies,
    private val createWalletUseCase: WalletUseCases.CreateUserWallet,
    private val feedUseCase: FeedUseCases.GetFeed,
    private val privateServiceDetailsUseCase: PartnerUseCases.GetPrivateServiceDetails,
    private val sendReviewUseCase: AppReviewUseCases.SendReview,
    private val settingsUseCase: SettingsUseCases.GetSettings,
    private val updateBlockedCardInfoUseCase: ProfileUseCases.UpdateBlockedCardInfo,
    private val blockedCardInfoUseCase: ProfileUseCases.GetBlockedCardInfo,
    private val isUserBlockedUseCase: ProfileUseCases.IsUserBlocked,
    private val binanceTransactionUseCase: BinanceUseCases.GetBinanceTransaction,
    private val nikulipeTransactionUseCase: NikulipeUseCases.GetNikulipeTransaction,
    private val territoryUseCase: GetTerritoryUseCase,
    private val selectedAccountIdUseCase: UserUseCases.GetSelectedAccountId,
    private val setSelectedAccountIdUseCase: UserUseCases.SetSelectedAccountId,
    private val onboardingStatusUseCase: UserUseCases.GetOnboardingStatus,
    private val setOnboardingStatusUseCase: UserUseCases.SetOnboardingStatus,
    private val notificationPromptDisplayedUseCase: UserUseCases.GetIsNotificationPromptDisplayed,
    private val profileUseCase: ProfileUseCases.GetProfile,
    dispatcher: NotificationDispatcher,
) : BaseViewModel2<HomeUiState, HomeEvent>() {

    var handled = false

    // Read once when the view model is built and not refreshed afterwards.
    var territory = territoryUseCase()

    // Four coroutines run side by side, so the three notification flows are collected even while
    // start() is still suspended.
    init {
        launch { start() }
        launch {
            dispatcher.transactionFlow.collect { transactionId ->
                if (isRegistered()) {
                    // A separate coroutine handles each id, so the collect loop keeps receiving
                    // while the transaction status is fetched. Ids that arrive while the user is
                    // unregistered are dropped, not queued.
                    this@HomeViewModel.launch { onTransactionNotificationReceived(transactionId) }
                }
            }
        }
        launch {
            dispatcher.giveawayFlow.collect { params ->
                emitEvent(HomeEvent.OpenGiveawayInfoScreen(params))
            }
        }
        launch {
            dispatcher.rateAppFlow.collect {
                emitEvent(HomeEvent.ShowRateAppDialog())
            }
        }
    }

    // A null result from the use case, or a failed one, leaves feed null, and the registered state
    // then gets an empty list. If the state is not RegisteredUserUi, the current state is set
    // again unchanged.
    suspend fun getFeed() {
        val feed = feedUseCase()?.getOrHandleFailure()
        (state.value as? HomeUiState.RegisteredUserUi)?.let {
            setState(it.copy(feedItems = feed ?: listOf()))
        } ?: setState(state.value)
    }

    // Registered users get the requested event; anyone else gets the create-profile dialog
    // instead, and the requested event is discarded.
    fun dispatchGuardedEvent(event: HomeEvent) {
        if (isRegistered()) {
            emitEvent(event)
        } else {
            emitEvent(HomeEvent.ShowCreateProfileDialog())
        }
    }

    // Queried on every call and not cached, so a profile created during the session is seen by the
    // next check.
    fun isRegistered(): Boolean = userDataExistsUseCase()

    fun updateBalance() {
        // Does nothing for unregistered users. The success branch casts the state to
        // RegisteredUserUi without a safe cast, so it relies on start() having set that variant
        // first.
        if (isRegistered()) launch {
            walletStatusUseCase(true)?.fold({ failure ->
                setIdle()
                showFailure(failure)
            }, {
                setIdle()
                // A missing id becomes empty and goes straight to defaultAccount. For example, id
                // "EUR" with accounts [USD, EUR] shows EUR, and id "GBP" with no GBP account falls
                // back to defaultAccount.
                val selectedAccountId = selectedAccountIdUseCase().orEmpty()
                val uiState = state.value as HomeUiState.RegisteredUserUi
                val account = (if (selectedAccountId.isNotEmpty()) {
                    it.accounts.find { account ->
                        account.currencyCode == selectedAccountId
                    } ?: it.defaultAccount
                } else {
                    it.defaultAccount
                })
                setState(
                    uiState.copy(
                        shownAccount = account,
                        walletStatus = it,
                        isUserBlocked = isUserBlockedUseCase()
                    )
                )
                // Runs after the state is set, so the card-secure screen opens over a home screen
                // that already shows the new balance.
                it.cardSecureTransactionId?.let { transactionId ->
                    emitEvent(HomeEvent.OpenCardSecure(transactionId))
                }
            })
        }
    }

    private suspend fun start() {
        // The state is set before any other work so that later casts to RegisteredUserUi succeed
        // for registered users.
        setState(
            when {
                isRegistered() -> HomeUiState.RegisteredUserUi(
                    feedItems = listOf(),
                    shownAccount = null,
                    walletStatus = null,
                    isUserBlocked = null,
                    onboardingAnimations = arrayListOf<Any>(),
                    currentAnimationIndex = 0,
                    profileStatus = null,
                    profileName = ""
                )
                else -> HomeUiState.UnregisteredUserUi()
            }
        )
        // Only a failure is reported. A successful settings load needs no state change here, and a
        // null result skips both branches.
        settingsUseCase(false)?.fold(
            ifLeft = {
                showFailure(it)
            },
            ifRight = {}
        )
        if (isRegistered()) {
            // These two run concurrently, so the onboarding delay does not hold up the
            // blocked-card sync below.
            viewModelScope.launch { startOnboardingAnimationIfNeeded() }
            launch { openNotificationPromptIfNeeded() }
            // Synchronizes first, then reads, so the read returns the just-synced blocked-card
            // info rather than an older copy. If the read gives null, no dialog is shown.
            updateBlockedCardInfoUseCase.execute()
            blockedCardInfoUseCase()?.let {
                delay(250L)
                emitEvent(HomeEvent.ShowBlockedUserProfile(it.cardName))
            }
        }
    }

    /**
     * Start onboarding with a little delay.
     */
    private suspend fun startOnboardingAnimationIfNeeded() {
        // Waits ONBOARDING_START_DELAY (200 ms). Only an explicit true for SUCCESS_REGISTER starts
        // onboarding; false or null skips it. startOnboarding() later stores false, so the flag
        // acts as a one-time trigger.
        delay(ONBOARDING_START_DELAY)
        if (onboardingStatusUseCase(OnboardingStatusKey.SUCCESS_REGISTER) == true) {
            emitEvent(HomeEvent.StartOnboarding)
        }
    }

    private suspend fun openNotificationPromptIfNeeded() {
        // TIRAMISU is API level 33, the Android version that requires the runtime notification
        // permission. The prompt appears only if it has not been recorded as shown, including when
        // that value is null.
        val is13OrNewer = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
        if (notificationPromptDisplayedUseCase() != true && is13OrNewer) {
            emitEvent(HomeEvent.OpenNotificationPrompt)
        }
    }

    // The card-secure screen opens only when the current transaction status equals the id from the
    // notification. Any other id, a failure or a null result is ignored.
    private suspend fun onTransactionNotificationReceived(transactionId: String) {
        transactionStatusUseCase()?.fold(
            ifRight = {
                if (it == transactionId) {
                    emitEvent(HomeEvent.OpenCardSecure(transactionId))
                }
            },
            ifLeft = {}
        )
    }

    // The error callback emits the error screen. The success screen is emitted only when a
    // non-null response comes back. setIdle runs after either outcome, once the call returns.
    private suspend fun onBinanceTransactionReceived(uri: String) {
        setLoading()
        val response = binanceTransactionUseCase(uri)?.getOrHandleFailure {
            emitEvent(HomeEvent.OpenBinanceErrorScreen())
        }
        setIdle()
        response?.let {
            emitEvent(HomeEvent.OpenBinanceSuccessScreen(it))
        }
    }

    private suspend fun onNikulipeTransactionReceived(uri: String) {
        setLoading()
        val response = nikulipeTransactionUseCase(uri)?.getOrHandleFailure {
            emitEvent(HomeEvent.OpenNikulipeErrorScreen())
        }
        setIdle()
        // A null status emits nothing. An unknown code, where find returns null, or any enum value
        // other than WAITING and SUCCESS lands in the else branch and opens the failed screen.
        response?.let {
            it.status?.let { status ->
                when (NikulipeStatusEnum.values().find { it.code == status }) {
                    NikulipeStatusEnum.WAITING -> emitEvent(
                        HomeEvent.OpenNikulipeWaitingScreen(
                            it.describeCode
                        )
                    )

                    // The amount is formatted with two decimals, and a missing ISO code is passed
                    // as an empty string.
                    NikulipeStatusEnum.SUCCESS -> emitEvent(
                        HomeEvent.OpenNikulipeSuccessScreen(
                            it.amount.formatWithDecimals(2),
                            it.currencyIsoCode ?: "",
                            it.describeCode,
                            it.transactionID
                        )
                    )

                    else -> emitEvent(
                        HomeEvent.OpenNikulipeFailedScreen(
                            it.describeCode
                        )
                    )
                }
            }
        }

    }

    private suspend fun loadServiceDetails(feedItem: FeedItem) {
        // Loading starts only when a partner id exists; otherwise the item is logged with its
        // title and nothing is shown. On success, a null service leads to the update-available
        // dialog, an out-of-service partner to the not-available screen, and anything else opens
        // the service.
        feedItem.partnerId?.let { partnerId ->
            setLoading()
            privateServiceDetailsUseCase(partnerId)?.fold(ifRight = { service ->
                setIdle()
                service?.let {
                    if (it.partnerOutOfService) {
                        emitEvent(HomeEvent.ShowServiceNotAvailable(it))
                    } else {
                        emitEvent(HomeEvent.OpenService(it))
                    }
                } ?: run {
                    emitEvent(HomeEvent.ShowUpdateAvailable())
                }
            }, ifLeft = {
                setIdle()
                showFailure(it)
            })
        } ?: run {
            Logger.logException(Exception("FeedItem ${feedItem.title} PartnerId is null"))
        }
    }

    // On success the currency's ISO code is stored as the selected account id. updateBalance then
    // matches it against account.currencyCode, so the new wallet becomes the shown account.
    // Exceptions from the call are logged, not rethrown.
    private suspend fun createUserWallet(currency: Currency) {
        try {
            createWalletUseCase(currency)?.fold(
                ifRight = {
                    setIdle()
                    setSelectedAccountIdUseCase(currency.isoCode)
                    updateBalance()
                },
                ifLeft = {
                    setIdle()
                    showFailure(it)
                }
            )
        } catch (e: Exception) {
            Logger.logException(e)
        }
    }

    // Stores the choice before refreshing, so updateBalance reads the new id when it picks
    // shownAccount.
    private suspend fun saveChosenAccount(account: Account) {
        setSelectedAccountIdUseCase(account.currencyCode)
        updateBalance()
    }

    private suspend fun setStartOnboardingFlag() {
        // Storing false stops startOnboardingAnimationIfNeeded from emitting StartOnboarding on
        // later starts.
        setOnboardingStatusUseCase(
            UserUseCases.SetOnboardingStatusParams(OnboardingStatusKey.SUCCESS_REGISTER, false)
        )
    }

    // Offers only currencies the user has no account for. For example, active currencies [USD,
    // EUR, GBP] with an existing EUR account give [USD, GBP].
    private suspend fun showAddAccountPicker(currentlyHaveAccounts: List<Account>) {
        exchangeRateCurrenciesUseCase()?.fold(
            ifLeft = {
                setIdle()
                showFailure(it)
            },
            ifRight = {
                setIdle()
                val missingAccounts =
                    it.filterNot { currency -> currentlyHaveAccounts.any { account -> account.currencyCode == currency.isoCode } }
                emitEvent(HomeEvent.ShowAddAccountPicker(missingAccounts))
            }
        )
    }

    // The state changes only when it is RegisteredUserUi and the profile carries a status code. A
    // failed or null profile result, or a missing code, leaves it as it was.
    private suspend fun updateProfileStatus() {
        profileUseCase()?.map {
            (state.value as? HomeUiState.RegisteredUserUi)?.let { uiState ->
                it.profileStatusCode?.let { statusCode ->
                    setState(
                        uiState.copy(
                            profileStatus = ProfileStatus.fromCode(statusCode),
                            profileName = joinStrings(it.firstName, it.lastName)
                        )
                    )
                }
            }
        }
    }

    // Success needs no UI change; only failures are reported.
    private suspend fun onReviewWritten(review: String) {
        sendReviewUseCase(review)?.fold(ifLeft = {
            showFailure(it)
        }, ifRight = {})
    }

    // Most branches act only for registered users and silently drop the intent otherwise; no
    // create-profile dialog is shown here. News, transactions, web view and card-secure intents
    // open without that check.
    private suspend fun onExternalIntentReceived(intent: ExternalAppIntent) {
        when (intent) {
            is ExternalAppIntent.VerifyPersonalId -> {
                if (isRegistered()) {
                    val userData = userDataUseCase() ?: return
                    // Opens verification only when the personal-info status says an action is
                    // required; missing user data ends the branch.
                    if (!userData.personalInfoStatus.requiresAction) {
                        return
                    }
                    emitEvent(HomeEvent.OpenProfileVerification())
                }
            }

            is ExternalAppIntent.ProfileVerification -> {
                if (isRegistered()) {
                    val userData = userDataUseCase() ?: return

                    val personalStatus = userData.personalInfoStatus
                    // Either in-progress status blocks a second verification flow. Any other
                    // status, including Verified, opens it.
                    if (personalStatus == PersonalInfoStatus.ManualVerificationInProgress) return
                    if (personalStatus == PersonalInfoStatus.VerificationInProgress) return

                    emitEvent(HomeEvent.OpenProfileVerification())
                }
            }

            is ExternalAppIntent.TransactionTemplate -> {
                if (isRegistered()) {
                    emitEvent(HomeEvent.OpenServiceTransactionFromTemplate(intent.id))
                }
            }

            is ExternalAppIntent.PartnerPayment -> {
                // The query is checked before registration. A deep link without query parameters
                // is logged with its path even for registered users, and no screen opens.
                if (intent.uri.query != null) {
                    if (isRegistered()) {
                        emitEvent(HomeEvent.OpenServicePayment(intent.uri.toString()))
                    }
                } else {
                    Logger.logException(Exception("PartnerPayment Deep Link (${intent.uri.path}) Query params are null!"))
                }
            }

            is ExternalAppIntent.DalvenixPay -> {
                if (isRegistered()) {
                    emitEvent(HomeEvent.OpenDalvenixPay(intent.code))
                }
            }

            is ExternalAppIntent.VerificationCompleted -> {
                if (isRegistered()) {
                    // The status is stored locally as Verified before the dialog, so later checks
                    // of personalInfoStatus see the new value.
                    personalInfoStatusUseCase(PersonalInfoStatus.Verified.instance)
                    emitEvent(HomeEvent.ShowProfileVerifiedDialog())
                }
            }

            is ExternalAppIntent.OpenNewsScreen -> {
                emitEvent(HomeEvent.OpenNewsScreen())
            }

            is ExternalAppIntent.OpenTransactionsScreen -> {
                emitEvent(HomeEvent.OpenTransactionsScreen())
            }

            is ExternalAppIntent.ShowAppReview -> {
                if (isRegistered()) emitEvent(HomeEvent.ShowAppReviewNotification(intent.money))
            }

            // Matched by equality rather than by type, because this intent is a single object.
            ExternalAppIntent.OpenRateAppDialog -> {
                if (isRegistered()) emitEvent(HomeEvent.ShowRateAppDialog())
            }

            is ExternalAppIntent.ParkingExpired -> {
                if (isRegistered()) emitEvent(HomeEvent.OpenParkingScreen(intent.data))
            }

            is ExternalAppIntent.OpenWebViewScreen -> {
                emitEvent(HomeEvent.OpenWebViewScreen(intent.url, intent.title))
            }

            is ExternalAppIntent.OpenCardSecure -> {
                emitEvent(HomeEvent.OpenCardSecure(intent.transactionId))
            }

            is ExternalAppIntent.OpenDalvenixCardLimits -> {
                if (isRegistered()) emitEvent(HomeEvent.OpenDalvenixCardLimits(intent.guid))
            }

            is ExternalAppIntent.OpenBinanceTransactionScreen -> {
                // Runs in its own coroutine so the loading state and the network call do not hold
                // up the intent handler.
                if (isRegistered()) this.launch { onBinanceTransactionReceived(intent.url) }
            }

            is ExternalAppIntent.OpenNikulipeTransactionScreen -> {
                if (isRegistered()) this.launch { onNikulipeTransactionReceived(intent.url) }
            }

            is ExternalAppIntent.OpenGiveawayInfoScreen -> {
                if (isRegistered()) emitEvent(HomeEvent.OpenGiveawayInfoScreen(intent.giveawayScreenParameters))
            }

            is ExternalAppIntent.UnknownType -> {
                // Unknown types are only logged. Any subtype not listed above falls into the empty
                // else branch and is ignored.
                Logger.logException(Exception("Unknown notification type received"))
            }

            else -> {}
        }
    }

    fun onResume() {
        // Refreshes the feed on every resume, so items reflect the latest server data each time
        // the screen returns.
        launch {
            getFeed()
        }
    }

    // Each wrapper below starts its own coroutine and returns immediately. Two calls made quickly
    // can therefore run concurrently.
    fun openNotificationPrompt() = launch { openNotificationPromptIfNeeded() }

    fun saveAccount(account: Account) = launch { saveChosenAccount(account) }

    fun startOnboarding() = launch { setStartOnboardingFlag() }

    fun requestAddAccountPicker(currentlyActiveAccounts: List<Account>) = launch {
        showAddAccountPicker(currentlyActiveAccounts)
    }

    fun requestProfileStatus() = launch { updateProfileStatus() }

    fun submitReview(review: String) = launch { onReviewWritten(review) }

    fun openServiceDetails(feedItem: FeedItem) = launch { loadServiceDetails(feedItem) }

    fun createWallet(currency: Currency) = launch { createUserWallet(currency) }

    fun handleExternalIntent(intent: ExternalAppIntent) = launch {
        onExternalIntentReceived(intent)
    }

    companion object {
        /**
         * Milliseconds. This is separate from the 250 ms delay before the blocked-profile dialog
         * in start().
         */
        private const val ONBOARDING_START_DELAY = 200L
    }
}
