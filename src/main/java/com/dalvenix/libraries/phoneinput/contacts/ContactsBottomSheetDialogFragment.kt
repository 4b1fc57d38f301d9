/*
 * Shows a searchable list of contacts in a bottom sheet and writes the one the user picks into an
 * activity-scoped ContactsViewModel. On view creation it checks the contacts permission: if it is
 * already held, loading starts at once; otherwise ContactsPermissionDelegate asks for it, and
 * denial closes the sheet. Contact lists from the ViewModel fill the adapter, and search text goes
 * back to the ViewModel. A tapped contact with one number is chosen directly; with any other
 * count, a child SelectPhoneNumberDialog lets the user pick a number and calls back
 * onContactSelected.
 */
package com.dalvenix.libraries.phoneinput.contacts

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.libraries.core.base.BaseBottomSheetDialogFragment2
import com.dalvenix.libraries.core.views.onTapped
import com.dalvenix.libraries.phoneinput.R
import com.dalvenix.libraries.phoneinput.databinding.FragmentContactsBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class ContactsBottomSheetDialogFragment : BaseBottomSheetDialogFragment2(),
    SelectPhoneNumberDialog.Listener {

    /**
     * Scoped to the activity, so the selection written here outlives this dismissed sheet.
     */
    private val viewModel: ContactsViewModel by activityViewModel()

    // Binds to the content root view of the dialog, looked up by its id
    private val binding by viewBinding(FragmentContactsBinding::bind, R.id.contactsContent)

    override val layoutResId: Int = R.layout.fragment_contacts

    /**
     * Granting starts loading; denial dismisses the sheet and sets isValid to true.
     */
    private val permissionDelegate = ContactsPermissionDelegate(this).apply {
        onGranted = {
            viewModel.start()
        }
        onDenied = {
            dismiss()
            viewModel.isValid.value = true
        }
    }
    /**
     * Assigned in onViewCreated before the contactsData observer is registered, so the observer
     * never sees it uninitialised.
     */
    private lateinit var adapter: ContactsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate because DialogFragment applies setStyle only when it is called before
        // the dialog is created.
        applyDialogStyle()
    }

    /** The sheet's own theme: it resizes above the keyboard, so the search field stays in view. */
    private fun applyDialogStyle() = setStyle(STYLE_NORMAL, R.style.PhoneInputBottomSheetDialog)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.closeButton.onTapped { dismiss() }
        binding.searchInput.searchInputChangeListener = { text ->
            viewModel.onSearchInputChanged(text)
        }
        adapter = ContactsAdapter {
            // Only exactly one number skips the chooser, so a contact with zero numbers also opens
            // SelectPhoneNumberDialog.
            if (it.phoneNumbers.size == 1) {
                onContactSelected(SelectedContact.fromUiModel(it, it.phoneNumbers.first()))
            } else {
                // Checks isAdded first, because childFragmentManager is only usable while the
                // fragment is attached.
                if (isAdded) {
                    val dialog = SelectPhoneNumberDialog().apply {
                        arguments = bundleOf(
                            "extraContact" to it
                        )
                    }
                    dialog.showSafely(childFragmentManager)
                }
            }
        }
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(binding.recyclerView.context)
        binding.recyclerView.setHasFixedSize(true)

        // Both branches lead to viewModel.start() once the permission is held.
        if (permissionDelegate.hasContactsPermission()) {
            viewModel.start()
        } else {
            permissionDelegate.requestPermission()
        }

        viewModel.contactsData.observe(viewLifecycleOwner) { contactsData ->
            adapter.items.clear()
            // The whole list is replaced on each emission, with unregistered contacts before
            // registered ones.
            adapter.items.addAll(contactsData.unregisteredContacts + contactsData.registeredContacts)
            // Hands the adapter the current selection stored in errorData.
            adapter.selectedContact = viewModel.errorData.value
            adapter.notifyDataSetChanged()
        }
    }

    override fun onContactSelected(selectedContact: SelectedContact) {
        // Stored before dismiss() so the activity-scoped ViewModel holds the choice once the sheet
        // closes.
        viewModel.errorData.value = selectedContact
        dismiss()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only results for request code 43963 reach the delegate, and any other code is ignored.
        if (requestCode == 43963) {
            permissionDelegate.runWithPermission()
        }
    }

    companion object
}
