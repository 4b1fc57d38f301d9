/*
 * Specializes the searchable filter sheet for contacts, giving it the contact title and an adapter
 * whose list diffs come from ContactFilterDiffUtilCallback.
 */
package com.dalvenix.features.transactions.list.filter.contact

import androidx.annotation.StringRes

import com.dalvenix.features.transactions.R
import com.dalvenix.features.transactions.list.filter.searchable.SearchableFilterBottomSheet

class ContactsFilterBottomSheet :
    SearchableFilterBottomSheet<ContactFilter>() {

    @get:StringRes
    override val titleRes: Int
        get() = R.string.filter_contact_title

    /**
     * Built on first access and then reused for this sheet instance.
     */
    override val adapter: ContactFilterAdapter by
        lazy {
            ContactFilterAdapter { oldItems, newItems ->
                ContactFilterDiffUtilCallback(oldItems, newItems)
            }
        }

    companion object {

        val DEFAULT_CODE = 0
    }
}
