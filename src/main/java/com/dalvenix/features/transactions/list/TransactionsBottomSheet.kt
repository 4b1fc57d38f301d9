/*
 * Shows a full-screen bottom sheet with a paged list of transactions and filter buttons for wallet
 * type, contact, period and currency. onViewCreated binds the view, wires the buttons, then
 * collects the view model's event flow and UI state, turning each event into a UI action such as
 * showing a child filter sheet or the settings screen. Child sheets report back through the
 * listener methods onItemSelected, onPeriodSelected and onContactSelected, which write the new
 * filter onto the view model and reload the list only when the value changed. Contacts access runs
 * through a permission delegate and a stored preference that decides between asking again and
 * sending the user to the app settings.
 */
package com.dalvenix.features.transactions.list

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.dalvenix.features.transactions.R
import com.dalvenix.features.transactions.databinding.BottomSheetTransactionsBinding
import com.dalvenix.features.transactions.list.TransactionsListEvent.ContactFilterSelected
import com.dalvenix.features.transactions.list.TransactionsListEvent.FilterTransactionsWithContactFilter
import com.dalvenix.features.transactions.list.TransactionsListEvent.OpenContactFilter
import com.dalvenix.features.transactions.list.TransactionsListEvent.OpenContactPhoneNumberFilter
import com.dalvenix.features.transactions.list.TransactionsListEvent.OpenCurrencyFilter
import com.dalvenix.features.transactions.list.TransactionsListEvent.OpenPeriodFilter
import com.dalvenix.features.transactions.list.TransactionsListEvent.OpenSettings
import com.dalvenix.features.transactions.list.TransactionsListEvent.Reload
import com.dalvenix.features.transactions.list.TransactionsListEvent.ShowContactsPermissionRationale
import com.dalvenix.features.transactions.list.TransactionsListUiState.InitUiState
import com.dalvenix.features.transactions.list.TransactionsListUiState.PublicUiState
import com.dalvenix.features.transactions.list.filter.contact.ContactFilter
import com.dalvenix.features.transactions.list.filter.contact.ContactsFilterBottomSheet
import com.dalvenix.features.transactions.list.filter.currency.CurrencyFilter
import com.dalvenix.features.transactions.list.filter.currency.CurrencyFilterBottomSheet
import com.dalvenix.features.transactions.list.filter.period.PeriodFilter
import com.dalvenix.features.transactions.list.filter.period.PeriodFilterBottomSheet
import com.dalvenix.features.transactions.list.filter.searchable.SearchableFilterBottomSheet
import com.dalvenix.libraries.actions.Actions
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.FullScreenBottomSheetDialogFragment
import com.dalvenix.libraries.core.extensions.collectWhenStarted
import com.dalvenix.libraries.core.ui.extensions.emitEvent
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import com.dalvenix.libraries.phoneinput.contacts.ContactPhoneNumber
import com.dalvenix.libraries.phoneinput.contacts.ContactUiModel
import com.dalvenix.libraries.phoneinput.contacts.ContactsPermissionDelegate
import com.dalvenix.libraries.phoneinput.contacts.SelectPhoneNumberDialog
import com.dalvenix.libraries.phoneinput.contacts.SelectedContact
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class TransactionsBottomSheet : FullScreenBottomSheetDialogFragment(),
    SearchableFilterBottomSheet.Listener<Any>,
    PeriodFilterBottomSheet.Listener,
    SelectPhoneNumberDialog.Listener {

    override val layoutResId: Int = R.layout.bottom_sheet_transactions

    internal val listViewModel by viewModel<TransactionsListViewModel>()

    /**
     * The base class reaches the view model through this property, and it returns the same
     * Koin-provided instance as listViewModel.
     */
    override val viewModel: BaseViewModel get() = listViewModel

    /**
     * Null until onViewCreated stores it, so callbacks that use binding?. do nothing before then.
     */
    private var binding: BottomSheetTransactionsBinding? = null

    /**
     * Tapping a row opens transaction details through an action intent carrying the item id,
     * launched with openDetailsLauncher so the result returns to this sheet.
     */
    private val adapter: TransactionsAdapter by lazy {
        TransactionsAdapter { item ->
            val intent = Actions.createIntent(
                requireContext(),
                "com.dalvenix.features.transactions.details.open"
            ).putExtra("com.dalvenix.features.transactions.details.extra", item.id)

            openDetailsLauncher.launch(intent)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Results for any other request code are ignored; for 43963 the work goes back to the
        // delegate's runWithPermission.
        if (requestCode == 43963)
            contactsPermissionDelegate.runWithPermission()
    }

    /**
     * Built at construction so the callbacks exist before any request. onGranted marks the
     * permission on the view model, reloads the list and hides the priming view; onDenied only
     * hides the priming view.
     */
    internal val contactsPermissionDelegate = ContactsPermissionDelegate(this).apply {
        onGranted = {
            listViewModel.hasContactsPermission = true
            listViewModel.reloadList()
            binding?.run { primingView.hide(root) }
        }
        onDenied = {
            binding?.run { primingView.hide(root) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(BottomSheetTransactionsBinding.bind(view)) {
            // Wallet-type toggle changes are handled by WalletTypeChangeListener, which receives
            // this fragment.
            walletTypes.setOnCheckedChangeListener(WalletTypeChangeListener(this@TransactionsBottomSheet))

            // With contacts access the view model handles the tap; without it the tap starts the
            // permission request flow.
            filterContact.setDebouncedOnTapListener {
                if (contactsPermissionDelegate.hasContactsPermission()) {
                    listViewModel.onContactFilterTap()
                } else requestContactsPermission()
            }

            // The period filter needs no view model logic: it emits an event carrying the current
            // period, which the event collector below turns into a PeriodFilterBottomSheet.
            filterPeriod.setDebouncedOnTapListener {
                listViewModel.emitEvent(
                    listViewModel.eventFlow,
                    OpenPeriodFilter(listViewModel.periodFilter)
                )
            }

            filterCurrency.setDebouncedOnTapListener {
                listViewModel.onCurrencyFilterTap()
            }

            transactions.adapter = adapter
            // A paged list may come before its first page: the empty state goes once rows of it arrive.
            adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    if (!adapter.currentList.isNullOrEmpty()) emptyState.visibility = View.GONE
                }
            })

            // The priming view is set up only while attached to an activity, and its action starts
            // the same permission request as the contact filter.
            activity?.let {
                primingView.setupContactsPermissionInfoView(it) {
                    requestContactsPermission()
                }
            }

            transactionsClose.setDebouncedOnTapListener { dismiss() }

            // Stored after the listeners are set and before the collectors start, so event and
            // state handlers can reach the views through it.
            binding = this

            // Forwards every loading state to the adapter for as long as lifecycleScope lives, not
            // only while the sheet is started.
            lifecycleScope.launch {
                listViewModel.listLoadingState.collect {
                    adapter.loadingState = it
                }
            }

            // Events are handled only while the sheet is at least started; each event type maps to
            // one UI action.
            listViewModel.eventFlow.collectWhenStarted(this@TransactionsBottomSheet) {
                when (it) {
                    is Reload -> {
                        // A Reload starts another collection of the loading state into the
                        // adapter.
                        lifecycleScope.launch {
                            listViewModel.listLoadingState.collect { loadingState ->
                                adapter.loadingState = loadingState
                            }
                        }
                    }

                    is OpenContactFilter ->
                        ContactsFilterBottomSheet().apply {
                            setExtraArguments(it.contacts, it.selectedContact, true)
                        }.show(childFragmentManager, "ContactsFilterBottomSheet")

                    is OpenPeriodFilter -> PeriodFilterBottomSheet().apply {
                        arguments = bundleOf("extraSelected" to it.selectedPeriod)
                    }.show(childFragmentManager, "PeriodFilterBottomSheet")

                    is OpenCurrencyFilter -> CurrencyFilterBottomSheet().apply {
                        setExtraArguments(it.currencies, it.selectedCurrency, true)
                    }.show(childFragmentManager, "CurrencyFilterBottomSheet")

                    is FilterTransactionsWithContactFilter -> filterByContact(it.contactFilter)

                    is OpenContactPhoneNumberFilter ->
                        SelectPhoneNumberDialog().apply {
                            // The number picked in this dialog comes back through
                            // onContactSelected.
                            arguments = bundleOf("extraContact" to it.contact)
                        }.showSafely(childFragmentManager)

                    is ContactFilterSelected ->
                        binding?.filterContact?.apply {
                            // The button is highlighted for any filter other than All; its text is
                            // the localized "all" string or the contact's name.
                            isSelected = it.contactFilter !is ContactFilter.All

                            text = when (val contactFilter = it.contactFilter) {
                                ContactFilter.All -> getString(R.string.all)
                                is ContactFilter.One -> contactFilter.name
                            }
                        }

                    is ShowContactsPermissionRationale -> contactsPermissionDelegate.requestPermission()

                    is OpenSettings -> {
                        // Opens this app's details page in system settings; returning from it goes
                        // through settingsLauncher.
                        val intent = Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", context?.packageName, null)
                        )
                        intent.addCategory(Intent.CATEGORY_DEFAULT)

                        settingsLauncher.launch(intent)
                    }
                }
            }

            // Only the public and init states change the view; any other state falls through the
            // when and leaves the view unchanged.
            listViewModel.uiState.collectWhenStarted(this@TransactionsBottomSheet) { state ->

                when {
                    // Public state: the register and login actions close the sheet after starting
                    // their screens, and the filter buttons stop taking taps.
                    state is PublicUiState -> binding?.apply {
                        publicState.visibility = View.VISIBLE
                        emptyState.visibility = if (state.emptyList) View.VISIBLE else View.GONE

                        publicState.onRegisterTapListener = {
                            Actions.openCreateProfile(requireContext())
                            dismiss()
                        }

                        publicState.onLoginTapListener = {
                            val intent: Intent =
                                Actions.createRecoverAccountIntent(requireContext(), true)
                            startActivity(intent)
                            dismiss()
                        }

                        setFilterButtonsClickable(false)
                    }

                    // Init state: reads the arguments, starts the view model, observes its list
                    // and enables the filter buttons.
                    state is InitUiState -> binding?.let { binding ->
                        val hasContactsPermission =
                            contactsPermissionDelegate.hasContactsPermission()

                        // The priming view appears only while contacts access is missing.
                        if (!hasContactsPermission) binding.primingView.show(binding.root)

                        binding.emptyState.visibility =
                            if (state.isEmptyList) View.VISIBLE else View.GONE

                        val bundle = arguments
                        val args = Args(
                            bundle?.getString("extraCardId"),
                            // An absent id reads as 0, which is no contact.
                            bundle?.getLong("extraContactId")?.takeIf { it != 0L },
                            bundle?.getString("extraPhoneNumber")
                        )

                        // start runs before listLiveData is read; if it is still null afterwards,
                        // nothing is observed.
                        listViewModel.start(hasContactsPermission, args.cardId)

                        listViewModel.listLiveData?.observe(this@TransactionsBottomSheet, { list ->
                            // The empty state stays while the list delivered is empty.
                            if (list.isNotEmpty()) binding.emptyState.visibility = View.GONE
                            adapter.submitList(list)

                            // On every delivered list, a contact id passed in the arguments is
                            // handed to the view model together with the phone number.
                            args.contactId?.let { listViewModel.onContactReceived(it, args.phoneNumber) }
                        })

                        // A non-empty card id hides the contact filter; null or "" keeps it
                        // visible.
                        binding.filterContact.visibility =
                            if (args.cardId.isNullOrEmpty()) View.VISIBLE else View.GONE

                        binding.setFilterButtonsClickable(true)
                    }
                }
            }
        }
    }

    /**
     * Chooses between asking for contacts access again and opening settings. First request: no
     * rationale, flag false, so the rationale event is sent. After a denial the rationale is due,
     * so the flag is stored as true and the rationale event is sent again. Once the system stops
     * offering the rationale and the flag is true, OpenSettings is sent instead.
     */
    private fun requestContactsPermission() {
        // Before Android M there is no rationale, so this is false.
        val shouldShowRationale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS)

        // Once the rationale has been shown, a later request without it goes to the app settings.
        val preferences = listViewModel.preferencesRepository
        // Read before the write below, so the call that first sets the flag still sends the
        // rationale event.
        val openSettings = preferences.getBoolean("open_settings", false)
        if (shouldShowRationale) {
            preferences.putBoolean("open_settings", true)
            listViewModel.setOpenSettingsValue()
        }

        if (!shouldShowRationale && openSettings) {
            listViewModel.emitEvent(listViewModel.eventFlow, OpenSettings)
        } else {
            listViewModel.emitEvent(listViewModel.eventFlow, ShowContactsPermissionRationale)
        }
    }

    /**
     * Selections from the searchable filter sheets arrive here; contact items go through the same
     * path as events from the view model.
     */
    override fun onItemSelected(item: Any) {
        when (item) {
            is ContactFilter -> filterByContact(item)

            is CurrencyFilter -> {
                // The list reloads only when the currency actually changed, but the button label
                // below is refreshed on every selection.
                if (listViewModel.currencyFilter != item) {
                    listViewModel.currencyFilter = item
                    listViewModel.reloadList()
                }

                binding?.apply {
                    filterCurrency.isSelected = item !is CurrencyFilter.All

                    filterCurrency.text = when (item) {
                        CurrencyFilter.All -> getString(R.string.currency)

                        is CurrencyFilter.One -> item.currency.isoCode
                    }
                }
            }
        }
    }

    private fun filterByContact(contactFilter: ContactFilter) {
        // A contact with more than one number first opens the number picker, and the filter is
        // applied later in onContactSelected. Example: two numbers open the dialog, while one
        // number or All is applied here if it differs from the current filter.
        if (contactFilter is ContactFilter.One && contactFilter.phoneNumbers.size > 1) {
            val contactUiModel = ContactUiModel(
                id = contactFilter.id,
                name = contactFilter.name,
                isRegistered = contactFilter.isRegistered,
                phoneNumbers = contactFilter.phoneNumbers
            )

            listViewModel.emitEvent(listViewModel.eventFlow, OpenContactPhoneNumberFilter(contactUiModel))
        } else if (listViewModel.contactFilter != contactFilter) {
            listViewModel.contactFilter = contactFilter
            // The label is updated through the event flow, so the ContactFilterSelected branch of
            // the collector renders it.
            listViewModel.emitEvent(listViewModel.eventFlow, ContactFilterSelected(contactFilter))
            listViewModel.reloadList()
        }
    }

    /**
     * Builds a single-contact filter holding only the chosen number. Choosing the same filter
     * again leaves the list as it is, because of the != check below.
     */
    override fun onContactSelected(contact: SelectedContact) {
        val phoneNumbers = listOf(ContactPhoneNumber(contact.phoneNumber, contact.isRegistered))
        val contactFilter = ContactFilter.One(
            contact.id,
            contact.name,
            contact.isRegistered,
            phoneNumbers
        )

        if (listViewModel.contactFilter != contactFilter) {
            listViewModel.contactFilter = contactFilter
            listViewModel.emitEvent(listViewModel.eventFlow, ContactFilterSelected(contactFilter))
            listViewModel.reloadList()
        }
    }

    override fun onPeriodSelected(period: PeriodFilter) {
        // The period is stored and the list reloaded only on change, while the button always shows
        // the selected period.
        if (listViewModel.periodFilter != period) {
            listViewModel.periodFilter = period
            listViewModel.reloadList()
        }

        binding?.apply {
            filterPeriod.isSelected = period !is PeriodFilter.All

            filterPeriod.text = when (period) {
                // All shows the default "period" label; any other period shows the text from its
                // getLabel.
                PeriodFilter.All -> getString(R.string.period)
                else -> period.getLabel(requireContext())
            }
        }
    }

    /**
     * A cancelled details screen also closes this sheet; any other result goes to
     * TransactionsResultCallback with the value 0.
     */
    internal val openDetailsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            when (it.resultCode) {
                Activity.RESULT_CANCELED -> dismiss()
                else -> TransactionsResultCallback(this, 0).onActivityResult(it)
            }
        }

    /**
     * Returning from settings checks the contacts permission again.
     */
    private val settingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), TransactionsResultCallback(this, 1))

    /**
     * Turns taps on or off for the three wallet-type buttons and the three filter buttons at once;
     * the public state turns them off and the init state turns them on.
     */
    private fun BottomSheetTransactionsBinding.setFilterButtonsClickable(clickable: Boolean) {
        walletType.isClickable = clickable
        secondWalletType.isClickable = clickable
        thirdWalletType.isClickable = clickable
        filterContact.isClickable = clickable
        filterPeriod.isClickable = clickable
        filterCurrency.isClickable = clickable
    }

    /**
     * Values read from the fragment arguments; contactId is null when the argument is absent or 0.
     */
    data class Args(
        val cardId: String?,
        val contactId: Long?,
        val phoneNumber: String?
    ) {
        companion object
    }

    companion object {
        /**
         * Stores the values under the keys the init state reads. Example: a null contactId is
         * stored as null, getLong reads that back as 0, and takeIf turns 0 into null, so no
         * contact is applied.
         */
        fun newInstance(cardId: String?, contactId: Long?, phoneNumber: String?) =
            TransactionsBottomSheet().apply {
                arguments = bundleOf(
                    "extraCardId" to cardId,
                    "extraContactId" to contactId,
                    "extraPhoneNumber" to phoneNumber
                )
            }
    }
}
