/*
 * Holds an AffiliateContactView as a RecyclerView row and exposes it through contactView for
 * binding.
 */
package com.dalvenix.libraries.affiliate

import androidx.recyclerview.widget.RecyclerView

class AffiliateContactViewHolder(val contactView: AffiliateContactView) :
    RecyclerView.ViewHolder(contactView)
