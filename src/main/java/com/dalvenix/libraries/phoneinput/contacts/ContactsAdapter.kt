/*
 * Shows ContactUiModel rows in a RecyclerView, each drawn as a name plus an initials tile.
 * Registered contacts get their own initials colour and an icon, and the row whose id matches
 * selectedContact is highlighted. A tap calls the constructor's listener with that row's model.
 * Callers fill items and set selectedContact directly; the adapter never calls a notify method
 * itself, so the caller must do so for a change to show.
 */
package com.dalvenix.libraries.phoneinput.contacts

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.dalvenix.libraries.core.views.onTapped
import com.dalvenix.libraries.phoneinput.R
import com.dalvenix.libraries.phoneinput.databinding.ItemContactBinding

class ContactsAdapter(private val tapListener: (ContactUiModel) -> Unit) :
    RecyclerView.Adapter<ContactsAdapter.ViewHolder>() {

    /**
     * The backing list, read by position in onBindViewHolder and by size in getItemCount.
     */
    val items = arrayListOf<ContactUiModel>()
    var selectedContact: SelectedContact? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            ItemContactBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    /**
     * Holders are recycled, so every view property is set in both cases: the tap listener is
     * replaced with one for the current item, and the icon and background are reset.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        items[position].let { item ->
            holder.binding.apply {
                contactName.text = item.name
                // Initials colour resource: registered contacts differ from the others
                contactInitials.showInitials(
                    if (item.isRegistered) {
                        R.color.contact_initials_registered
                    } else {
                        R.color.contact_initials_unregistered
                    },
                    item.name
                )
                contactInitials.setBackgroundColor(
                    ContextCompat.getColor(
                        root.context,
                        R.color.brand
                    )
                )
                dalvenixContactIcon.isVisible = item.isRegistered
                root.onTapped { tapListener(item) }
                // Example: with a selectedContact whose id is 7, only the item with id 7 gets the
                // selected background; a null selection highlights no row.
                root.setBackgroundResource(
                    if (selectedContact != null && item.id == selectedContact?.id)
                        R.drawable.background_contact_item_selected else R.drawable.background_contact_item
                )
            }
        }
    }

    override fun getItemCount(): Int = items.size

    inner class ViewHolder(val binding: ItemContactBinding) : RecyclerView.ViewHolder(binding.root)
}
