/*
 * Builds and keeps the top-up screen state: which payment-method tabs to show, which one is
 * selected, the user's territory and card flags. TopUpViewModel.init runs on construction and
 * again when the territory changes. For a logged-in user it reads cached settings, wallet status
 * and card data, turns each configured transaction method into a tab through selectedContent, and
 * writes the result into uiState in one compare-and-set loop. For a guest it builds placeholder
 * tabs through defaultContent. onNewLocation and checkIfSelectedTerritoryChanged only touch the
 * territory fields, and each load is bracketed by loadingState emissions.
 */
package com.dalvenix.features.topup

import android.location.Address
import androidx.lifecycle.viewModelScope
import com.dalvenix.features.cards.CardPaymentStatus.CREDIT_CARD_VALIDATION_IN_PROGRESS
import com.dalvenix.features.cards.CardPaymentStatus.USER_BLOCKED_CREDIT_CARD_UNSAFE
import com.dalvenix.features.cards.CardPaymentTypeData
import com.dalvenix.features.cards.CardsRepository
import com.dalvenix.features.topup.TopUpUiState.Content.Abon
import com.dalvenix.features.topup.TopUpUiState.Content.Card
import com.dalvenix.features.topup.TopUpUiState.Content.Cash
import com.dalvenix.features.topup.TopUpUiState.Content.Dimoco
import com.dalvenix.features.topup.TopUpUiState.Content.EasyPay
import com.dalvenix.features.topup.TopUpUiState.Content.Iban
import com.dalvenix.features.topup.TopUpUiState.Content.Nikulipe
import com.dalvenix.features.topup.TopUpUiState.Content.Paysafe
import com.dalvenix.features.topup.TopUpUiState.Content.VirtualIban
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.CoroutineDispatchers
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.user.PersonalInfoStatus
import com.dalvenix.libraries.core.user.PersonalInfoStatus.Child
import com.dalvenix.libraries.core.user.PersonalInfoStatus.VerifiedCountrySanctionList
import com.dalvenix.libraries.core.user.PreferencesRepository
import com.dalvenix.libraries.core.user.UserDataRepository
import com.dalvenix.libraries.core.user.booleanPreference
import com.dalvenix.libraries.locations.AddressMapper
import com.dalvenix.libraries.locations.Coordinates
import com.dalvenix.libraries.locations.UsersLocationRepository
import com.dalvenix.libraries.settings.data.SettingsRepository
import com.dalvenix.libraries.settings.model.Settings
import com.dalvenix.libraries.territory.GetTerritoryUseCase
import com.dalvenix.libraries.territory.TerritoryRepository
import com.dalvenix.libraries.transactionmethods.TransactionType.TOP_UP
import com.dalvenix.libraries.transactionmethods.WalletUseCase
import com.dalvenix.libraries.wallet.HomeWalletStatus
import com.dalvenix.libraries.wallet.WalletRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * preferencesRepository is not kept as a property; it is only used to back the isFirstTime
 * delegate.
 */
