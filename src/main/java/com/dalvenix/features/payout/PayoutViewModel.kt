/*
 * Builds and holds the state of a payout screen whose tabs are the payout methods in the cached
 * settings: cash, IBAN, ATM and EasyPay. initPublic decides the path. A logged-out user gets
 * placeholder tabs with no limits, and a logged-in user goes through initPrivate. initPrivate
 * loads the wallet status, lets WalletUseCase pick the wallets for each method, fetches limits for
 * each currency and resolves the territory, then replaces the whole state. Each create*Content
 * helper reads the tabs already in state so that a chosen currency survives a rebuild.
 * onCurrencyChanged and onNewLocation later edit single parts of that state.
 */
package com.dalvenix.features.payout

import androidx.lifecycle.viewModelScope
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.CoroutineDispatchers
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.domain.Currency
import com.dalvenix.libraries.core.ui.extensions.emitEvent
import com.dalvenix.libraries.core.user.PreferencesRepository
import com.dalvenix.libraries.core.user.UserDataRepository
import com.dalvenix.libraries.core.user.booleanPreference
import com.dalvenix.libraries.core.views.Wallet
import com.dalvenix.libraries.locations.AddressMapper
import com.dalvenix.libraries.locations.Coordinates
import com.dalvenix.libraries.locations.UsersLocationRepository
import com.dalvenix.libraries.settings.data.SettingsRepository
import com.dalvenix.libraries.settings.model.Settings
import com.dalvenix.libraries.territory.GetTerritoryUseCase
import com.dalvenix.libraries.territory.TerritoryRepository
import com.dalvenix.libraries.transactionmethods.TransactionType
import com.dalvenix.libraries.transactionmethods.WalletUseCase
import com.dalvenix.libraries.wallet.HomeWalletStatus
import com.dalvenix.libraries.wallet.WalletLimits
import com.dalvenix.libraries.wallet.WalletRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * View model for the payout screen. getTerritoryUseCase is a public val, while the other
 * collaborators are private.
 */
