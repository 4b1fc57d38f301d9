/*
 * Shows contact filters in the searchable filter list, inflating one contact item binding per row.
 * submitItems puts All at the front before the base adapter takes over, and search matching defers
 * to each filter's own query check. Each bound row marks the selection by id. It swaps the
 * initials view for an all-contacts icon on All, and picks initials colors and the registration
 * icon from the item's registered flag.
 */
package com.dalvenix.features.transactions.list.filter.contact

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil

import com.dalvenix.features.transactions.databinding.ListItemContactFilterBinding
import com.dalvenix.features.transactions.list.filter.searchable.SearchableFilterAdapter

class ContactFilterAdapter(
    diffCallbackFactory: (List<ContactFilter>, List<ContactFilter>) -> DiffUtil.Callback
) : SearchableFilterAdapter<ContactFilter>(diffCallbackFactory) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SearchableFilterAdapter<ContactFilter>.ViewHolder {
        return ViewHolder(
            ListItemContactFilterBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun matches(
        item: ContactFilter,
        searchTerm: String
    ): Boolean {
        return item.matchesQuery(searchTerm)
    }

    override fun submitItems(items: List<ContactFilter>, selectedItem: ContactFilter?) {
        val itemsWithAll = items.toMutableList()
        // All is inserted at index 0 of a copy, so the caller's list is left unchanged and All
        // heads the list; if the input already held All, it would appear twice.
        itemsWithAll.add(0, ContactFilter.All)

        super.submitItems(itemsWithAll, selectedItem)
    }

    inner class ViewHolder(
        private val binding: ListItemContactFilterBinding
    ) : SearchableFilterAdapter<ContactFilter>.ViewHolder(binding.root) {
        override fun bind(position: Int, item: ContactFilter, selectedItem: ContactFilter?) {
            super.bind(position, item, selectedItem)
            // Compares ids rather than whole objects; when selectedItem is null its null id equals
            // no row id, so nothing is selected.
            binding.root.isSelected = item.id == selectedItem?.id

            binding.title.apply {
                text = item.getDisplayName(context)
            }

            // The two icon visibilities are always set as a pair, so a recycled holder never keeps
            // the previous row's icon state.
            val isAll = item is ContactFilter.All

            binding.dalvenixAllContactsIcon.visibility = if (isAll) View.VISIBLE else View.GONE
            binding.initialsView.visibility = if (isAll) View.GONE else View.VISIBLE

            // All reports isRegistered true, so it also receives the registered colors and icon,
            // although its initials view is hidden.
            val initialsTextColor =
                if (item.isRegistered) R.color.registration_affiliate_checked_text else R.color.registration_affiliate_title
            val backgroundColor =
                if (item.isRegistered) R.color.dalvenix_gradient_yellow else R.color.contact_image_placeholder_background

            binding.initialsView.showInitials(
                initialsTextColor,
                item.getDisplayName(binding.initialsView.context)
            )
            binding.initialsView.setBackgroundColor(
                ContextCompat.getColor(
                    binding.initialsView.context,
                    backgroundColor
                )
            )

            val isRegistered = item.isRegistered

            binding.dalvenixContactIcon.isVisible = isRegistered
        }
    }
}
