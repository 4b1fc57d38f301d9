/*
 * Shows the affiliate contact list inside a bottom sheet of AffiliateActivity, using a view model
 * shared with that activity. Each emission of the view model's contacts is copied into the
 * adapter's full and filtered lists and re-filtered with the current search query. Typing or
 * focusing the search input expands the sheet, and tapping a contact writes its phone number into
 * the view model. Each waitingAmount emission can mark one contact as INVITED in both the view
 * model and the adapter, and always shows a styled toast.
 */
package com.dalvenix.features.affiliate.bottomsheet

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.affiliate.AffiliateActivity
import com.dalvenix.features.affiliate.AffiliateContactsViewModel
import com.dalvenix.features.affiliate.R
import com.dalvenix.features.affiliate.databinding.FragmentAffiliateContactsBinding
import com.dalvenix.features.affiliate.list.AffiliateContactsAdapter
import com.dalvenix.libraries.affiliate.AffiliateUserStatus
import com.dalvenix.libraries.affiliate.AffiliateUserUiModel
import com.dalvenix.libraries.core.BaseFragment
import com.dalvenix.libraries.core.extensions.getDimenOrDefault
import com.dalvenix.libraries.core.ui.extensions.dpToPx
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.koin.androidx.viewmodel.ext.android.activityViewModel

internal class ContactsFragment : BaseFragment() {

    /**
     * Scoped to the activity, so this fragment reads and writes the same contacts and invite state
     * as the activity.
     */
    override val viewModel by activityViewModel<AffiliateContactsViewModel>()

    override val layoutResId: Int = R.layout.fragment_affiliate_contacts

    private val binding by viewBinding(FragmentAffiliateContactsBinding::bind)

    /**
     * Assigned at the start of onViewCreated, before any listener or observer that reads it is
     * registered.
     */
    private lateinit var adapter: AffiliateContactsAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {

            adapter = AffiliateContactsAdapter(
                onContactClick = { phoneNumber -> viewModel.invitePhoneNumber.value = phoneNumber }
            )

            // Both heights fall back to the companion defaults; with the defaults the list gets
            // 24dp + 48dp = 72dp of bottom padding, which keeps the last rows clear of the system
            // bars.
            val statusBarHeight =
                resources.getDimenOrDefault("status_bar_height", DEFAULT_STATUS_BAR_HEIGHT)
            val navigationBarHeight =
                resources.getDimenOrDefault("navigation_bar_height", DEFAULT_NAV_BAR_HEIGHT)

            recyclerView.apply {
                adapter = this@ContactsFragment.adapter
                layoutManager = LinearLayoutManager(context)
                addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
                setPadding(0, 0, 0, statusBarHeight + navigationBarHeight)
            }

            // Every query change refilters and forces the sheet fully open, so results are not
            // hidden under a collapsed sheet.
            searchInput.searchInputChangeListener = { query ->
                adapter.filterContacts(query)
                // Expand bottom sheet
                (activity as? AffiliateActivity)?.bottomSheetBehaviour?.state = BottomSheetBehavior.STATE_EXPANDED
            }
            searchInput.searchInputFocusChangeListener = { hasFocus ->
                if (hasFocus) {
                    (activity as? AffiliateActivity)?.bottomSheetBehaviour?.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }

            // Observe list of contacts
            viewModel.contacts.observe(viewLifecycleOwner, {
                // Both lists are cleared and refilled, then the stored query is applied again, so
                // a refresh keeps the user's active search.
                adapter.allContacts.clear()
                adapter.filteredContacts.clear()
                adapter.allContacts.addAll(it)
                adapter.filteredContacts.addAll(it)
                adapter.filterContacts(adapter.searchQuery)
                adapter.notifyDataSetChanged() // Full refresh
            })

            // Observe changes to a single contact
            viewModel.waitingAmount.observe(viewLifecycleOwner, { (phoneNumber, shouldInvite) ->
                val tempList = viewModel.contacts.value?.toMutableList()

                // Update the single UI contact state
                if (tempList != null) {
                    // The destructured first component of each contact is its phone number.
                    val index = tempList.indexOfFirst { (itPhoneNumber) -> itPhoneNumber == phoneNumber }

                    if (index != -1) {
                        val previousContact = tempList[index]

                        val modifiedItem =
                            if (shouldInvite) {
                                with(previousContact) {
                                    AffiliateUserUiModel(phoneNumber, initial, title, subtitle, AffiliateUserStatus.INVITED)
                                }
                            } else {
                                // When shouldInvite is false the contact is kept as is, but the
                                // list is still written back and the toast still shows.
                                previousContact
                            }
                        tempList[index] = modifiedItem

                        // update observable to trigger UI change
                        viewModel.contacts.value = tempList

                        // update the all/local list for search filtering
                        val allContactsIndex = adapter.allContacts.indexOfFirst { it.phoneNumber == modifiedItem.phoneNumber }
                        // The result is -1 when the current search hides this contact, so only a
                        // visible row is refreshed.
                        val filteredContactsIndex = adapter.filteredContacts.indexOfFirst { it.phoneNumber == modifiedItem.phoneNumber }
                        if (allContactsIndex != -1) adapter.allContacts[allContactsIndex] = modifiedItem
                        if (filteredContactsIndex != -1) adapter.filteredContacts[filteredContactsIndex] = modifiedItem

                        // Refresh the UI for a single contact only
                        if (filteredContactsIndex != -1) adapter.notifyItemChanged(filteredContactsIndex)
                    }
                }

                // Runs for every emission, even when no contact matched the phone number.
                Toast.makeText(context, getString(R.string.affiliate_contacts_toast_message), Toast.LENGTH_SHORT).apply {
                    // The toast view can be null; in that case the default toast is shown without
                    // the red tint or text styling.
                    this.view?.apply {
                        background.setColorFilter(ContextCompat.getColor(requireContext(), R.color.ac_red_500), PorterDuff.Mode.SRC_IN)
                        findViewById<TextView?>(android.R.id.message)?.apply {
                            TextViewCompat.setTextAppearance(this, R.style.AcPoppinsRegular14StyleToast)
                            gravity = Gravity.CENTER_HORIZONTAL
                            setTextColor(ContextCompat.getColor(requireContext(), R.color.ac_sand34))
                        }
                    }
                }.show()
            })
        }
    }

    companion object {
        /**
         * Converted to pixels once, when the companion object is first initialized.
         */
        private val DEFAULT_STATUS_BAR_HEIGHT = 24.dpToPx()
        private val DEFAULT_NAV_BAR_HEIGHT = 48.dpToPx()
    }
}
