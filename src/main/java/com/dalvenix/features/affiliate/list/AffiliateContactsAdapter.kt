package com.dalvenix.features.affiliate.list

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalvenix.libraries.affiliate.AffiliateContactView
import com.dalvenix.libraries.affiliate.AffiliateContactViewHolder
import com.dalvenix.libraries.affiliate.AffiliateUserUiModel

/**
 * Rows shown and counted come from filteredContacts, while allContacts is the source that each
 * filter pass reads.
 */
internal class AffiliateContactsAdapter(private val onContactClick: (phoneNumber: String) -> Unit) :
    RecyclerView.Adapter<AffiliateContactViewHolder>() {
    val allContacts: MutableList<AffiliateUserUiModel> = mutableListOf()
    val filteredContacts: MutableList<AffiliateUserUiModel> = mutableListOf()
    var searchQuery = ""

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): AffiliateContactViewHolder {
        return AffiliateContactViewHolder(AffiliateContactView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT)
        })
    }

    override fun onBindViewHolder(holder: AffiliateContactViewHolder, position: Int) {
        // Positions index the filtered list, so they change whenever filterContacts runs.
        holder.contactView.bind(with(filteredContacts[position]) {
            AffiliateContactView.Args.Regular(
                phoneNumber,
                initial,
                title,
                subtitle,
                status,
                onContactClick
            )
        })
    }

    override fun getItemCount() = filteredContacts.size

    fun filterContacts(query: String) {
        searchQuery = query
        // The old result is cleared first so that rows from a previous query never remain.
        filteredContacts.clear()
        // Contacts without a title always match; otherwise whitespace is ignored when matching
        val compactQuery = query.replace(Regex("\\s+"), "")
        allContacts.filter { contact ->
            contact.title?.replace(Regex("\\s+"), "")?.contains(compactQuery, ignoreCase = true) ?: true
        }.let {
            filteredContacts.addAll(it)
        }
        // Any row can appear or vanish on a new query, so the whole list is refreshed.
        notifyDataSetChanged()
    }
}
