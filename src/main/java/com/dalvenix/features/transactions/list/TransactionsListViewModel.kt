/*
 * Holds the filters, ui state and events behind a paged transactions list. start builds the
 * LiveData once through TransactionsDataSourceFactory, which reads the filter fields whenever it
 * creates a data source and stores that source back here. applyFilters and reloadList only
 * invalidate that source, so the factory's next create applies the current values. The tap and
 * contact handlers load choices from repositories and send them through eventFlow, while uiState
 * is set at init, by the boundary callback and by the two reset methods.
 */
package com.dalvenix.features.transactions.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.dalvenix.features.transactions.list.filter.contact.ContactFilter
import com.dalvenix.features.transactions.list.filter.currency.CurrencyFilter
import com.dalvenix.features.transactions.list.filter.period.PeriodFilter
import com.dalvenix.features.transactions.shared.WalletTransactionType
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.CoroutineDispatchers
import com.dalvenix.libraries.core.base.BlockingMutableSharedFlow
import com.dalvenix.libraries.core.pagination.ListLoadingState
import com.dalvenix.libraries.core.ui.extensions.emitEvent
import com.dalvenix.libraries.core.user.PreferencesRepository
import com.dalvenix.libraries.core.user.UserDataRepository
import com.dalvenix.libraries.phoneinput.PhoneInputViewHelper
import com.dalvenix.libraries.phoneinput.contacts.Contact
import com.dalvenix.libraries.phoneinput.contacts.ContactsDataMapper
import com.dalvenix.libraries.phoneinput.contacts.ContactsRepository
import com.dalvenix.libraries.wallet.WalletRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext

