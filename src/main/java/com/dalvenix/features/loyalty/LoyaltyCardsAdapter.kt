/*
 * Shows the user's loyalty cards as RecyclerView tiles whose height comes from the parent width.
 * Each bind gives a tile either the card's colour or a white rounded background, shows its logo
 * through Glide or else its name, and sets debounced tap and long-tap handlers that pass the bound
 * card to the constructor callbacks. The adapter reads the public cards list but never changes it
 * or posts change notifications itself.
 */
package com.dalvenix.features.loyalty

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dalvenix.features.loyalty.databinding.ListItemLoyaltyCardBinding
import com.dalvenix.libraries.core.extensions.setColoredBackground
import com.dalvenix.libraries.core.extensions.setRippleForeground
import com.dalvenix.libraries.core.extensions.setRoundedBackground
import com.dalvenix.libraries.core.ui.extensions.dpToPx
import com.dalvenix.libraries.core.ui.listener.longtap.GlobalDebouncedOnLongTapListenerImpl
import com.dalvenix.libraries.core.ui.listener.longtap.setDebouncedOnLongTapListener
import com.dalvenix.libraries.core.ui.listener.tap.GlobalDebouncedOnTapListenerImpl
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import com.bumptech.glide.Glide

class LoyaltyCardsAdapter(
    val tapListener: (MyLoyaltyCard) -> Unit,
    val longTapListener: (MyLoyaltyCard) -> Unit,
    val onTapDebouncedListener: GlobalDebouncedOnTapListenerImpl,
    val onLongTapDebouncedListener: GlobalDebouncedOnLongTapListenerImpl,
) : RecyclerView.Adapter<LoyaltyCardsAdapter.ViewHolder>() {

    val aspectRatio: Double = 1.58
    /**
     * Horizontal space outside the two tiles in pixels: 12dp plus 16dp on each side.
     */
    val horizontalSpacing: Int = 12.dpToPx() + 16.dpToPx() * 2

    val cards = ArrayList<MyLoyaltyCard>()

    override fun getItemCount() = cards.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val card = cards[position]
        holder.binding.run {
            root.setRippleForeground()
            if (card.colorHex != null) {
                root.context.run {
                    root.setColoredBackground(
                        colorHex = card.colorHex,
                        radius = R.dimen.card_table_corner_radius
                    )
                }
            } else {
                root.context.run {
                    root.setRoundedBackground(
                        color = ContextCompat.getColor(this, com.dalvenix.libraries.core.R.color.colorWhite),
                        radius = R.dimen.card_table_corner_radius
                    )
                }
            }
            if (card.logoUrl != null) {
                Glide.with(root.context)
                    .load(card.logoUrl)
                    .into(cardImage)
                // Views are recycled, so a name left over from an earlier card is cleared when a
                // logo is shown.
                cardText.text = ""
            } else {
                // Cancels any pending Glide load on a recycled view, so an earlier card's logo
                // cannot arrive after this bind.
                Glide.with(root.context).clear(cardImage)
                cardImage.setImageDrawable(null)
                cardText.text = card.name
            }
            // The listeners are set again on every bind, so their closures capture this position's
            // card and not the card that was bound to the holder before.
            root.setDebouncedOnTapListener(impl = onTapDebouncedListener) {
                tapListener(card)
            }
            root.setDebouncedOnLongTapListener(onLongTapDebouncedListener) {
                longTapListener(card)
                true
            }
        }
    }

    /**
     * The height is set once per created holder from parent.width. For example, a width of 1080px
     * and a spacing of 132px give (1080 - 132) / 2 = 474 by integer division, and 474 / 1.58 =
     * 300px.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            ListItemLoyaltyCardBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ).apply {
                // Two cards per row; height follows the card aspect ratio
                sizeView.minimumHeight =
                    (((parent.width - horizontalSpacing) / 2) / aspectRatio).toInt()
            }
        )

    inner class ViewHolder(
        val binding: ListItemLoyaltyCardBinding,
    ) : RecyclerView.ViewHolder(binding.root)
}