class TopUpViewModel(
    private val walletUseCase: WalletUseCase,
    private val walletRepository: WalletRepository,
    private val dispatchers: CoroutineDispatchers,
    private val cardsRepository: CardsRepository,
    preferencesRepository: PreferencesRepository,
    private val userDataRepository: UserDataRepository,
    private val usersLocationRepository: UsersLocationRepository,
    private val settingsRepository: SettingsRepository,
    private val addressMapper: AddressMapper,
    private val getTerritoryUseCase: GetTerritoryUseCase,
    private val territoryRepository: TerritoryRepository
) : BaseViewModel() {

    /**
     * Read once at construction, so every later call to init() takes the same branch even if the
     * login state changes afterwards.
     */
    val isLoggedIn: Boolean = userDataRepository.isUserDataValid()

    /**
     * Created with no replay and no buffer, so emit suspends until current collectors take the
     * event, and an event emitted while nobody collects is dropped.
     */
    val updateEvents: MutableSharedFlow<TopUpUiAction> = MutableSharedFlow()

    /**
     * Backed by a stored boolean under IS_FIRST_TIME that reads as true when nothing is stored
     * yet; init only copies it into uiState.
     */
    private var isFirstTime: Boolean by preferencesRepository.booleanPreference(IS_FIRST_TIME, true)

    /**
     * Gives the screen a state before init's coroutine finishes: a single None tab and, for a
     * logged-in user, the stored personal info status.
     */
    val uiState: MutableStateFlow<TopUpUiState> = MutableStateFlow(
        TopUpUiState(
            null,
            null,
            null,
            listOf(TopUpUiState.Content.None.none),
            false,
            null,
            null,
            false,
            if (isLoggedIn) userDataRepository.loadUserData().personalInfoStatus else PersonalInfoStatus.NotVerified.instance
        )
    )

    init {
        // This block must stay below the property initializers, because the launched coroutine
        // reads uiState and isFirstTime, which are not yet set while earlier initializers run.
        init()
    }

    private suspend fun getCardsData(): CardPaymentTypeData? {
        // A null result makes init treat the user as having no cards, and selectedContent then
        // drops the Card tab.
        return cardsRepository.getCardPaymentTypes().getOrHandleFailure()
    }

    /**
     * Returns null when selectWallets finds nothing or its first component is null; otherwise it
     * keeps the given transaction method, so four methods can share the Nikulipe content type.
     */
    private fun createNikulipeContent(
        settings: Settings,
        homeWalletStatus: HomeWalletStatus,
        transactionMethod: Settings.TransactionMethod
    ): TopUpUiState.Content.Nikulipe? = walletUseCase
        .selectWallets(homeWalletStatus, settings, transactionMethod, TOP_UP)
        ?.let { (wallet, wallets) ->
            wallet?.let {
                TopUpUiState.Content.Nikulipe(wallet, transactionMethod, wallets)
            }
        }

    /**
     * Reloads everything and overwrites tabs and selection; callers may run it more than once, and
     * each call launches a new coroutine.
     */
    fun init() {
        if (isLoggedIn) {
            viewModelScope.launch(dispatchers.main) {
                loadingState.emit(true)
                // Without cached settings the load stops, clears the loading flag and leaves
                // uiState untouched.
                val settings = settingsRepository.readCachedSettings() ?: return@launch loadingState.emit(false)
                val status = withContext(Dispatchers.IO) {
                    // A null wallet status ends the load the same way, before any card or location
                    // request is made.
                    walletRepository.getStatus(false).getOrHandleFailure()
                } ?: return@launch loadingState.emit(false)
                val cardPaymentTypeData = withContext(Dispatchers.IO) {
                    getCardsData()
                }
                // Missing card data is treated as an empty list, so blockedCard and inProgressCard
                // both become null.
                val cards = cardPaymentTypeData?.cards ?: listOf()
                val userStatus = userDataRepository.loadUserData().personalInfoStatus
                // Only the first matching card is kept for each of the two flags, even if several
                // cards share that status.
                val blockedCard = cards.firstOrNull { it.status == USER_BLOCKED_CREDIT_CARD_UNSAFE }
                val inProgressCard = cards.firstOrNull { it.status == CREDIT_CARD_VALIDATION_IN_PROGRESS }
                val tabs = buildContentList(settings, status, cardPaymentTypeData)
                val location = withContext(Dispatchers.IO) {
                    // A null address leaves currentTerritory null instead of failing the load.
                    val address = (usersLocationRepository.getUsersAddress().await() as Either.Right).value as Address?
                    address?.let {
                        territoryRepository.getTerritoryByCountryCode(it.countryCode.orEmpty())
                    }
                }
                val newTerritory = getTerritoryUseCase()
                // The previous selection survives only if the territory has not changed, for
                // example state with territory A and method X, reloaded while still in A, keeps X
                // if a tab for X still exists; after moving to B it falls back.
                val transactionMethod = uiState.value.takeIf { it.selectedTerritory == newTerritory }?.selectedTransactionMethod
                val selected = transactionMethod?.let { selected ->
                    tabs.firstOrNull { it.transactionMethod == selected }
                }
                // Fallback order: the previous method's tab, then the first tab, then the None
                // placeholder when settings produced no tabs at all.
                val selectedTab = selected ?: tabs.firstOrNull() ?: TopUpUiState.Content.None.none
                val selectedPayment = selectedTab.transactionMethod
                // Retries when another coroutine, such as onNewLocation, replaced uiState between
                // the read and the write; the territory is read again on every retry so it matches
                // the value being written.
                do {
                    val value = uiState.value
                    val territory = getTerritoryUseCase()
                } while (!uiState.compareAndSet(
                        value,
                        value.copy(
                            selectedTerritory = territory,
                            currentTerritory = location,
                            selectedTransactionMethod = selectedPayment,
                            tabs = tabs,
                            blockedCard = blockedCard,
                            validationInProgressCard = inProgressCard,
                            isFirstTime = isFirstTime,
                            personalInfoStatus = userStatus
                        )
                    ))
                // Cleared only on the success path here; the early returns above clear it
                // themselves.
                loadingState.emit(false)
            }
        } else {
            // The guest path never asks for wallet status, cards or location, so only the
            // settings-driven tabs are filled.
            viewModelScope.launch(dispatchers.background) {
                loadingState.emit(true)
                val settings = settingsRepository.readCachedSettings() ?: return@launch loadingState.emit(false)
                // Passing no wallet status makes buildContentList use defaultContent for every
                // method.
                val tabs = buildContentList(settings)
                do {
                    // The selection is always AbonPayment for guests, whether or not an Abon tab
                    // was built from the settings.
                    val value = uiState.value
                } while (!uiState.compareAndSet(
                        value,
                        value.copy(
                            selectedTransactionMethod = Settings.TransactionMethod.AbonPayment.instance,
                            tabs = tabs,
                            isPublic = true,
                            personalInfoStatus = PersonalInfoStatus.NotVerified.instance
                        )
                    ))
                loadingState.emit(false)
            }
        }
    }

    /**
     * Publishes the current territory and reloads the screen when it differs from the selected one.
     */
    fun checkIfSelectedTerritoryChanged() {
        // The update event is emitted on every call, even when nothing changed, and no reload
        // happens while selectedTerritory is still null.
        viewModelScope.launch {
            val territory = getTerritoryUseCase()
            updateEvents.emit(TopUpUiAction.UpdateLocation(territory))
            val selectedTerritory = uiState.value.selectedTerritory ?: return@launch
            if (selectedTerritory != territory) init()
        }
    }

    fun onNewLocation(coordinates: Coordinates) {
        viewModelScope.launch {
            // A null address or missing country code leaves territory null, which clears
            // currentTerritory in the state.
            val address = addressMapper.reverseGeocode(coordinates)
            val territory = address?.countryCode?.let {
                territoryRepository.getTerritoryByCountryCode(it)
            }
            // Only the two territory fields change here; tabs and the selected method stay as the
            // last init left them.
            do {
                val value = uiState.value
            } while (!uiState.compareAndSet(
                    value,
                    value.copy(
                        selectedTerritory = getTerritoryUseCase(),
                        currentTerritory = territory
                    )
                ))
        }
    }


    /**
     * Tabs follow the order of settings.countryConfiguration, and methods that produce no content
     * are skipped, so the list can be empty.
     */
    private fun buildContentList(
        settings: Settings,
        homeWalletStatus: HomeWalletStatus? = null,
        cardPaymentData: CardPaymentTypeData? = null
    ): ArrayList<TopUpUiState.Content> {
        val list = arrayListOf<TopUpUiState.Content>()
        settings.countryConfiguration.forEach { configuration ->
            val transactionMethod = configuration.transactionMethod
            // A null homeWalletStatus is what marks the guest path; the logged-in path always
            // passes one.
            val content = if (homeWalletStatus == null) {
                defaultContent(transactionMethod)
            } else {
                selectedContent(settings, homeWalletStatus, transactionMethod, cardPaymentData)
                    ?.apply {
                        // isSelected comes from the configuration's isNew flag and is set only on
                        // the logged-in path; default contents keep their own value.
                        isSelected = configuration.isNew
                    }
            }
            content?.let(list::add)
        }
        return list
    }

    /**
     * Builds placeholder content around TopUpUiState.defaultWallet with no wallet list, and null
     * for methods this screen does not handle.
     */
    private fun defaultContent(
        transactionMethod: Settings.TransactionMethod
    ): TopUpUiState.Content? {
        val wallet = TopUpUiState.defaultWallet
        return when (transactionMethod) {
            Settings.TransactionMethod.AbonPayment.instance -> Abon(wallet, listOf())
            Settings.TransactionMethod.CardPayment.instance -> Card(wallet, listOf(), CardPaymentTypeData())
            Settings.TransactionMethod.CashPayment.instance -> Cash(wallet, listOf())
            Settings.TransactionMethod.IbanPayment.instance -> Iban(wallet, emptyList())
            Settings.TransactionMethod.PaysafePayment.instance -> Paysafe(wallet, emptyList(), PersonalInfoStatus.NotVerified.instance)
            Settings.TransactionMethod.VirtualIbanPayment.instance -> VirtualIban(wallet, emptyList())
            Settings.TransactionMethod.DimocoPayment.instance -> Dimoco(wallet, listOf())
            Settings.TransactionMethod.EasyPayPayment.instance -> EasyPay(wallet, listOf())
            // These four methods share one content type and are told apart by the transaction
            // method stored inside it.
            Settings.TransactionMethod.EpsPayment.instance,
            Settings.TransactionMethod.BanklinqPayment.instance,
            Settings.TransactionMethod.GiropayPayment.instance,
            Settings.TransactionMethod.BlikPayment.instance -> Nikulipe(wallet, transactionMethod, emptyList())
            else -> null
        }
    }

    /**
     * Every branch returns null when walletFor finds nothing or yields a null wallet, so that
     * method gets no tab.
     */
    private fun selectedContent(
        settings: Settings,
        homeWalletStatus: HomeWalletStatus,
        transactionMethod: Settings.TransactionMethod,
        cardPaymentData: CardPaymentTypeData?
    ): TopUpUiState.Content? {
        return when (transactionMethod) {
            Settings.TransactionMethod.AbonPayment.instance -> {
                walletFor(settings, homeWalletStatus, transactionMethod)
                    ?.let { (wallet, wallets) ->
                        wallet?.let { Abon(it, wallets) }
                    }
            }

            Settings.TransactionMethod.CardPayment.instance -> {
                // The Card tab needs card data; without it the method is left out even if a wallet
                // exists.
                cardPaymentData ?: return null
                walletFor(settings, homeWalletStatus, transactionMethod)
                    ?.let { (wallet, wallets) ->
                        wallet?.let { Card(it, wallets, cardPaymentData) }
                    }
            }

            Settings.TransactionMethod.CashPayment.instance -> {
                walletFor(settings, homeWalletStatus, transactionMethod)
                    ?.let { (wallet, wallets) ->
                        wallet?.let { Cash(it, wallets) }
                    }
            }

            Settings.TransactionMethod.IbanPayment.instance -> {
                walletFor(settings, homeWalletStatus, transactionMethod)
                    ?.let { (wallet, wallets) ->
                        if (isIbanAllowed() && wallet != null)
                            Iban(wallet, wallets)
                        else null
                    }
            }

            Settings.TransactionMethod.PaysafePayment.instance -> {
                walletFor(settings, homeWalletStatus, transactionMethod)
                    ?.let { (wallet, wallets) ->
                        wallet?.let {
                            // The personal info status is loaded fresh while this tab is built
                            // rather than taken from uiState.
                            Paysafe(it, wallets, userDataRepository.loadUserData().personalInfoStatus)
                        }
                    }
            }

            Settings.TransactionMethod.VirtualIbanPayment.instance -> {
                walletFor(settings, homeWalletStatus, transactionMethod)
                    ?.let { (wallet, wallets) ->
                        if (isIbanAllowed() && wallet != null)
                            VirtualIban(wallet, wallets)
                        else null
                    }
            }

            Settings.TransactionMethod.DimocoPayment.instance -> {
                walletFor(settings, homeWalletStatus, transactionMethod)
                    ?.let { (wallet, wallets) ->
                        wallet?.let { Dimoco(it, wallets) }
                    }
            }

            Settings.TransactionMethod.EpsPayment.instance,
            Settings.TransactionMethod.BanklinqPayment.instance,
            Settings.TransactionMethod.GiropayPayment.instance,
            Settings.TransactionMethod.BlikPayment.instance -> {
                createNikulipeContent(settings, homeWalletStatus, transactionMethod)
            }

            Settings.TransactionMethod.EasyPayPayment.instance -> {
                walletFor(settings, homeWalletStatus, transactionMethod)
                    ?.let { (wallet, wallets) ->
                        wallet?.let { EasyPay(it, wallets) }
                    }
            }

            else -> null
        }
    }

    /**
     * Thin wrapper that fixes the transaction type to TOP_UP; its result is destructured by
     * callers into the selected wallet and the wallet list.
     */
    private fun walletFor(
        settings: Settings,
        homeWalletStatus: HomeWalletStatus,
        selectedTransactionMethod: Settings.TransactionMethod
    ) = walletUseCase.selectWallets(homeWalletStatus, settings, selectedTransactionMethod, TOP_UP)

    /**
     * Reads the stored user data on every call, so each IBAN-type tab built triggers its own read;
     * Child and VerifiedCountrySanctionList users get no IBAN tabs.
     */
    private fun isIbanAllowed(): Boolean =
        userDataRepository.loadUserData().personalInfoStatus !in listOf(Child.instance, VerifiedCountrySanctionList.instance)

    companion object {
        // Preference key for the isFirstTime delegate; changing it makes the stored value read as
        // true again.
        private const val IS_FIRST_TIME = "is_top_up_first_time_opened"
    }
}
