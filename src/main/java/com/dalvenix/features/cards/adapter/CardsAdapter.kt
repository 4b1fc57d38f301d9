package com.dalvenix.features.cards.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dalvenix.features.cards.R
import com.dalvenix.libraries.core.models.CreditCard
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener

/** Adapter that displays available cards for payment.
 *
 * @property onEditTapListener gets called when user taps on the 'edit' button
 * @property onCardSelectedListener gets called when the user taps anywhere (except the edit button) on a card. */
class CardsAdapter(val onEditTapListener: (CreditCard) -> Unit) : 
    ListAdapter<CardItem, RecyclerView.ViewHolder>(CardItemTypeDiffUtilCallback()) {

    /**
     * Read on each bind, so assigning it affects only cards bound afterwards; receives payment id
     * and the possibly null name.
     */
    var onCardSelectedListener: ((String, String?) -> Unit)? = null

    // region Inner view holder types.
    inner class PrimaryCardHeaderViewHolder(view: View): RecyclerView.ViewHolder(view)
    inner class OtherCardHeaderViewHolder(view: View): RecyclerView.ViewHolder(view)
    // endregion

    // region Overrides.
    override fun getItemViewType(position: Int): Int {
        /**
         * Type codes 0, 1 and 2 must stay in step with the branches of onCreateViewHolder.
         */
        return when (val item = getItem(position)) {
            is CardItem.Card -> 0
            is CardItem.PrimaryCardHeader -> 1
            is CardItem.OtherCardHeader -> 2
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> {
                CardItemViewHolder(
                    CardPaymentView(parent.context).apply {
                        // Built in code rather than inflated against parent, so it needs explicit
                        // RecyclerView params to fill the width.
                        layoutParams = RecyclerView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    }
                )
            }

            1 -> {
                PrimaryCardHeaderViewHolder(
                    inflater.inflate(R.layout.list_item_primary_card_header, parent, false)
                )
            }

            else -> {
                // Any type other than 0 or 1 falls through to the other-card header.
                OtherCardHeaderViewHolder(
                    inflater.inflate(R.layout.list_item_other_card_header, parent, false)
                )
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Header view holders have nothing to bind.
        if (holder is CardItemViewHolder) {
            // Only type 0 creates this holder, and type 0 is returned only for CardItem.Card, so
            // the cast holds.
            val payload = getItem(position) as CardItem.Card
            // Save details in view objects.
            val paymentType = payload.card
            val creditCard = CreditCard(
                id = paymentType.id,
                name = paymentType.name,
                mask = paymentType.mask,
                typeName = holder.paymentView.context.run {
                    paymentType.type.labelResId.takeIf {
                        it > 0
                    }?.let { getString(it) }
                }.orEmpty(),
                imageResId = paymentType.type.imageResId,
                isPrimary = payload.isPrimary
            )
            // Bind view and receive binding reference to refer.
            holder.paymentView.binding.apply {
                // Show the name in the subtitle, falling back to the mask when the name is blank.
                subtitleText.text = paymentType.name?.takeIf {
                    it.isNotBlank()
                } ?: paymentType.mask

                // Title comes from the CreditCard built above, so it uses the same data the edit
                // listener receives.
                titleText.text = creditCard.getFullLabel()

                // Card type icon.
                cardIcon.setImageResource(paymentType.type.imageResId)

                // Edit button forwards the card to the edit listener.
                editButton.setDebouncedOnTapListener {
                    // Captures the creditCard built for this bind.
                    onEditTapListener(creditCard)
                }
                editButton.isVisible = true

                if (onCardSelectedListener != null) {
                    // Capture the listener for the tap callback.
                    val listener = onCardSelectedListener!!
                    // Allow `onCardSelectedListener` to handle the callback and provide required feedback with ripple.
                    root.background = ContextCompat.getDrawable(
                        holder.paymentView.context, R.drawable.bg_on_tap_feedback
                    )
                    // The id and name are captured at bind time, matching the item at this
                    // position.
                    root.setDebouncedOnTapListener {
                        listener.invoke(paymentType.id, paymentType.name)
                    }
                }
            }
        }
    }
    // endregion
}
