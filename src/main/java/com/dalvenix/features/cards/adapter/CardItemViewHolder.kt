package com.dalvenix.features.cards.adapter

import androidx.recyclerview.widget.RecyclerView

/** View holder for card item. */
class CardItemViewHolder(val paymentView: CardPaymentView) : RecyclerView.ViewHolder(paymentView)