internal class TransactionsListViewModel(
    val dispatchers: CoroutineDispatchers,
    val contactsRepository: ContactsRepository,
    val walletRepository: WalletRepository,
    val phoneInputHelper: PhoneInputViewHelper,
    val preferencesRepository: PreferencesRepository,
    userDataRepository: UserDataRepository
) : BaseViewModel(), KoinComponent {

    companion object {
        /** Pages are numbered, so every page, the first included, has this size. */
        const val PAGE_SIZE = 20
    }

    /**
     * Stays null until start runs and then acts as its guard, so later calls only update the
     * permission flag.
     */
    var listLiveData: LiveData<PagedList<TransactionListItem>>? = null
    var contactFilterApplied = false
    /**
     * Set only by the factory's create, which runs once the LiveData is observed; hence the
     * isInitialized check in invalidate.
     */
    lateinit var dataSource: TransactionsPaginatedDataSource
    /**
     * Read by the factory at create, so a new value reaches the query only with the next data
     * source.
     */
    var hasContactsPermission = false
    /**
     * Replaced by the factory with each new data source's own flow.
     */
    var listLoadingState: MutableStateFlow<ListLoadingState> =
        MutableStateFlow(ListLoadingState.IN_PROGRESS)
    /**
     * Null until the init coroutine emits.
     */
    val uiState: MutableStateFlow<TransactionsListUiState?> = MutableStateFlow(null)
    val eventFlow = BlockingMutableSharedFlow<TransactionsListEvent>(viewModelScope)
    /**
     * These filters are read only when a data source is created, so a change shows after
     * applyFilters.
     */
    var contactFilter: ContactFilter = ContactFilter.All
    var periodFilter: PeriodFilter = PeriodFilter.All
    var currencyFilter: CurrencyFilter = CurrencyFilter.All
    var transactionType: WalletTransactionType = WalletTransactionType.ALL

    /**
     * Points Koin lookups, such as the factory's viewModel.get() calls, at the global container.
     */
    override fun getKoin(): Koin = GlobalContext.get()

    /**
     * Builds the paged list once, for the card when one is given; pages are loaded as the list
     * scrolls and the boundary callback reports an empty list.
     */
    fun start(hasContactsPermission: Boolean, cardId: String?) {
        this.hasContactsPermission = hasContactsPermission
        if (listLiveData != null) return
        val config = PagedList.Config.Builder()
            .setPageSize(PAGE_SIZE)
            .setInitialLoadSizeHint(PAGE_SIZE)
            .setEnablePlaceholders(false)
            .build()
        // A null cardId reaches the factory as an empty query.
        listLiveData = LivePagedListBuilder(TransactionsDataSourceFactory(this, cardId.orEmpty()), config)
            .setBoundaryCallback(TransactionsBoundaryCallback(this))
            .build()
    }

    /** A new data source loads the list again with the current filters. */
    fun reloadList() = invalidate()

    /**
     * Same as reloadList; the changed filter fields are picked up by the next create.
     */
    fun applyFilters() = invalidate()

    fun invalidate() {
        // Before the first create there is nothing to invalidate; after invalidation the LiveData
        // asks the factory for a fresh source.
        if (::dataSource.isInitialized)
            dataSource.invalidate()
    }

    init {
        viewModelScope.launch {
            // Picks the state kind once, with the flag false until an empty load sets it.
            if (!userDataRepository.isUserDataValid()) {
                uiState.emit(TransactionsListUiState.PublicUiState(false))
            } else {
                uiState.emit(TransactionsListUiState.InitUiState(false))
            }
        }
    }

    fun onContactFilterTap() {
        // The contacts are read from their database, which takes no queries on the main thread.
        viewModelScope.launch(dispatchers.background) {
            val contactsResult = contactsRepository.getContacts()
            // When getOrHandleFailure yields null, no event is sent; the current contactFilter is
            // sent along with the options.
            val contacts = contactsResult.getOrHandleFailure(null)?.map { ContactFilter.One(it) }
                ?: return@launch
            // Unregistered contacts first, registered ones after them
            val sortedContacts = contacts.filter { contact -> !contact.isRegistered } +
                contacts.filter { contact -> contact.isRegistered }
            emitEvent(eventFlow, TransactionsListEvent.OpenContactFilter(sortedContacts, contactFilter))
        }
    }

    fun onCurrencyFilterTap() {
        viewModelScope.launch {
            val currenciesResult = walletRepository.getWalletActiveCurrencies()
            // Each active currency becomes one option; a null result sends nothing.
            val currencies = currenciesResult.getOrHandleFailure(null)
                ?.map { CurrencyFilter.One(it) }
                ?: return@launch
            emitEvent(eventFlow, TransactionsListEvent.OpenCurrencyFilter(currencies, currencyFilter))
        }
    }

    fun onContactReceived(contactId: Long, phoneNumber: String?) {
        viewModelScope.launch {
            val contactWithPhoneNumbers =
                contactsRepository.contactsDao.findContactWithPhoneNumbers(contactId)
            // The phone numbers are attached to the database model before it is mapped, and the
            // single mapped contact is taken.
            val storedContact = contactWithPhoneNumbers?.contact?.let { contactDbModel ->
                contactsRepository.contactsDataMapper.mapToContacts(
                    listOf(contactDbModel.apply { phoneNumbers = contactWithPhoneNumbers.phoneNumbers })
                ).first()
            }
            // A missing contact ends the coroutine with no event. With a phone number given, only
            // numbers equal to it as strings stay: a contact with numbers A and B and phoneNumber
            // B keeps just B, which the factory then queries by.
            val contact =
                storedContact?.let { contact ->
                    if (phoneNumber != null) {
                        contact.copy(phoneNumbers = contact.phoneNumbers.filter { it.number == phoneNumber })
                    } else {
                        contact
                    }
                } ?: return@launch
            // The filter goes out as an event; contactFilter itself is not assigned here.
            emitEvent(
                eventFlow,
                TransactionsListEvent.FilterTransactionsWithContactFilter(ContactFilter.One(contact))
            )
            contactFilterApplied = true
        }
    }

    fun refreshTransactions() {
        viewModelScope.launch {
            // Resets to InitUiState with the flag false, whatever kind was held before.
            uiState.emit(TransactionsListUiState.InitUiState(false))
        }
    }

    fun setOpenSettingsValue() {
        viewModelScope.launch {
            // Emits the same reset as refreshTransactions.
            uiState.emit(TransactionsListUiState.InitUiState(false))
        }
    }
}