internal class PayoutViewModel(
    private val walletRepository: WalletRepository,
    private val settingsRepository: SettingsRepository,
    private val usersLocationRepository: UsersLocationRepository,
    private val walletUseCase: WalletUseCase,
    preferencesRepository: PreferencesRepository,
    private val dispatchers: CoroutineDispatchers,
    private val userDataRepository: UserDataRepository,
    private val addressMapper: AddressMapper,
    private val territoryRepository: TerritoryRepository,
    val getTerritoryUseCase: GetTerritoryUseCase
) : BaseViewModel() {

    /**
     * Made with no replay, so an event emitted while nothing collects is lost.
     */
    val eventFlow = MutableSharedFlow<Any>()

    /**
     * Read once when the view model is created, so a login or logout afterwards does not change
     * which path initPublic takes.
     */
    val isLoggedIn = userDataRepository.isUserDataValid()

    /**
     * Starting state shown before either init runs: a single None tab and no selected method. User
     * data is only loaded when the user is logged in.
     */
    val state = MutableStateFlow(
        PayoutUiState(
            selectedTransactionMethod = null,
            tabs = listOf(PayoutUiState.Content.None),
            personalInfoStatus = if (isLoggedIn) {
                userDataRepository.loadUserData().personalInfoStatus
            } else {
                null
            }
        )
    )

    /**
     * Stored preference, defaulting to true when it has never been written.
     */
    private val firstTimeOpened = preferencesRepository.booleanPreference(
        IS_FIRST_TIME,
        true
    )
    /**
     * Delegated to firstTimeOpened, so each read goes through the preference. It is only copied
     * into the state in initPrivate.
     */
    private var isFirstTime by firstTimeOpened

    /**
     * Rebuilds one tab for a new currency. It takes the first wallet of the tab whose balance is
     * in that currency, or keeps the tab's current wallet. For example, with EUR and USD wallets,
     * picking USD selects the USD wallet, while picking GBP keeps the current wallet and only
     * changes the currency. Limits are fetched again for the chosen wallet. EasyPay and any other
     * method fall through to null, so onCurrencyChanged leaves those tabs unchanged.
     */
    private suspend fun updateContentCurrency(
        content: PayoutUiState.Content,
        currency: Currency
    ): PayoutUiState.Content? {
        val wallet = content.getWallets().firstOrNull {
            it.balance?.currency == currency
        } ?: content.getWallet()
        return when (content.transactionMethod) {
            Settings.TransactionMethod.CashPayout.instance -> PayoutUiState.Content.Cash(
                wallet = wallet,
                wallets = content.getWallets(),
                walletLimits = getWalletLimits(wallet, Settings.TransactionMethod.CashPayout.instance),
                currency = currency
            )

            Settings.TransactionMethod.IbanPayout.instance -> PayoutUiState.Content.Bank(
                wallet = wallet,
                wallets = content.getWallets(),
                walletLimits = getWalletLimits(wallet, Settings.TransactionMethod.IbanPayout.instance),
                currency = currency
            )

            Settings.TransactionMethod.AtmPayout.instance -> PayoutUiState.Content.Atm(
                wallet = wallet,
                wallets = content.getWallets(),
                walletLimits = getWalletLimits(wallet, Settings.TransactionMethod.AtmPayout.instance),
                currency = currency
            )

            else -> null
        }
    }

    /**
     * Builds the ATM tab from the wallets WalletUseCase selects for an ATM payout. The first item
     * of the pair is the default wallet, and the second is the list the user can choose from. A
     * null result or a null default wallet returns null, and the tab is then left out of the tab
     * list.
     */
    private suspend fun createAtmContent(
        settings: Settings,
        status: HomeWalletStatus
    ): PayoutUiState.Content? {
        // Reads the ATM tab of the state as it was before this rebuild. On the first load that tab
        // does not exist, so the content is null.
        val content = state.value.tabs.firstOrNull {
            it.transactionMethod is Settings.TransactionMethod.AtmPayout
        }
        val walletResult = walletUseCase.selectWallets(
            walletStatus = status,
            settings = settings,
            transactionMethod = Settings.TransactionMethod.AtmPayout.instance,
            transactionType = TransactionType.PAYOUT
        ) ?: return null
        val firstWallet = walletResult.first ?: return null

        // Keeps the earlier currency choice. If the old tab had USD and the new list has a USD
        // wallet, that wallet is used. Otherwise, or when there is no earlier currency, the
        // default wallet is used.
        val wallet = content?.getCurrency()?.let {
            walletResult.second.firstOrNull { wallet ->
                wallet.balance?.currency == it
            } ?: firstWallet
        } ?: firstWallet
        // The currency is carried over from the old tab, so it is null on a first build even
        // though a wallet is set.
        return PayoutUiState.Content.Atm(
            wallets = walletResult.second,
            wallet = wallet,
            walletLimits = getWalletLimits(wallet, Settings.TransactionMethod.AtmPayout.instance),
            currency = content?.getCurrency()
        )
    }

    /**
     * Same steps as createAtmContent, for the IBAN payout method and its bank limits.
     */
    private suspend fun createBankContent(
        settings: Settings,
        status: HomeWalletStatus
    ): PayoutUiState.Content? {
        val content = state.value.tabs.firstOrNull {
            it.transactionMethod is Settings.TransactionMethod.IbanPayout
        }
        val walletResult = walletUseCase.selectWallets(
            walletStatus = status,
            settings = settings,
            transactionMethod = Settings.TransactionMethod.IbanPayout.instance,
            transactionType = TransactionType.PAYOUT
        ) ?: return null
        val firstWallet = walletResult.first ?: return null
        val wallet = content?.getCurrency()?.let {
            walletResult.second.firstOrNull { wallet ->
                wallet.balance?.currency == it
            } ?: firstWallet
        } ?: firstWallet
        return PayoutUiState.Content.Bank(
            wallets = walletResult.second,
            wallet = wallet,
            walletLimits = getWalletLimits(wallet, Settings.TransactionMethod.IbanPayout.instance),
            currency = content?.getCurrency()
        )
    }

    /**
     * Same steps as createAtmContent, for the cash payout method and its cash limits.
     */
    private suspend fun createCashContent(
        settings: Settings,
        status: HomeWalletStatus
    ): PayoutUiState.Content? {
        val content = state.value.tabs.firstOrNull {
            it.transactionMethod is Settings.TransactionMethod.CashPayout
        }
        val walletResult = walletUseCase.selectWallets(
            walletStatus = status,
            settings = settings,
            transactionMethod = Settings.TransactionMethod.CashPayout.instance,
            transactionType = TransactionType.PAYOUT
        ) ?: return null
        val firstWallet = walletResult.first ?: return null

        val wallet = content?.getCurrency()?.let {
            walletResult.second.firstOrNull { wallet ->
                wallet.balance?.currency == it
            } ?: firstWallet
        } ?: firstWallet
        return PayoutUiState.Content.Cash(
            wallets = walletResult.second,
            wallet = wallet,
            walletLimits = getWalletLimits(wallet, Settings.TransactionMethod.CashPayout.instance),
            currency = content?.getCurrency()
        )
    }

    /**
     * Same steps as createAtmContent, for EasyPay. It also passes the country config's
     * checkTransactionRequirements flag through as the last positional argument.
     */
    private suspend fun createEasyPayContent(
        settings: Settings,
        status: HomeWalletStatus,
        checkTransactionRequirements: Boolean
    ): PayoutUiState.Content? {
        val content = state.value.tabs.firstOrNull {
            it.transactionMethod is Settings.TransactionMethod.EasyPayPayout
        }
        val walletResult = walletUseCase.selectWallets(
            walletStatus = status,
            settings = settings,
            transactionMethod = Settings.TransactionMethod.EasyPayPayout.instance,
            transactionType = TransactionType.PAYOUT
        ) ?: return null
        val firstWallet = walletResult.first ?: return null

        val wallet = content?.getCurrency()?.let {
            walletResult.second.firstOrNull { wallet ->
                wallet.balance?.currency == it
            } ?: firstWallet
        } ?: firstWallet
        return PayoutUiState.Content.EasyPay(
            wallet = wallet,
            wallets = walletResult.second,
            walletLimits = getWalletLimits(wallet, Settings.TransactionMethod.EasyPayPayout.instance),
            currency = content?.getCurrency(),
            checkTransactionRequirements
        )
    }

    /**
     * Limits depend on the wallet's balance currency. With no wallet, no balance or no currency it
     * returns null without calling the repository. A failed repository call also ends as null
     * limits, because null is the fallback given to getOrHandleFailure. Methods other than the
     * four payout types get null.
     */
    private suspend fun getWalletLimits(
        wallet: Wallet?,
        method: Settings.TransactionMethod
    ): WalletLimits? {
        val currency = wallet?.balance?.currency ?: return null
        return when (method) {
            Settings.TransactionMethod.AtmPayout.instance -> walletRepository
                .getAtmLimits(currency).getOrHandleFailure(null)

            Settings.TransactionMethod.IbanPayout.instance -> walletRepository
                .getBankLimits(currency).getOrHandleFailure(null)

            Settings.TransactionMethod.CashPayout.instance -> walletRepository
                .getCashLimits(currency).getOrHandleFailure(null)

            Settings.TransactionMethod.EasyPayPayout.instance -> walletRepository
                .getEasyPayLimits(currency).getOrHandleFailure(null)

            else -> null
        }
    }

    /**
     * Full load for a logged-in user, run on the background dispatcher.
     */
    fun initPrivate() {
        viewModelScope.launch(dispatchers.background) {
            loadingState.emit(true)
            // Without cached settings there is nothing to build tabs from, so loading stops and
            // the state is left as it was.
            val settings = settingsRepository.readCachedSettings() ?: run {
                loadingState.emit(false)
                return@launch
            }
            // With no wallet status the coroutine ends here.
            val homeWalletStatus = walletRepository.getStatus(false)
                .getOrHandleFailure(null) ?: return@launch
            val personalInfoStatus = userDataRepository.loadUserData().personalInfoStatus

            // May call WalletUseCase and the limit endpoints once per configured method. The
            // helpers it calls read the old state, so this has to run before the state is
            // replaced.
            val transactionMethods = settings.mapToTransactionMethods(homeWalletStatus)

            // The address value can be null, and then currentTerritory stays null.
            val userLocation = (usersLocationRepository.getUsersAddress()
                .await() as Either.Right).value
            // A null country code is passed as an empty string rather than skipped.
            val currentTerritory = userLocation
                ?.let {
                    territoryRepository.getTerritoryByCountryCode(it.countryCode.orEmpty())
                }
            val selectedTerritory = getTerritoryUseCase()
            val currentState = state.value
            // The earlier method is kept only while the selected territory is the same. After a
            // territory change the old method may no longer be offered, so the selection is reset.
            val currentMethod = if (currentState.selectedTerritory == selectedTerritory) {
                currentState.selectedTransactionMethod
            } else {
                null
            }
            // Falls back in three steps: the tab of the kept method, then the first tab, then None
            // when the settings produced no tabs at all.
            val transactionMethod = transactionMethods.firstOrNull {
                it.transactionMethod == currentMethod
            } ?: transactionMethods.firstOrNull() ?: PayoutUiState.Content.None

            // Builds a new PayoutUiState rather than copying the old one. Any field not passed
            // here returns to its default.
            state.update { state ->
                PayoutUiState(
                    tabs = transactionMethods,
                    selectedTransactionMethod = transactionMethod.transactionMethod,
                    currentTerritory = currentTerritory,
                    selectedTerritory = selectedTerritory,
                    isFirstTime = isFirstTime,
                    isPublic = false,
                    personalInfoStatus = personalInfoStatus
                )
            }

            loadingState.emit(false)
        }
    }

    /**
     * Entry point of the screen. A logged-in user gets the full private load.
     */
    fun initPublic() {
        if (isLoggedIn) {
            initPrivate()
        } else {
            // Loading is raised on the calling thread before the coroutine starts, so it shows
            // without waiting for the dispatcher.
            emitEvent(loadingState, true)
            viewModelScope.launch(dispatchers.background) {
                val settings = settingsRepository.readCachedSettings() ?: run {
                    loadingState.emit(false)
                    return@launch
                }
                // Public tabs come from the settings with a null wallet status. Every method
                // therefore gets the default wallet, no wallet list and no limits, and cash is
                // preselected.
                state.emit(
                    PayoutUiState(
                        tabs = settings.mapToTransactionMethods(null),
                        isPublic = true,
                        selectedTransactionMethod = Settings.TransactionMethod.CashPayout.instance,
                        personalInfoStatus = null
                    )
                )
                loadingState.emit(false)
            }
        }
    }

    /**
     * Extension on Settings, so each `this` passed to the create*Content helpers is these
     * settings. Tabs keep the order of countryConfiguration. Unknown methods and helpers that
     * return null add nothing, and nothing removes a second config for the same method.
     */
    private suspend fun Settings.mapToTransactionMethods(
        homeWalletStatus: HomeWalletStatus?
    ): List<PayoutUiState.Content> {
        val data = mutableListOf<PayoutUiState.Content>()
        // With a null status every known method gets a placeholder tab. With a status, each tab
        // depends on wallet selection and can be dropped.
        countryConfiguration.forEach { config ->
            config.transactionMethod.let {
                when (it) {
                    Settings.TransactionMethod.CashPayout.instance -> {
                        if (homeWalletStatus == null) {
                            PayoutUiState.Content.Cash(
                                wallet = PayoutUiState.defaultWallet,
                                wallets = emptyList(),
                                walletLimits = null,
                                currency = null
                            )
                        } else {
                            val content = createCashContent(this, homeWalletStatus)
                            content?.isEnabled = config.isNew
                            content
                        }
                    }

                    Settings.TransactionMethod.IbanPayout.instance -> {
                        if (homeWalletStatus == null) {
                            PayoutUiState.Content.Bank(
                                wallet = PayoutUiState.defaultWallet,
                                wallets = emptyList(),
                                walletLimits = null,
                                currency = null
                            )
                        } else {
                            val content = createBankContent(this, homeWalletStatus)
                            content?.isEnabled = config.isNew
                            content
                        }
                    }

                    Settings.TransactionMethod.AtmPayout.instance -> {
                        if (homeWalletStatus == null) {
                            PayoutUiState.Content.Atm(
                                wallet = PayoutUiState.defaultWallet,
                                wallets = emptyList(),
                                walletLimits = null,
                                currency = null
                            )
                        } else {
                            val content = createAtmContent(this, homeWalletStatus)
                            content?.isEnabled = config.isNew
                            content
                        }
                    }

                    Settings.TransactionMethod.EasyPayPayout.instance -> {
                        if (homeWalletStatus == null) {
                            // EasyPay placeholders always pass false for
                            // checkTransactionRequirements, whatever the config says.
                            PayoutUiState.Content.EasyPay(
                                wallet = PayoutUiState.defaultWallet,
                                wallets = emptyList(),
                                walletLimits = null,
                                currency = null,
                                false
                            )
                        } else {
                            val content = createEasyPayContent(
                                this,
                                homeWalletStatus,
                                config.checkTransactionRequirements
                            )
                            content?.isEnabled = config.isNew
                            content
                        }
                    }

                    else -> null
                }
            }?.let(data::add)
        }
        return data
    }

    /**
     * Runs on viewModelScope's default dispatcher, not the background one.
     */
    fun onCurrencyChanged(currency: Currency, transactionMethod: Settings.TransactionMethod) {
        viewModelScope.launch {
            // update may run its lambda more than once when the state changes concurrently. Each
            // run calls updateContentCurrency again, which can fetch limits again.
            state.update { state ->
                val tabs = state.tabs
                val content = tabs.firstOrNull {
                    it.transactionMethod == transactionMethod
                }?.run {
                    // A missing tab or a null rebuild, as for EasyPay, leaves the launch through
                    // return@launch, so the state is not written at all.
                    updateContentCurrency(this, currency)
                } ?: return@launch
                // Replaces every tab whose method equals the rebuilt one and keeps the other tabs
                // as they are.
                state.copy(tabs = tabs.map { tab ->
                    if (tab.transactionMethod == content.transactionMethod) {
                        content
                    } else {
                        tab
                    }
                })
            }
        }
    }

    /**
     * The territories are applied to the current state.value, so changes made while geocoding
     * are kept.
     */
    private suspend fun onNewLocation(coordinates: Coordinates, uiState: PayoutUiState) {
        // Reverse geocoding may suspend for a network lookup, which is why the state is read again
        // afterwards rather than taken from uiState.
        val address = addressMapper.reverseGeocode(coordinates)
        // When there is no address or no country code, currentTerritory is set to null and clears
        // any earlier value.
        val currentTerritory =
            address?.countryCode?.let { territoryRepository.getTerritoryByCountryCode(it) }
        // The selected territory is refreshed too. The tabs are not rebuilt here, so only
        // initPrivate reloads the methods for a new territory.
        val selectedTerritory = getTerritoryUseCase()
        state.update {
            it.copy(
                currentTerritory = currentTerritory,
                selectedTerritory = selectedTerritory
            )
        }
    }

    /** A position from the location provider: the territory the user is in. */
    fun onNewLocation(coordinates: Coordinates) {
        // Geocoding runs off the main dispatcher. The snapshot passed along is the state at the
        // moment the position arrived.
        viewModelScope.launch(dispatchers.background) { onNewLocation(coordinates, state.value) }
    }

    companion object {
        /**
         * Preference key behind isFirstTime.
         */
        private const val IS_FIRST_TIME = "is_payout_first_time_opened"
    }
}
