package com.dalvenix.features.affiliate.waiting

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvenix.features.affiliate.R
import com.dalvenix.libraries.affiliate.AffiliateContactView
import com.dalvenix.libraries.affiliate.AffiliateContactViewHolder

internal class AffiliateWaitingAdapter(private val subtitle: String, private val items: List<AffiliateWaitingItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = items.size

    /**
     * The sealed class makes this when exhaustive, so a new item kind must get a view type here.
     */
    override fun getItemViewType(position: Int): Int = with(items[position]) {
        when (this) {
            is AffiliateWaitingItem.Contact -> VIEW_TYPE_CONTACT
            AffiliateWaitingItem.RegisteredHeader -> VIEW_TYPE_HEADER_REGISTERED
            AffiliateWaitingItem.InvitedHeader -> VIEW_TYPE_HEADER_INVITED
        }
    }

    /**
     * The else branch serves VIEW_TYPE_HEADER_INVITED and any unknown type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        VIEW_TYPE_CONTACT -> AffiliateContactViewHolder(AffiliateContactView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        })
        VIEW_TYPE_HEADER_REGISTERED -> RegisteredHeaderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.affiliate_header_item_registered, parent, false).apply {
            // The subtitle is set once when the view is created. It is the same for every
            // registered header, so binding does not touch it.
            findViewById<TextView>(R.id.affiliateHeaderRegisteredSubtitleLabel)!!.text = subtitle
        })
        else -> InvitedHeaderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.affiliate_header_item_invited, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Headers carry no data and are not bound. The cast holds because only Contact items
        // report VIEW_TYPE_CONTACT.
        if (holder is AffiliateContactViewHolder) {
            ((items[position]) as AffiliateWaitingItem.Contact).model.run {
                holder.contactView.bind(
                    AffiliateContactView.Args.WaitingAndRegistration(phoneNumber, initial, title, subtitle, status)
                )
            }
        }
    }

    private inner class RegisteredHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view)
    private inner class InvitedHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view)

    private companion object {
        /**
         * These values must stay distinct because onCreateViewHolder tells the rows apart by them.
         */
        const val VIEW_TYPE_CONTACT = 0
        const val VIEW_TYPE_HEADER_REGISTERED = 1
        const val VIEW_TYPE_HEADER_INVITED = 2
    }
}
