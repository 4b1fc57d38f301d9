/*
 * Shows loyalty card types as list rows. Each row gets a colored background, a logo loaded with
 * Glide and the card's name, and a tap on the row goes back to the caller through onItemClick.
 * Both the row count and the binding read from types. The adapter never notifies itself of
 * changes, so whoever changes types must do that.
 */
package com.dalvenix.features.loyalty.add

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalvenix.features.loyalty.LoyaltyCardType
import com.dalvenix.features.loyalty.R
import com.dalvenix.features.loyalty.databinding.ListItemLoyaltyCardTypeBinding
import com.dalvenix.libraries.core.extensions.setColoredBackground
import com.dalvenix.libraries.core.views.onTapped
import com.bumptech.glide.Glide

class LoyaltyCardTypeAdapter(
    private val onItemClick: (LoyaltyCardType) -> Unit
) : RecyclerView.Adapter<LoyaltyCardTypeAdapter.ViewHolder>() {

    val items = mutableListOf<LoyaltyCardType>()
    /**
     * Backing list for the rows: getItemCount returns its size and onBindViewHolder indexes into
     * it by position.
     */
    val types = mutableListOf<LoyaltyCardType>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ListItemLoyaltyCardTypeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun getItemCount(): Int {
        return types.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        types[position].bindIn(holder.binding)
    }

    private fun LoyaltyCardType.bindIn(binding: ListItemLoyaltyCardTypeBinding) {
        binding.run {
            // Rows are recycled, so this clears any image a previous card left before the new
            // background is drawn.
            cardBackgroundImageView.setImageDrawable(null)

            cardBackgroundImageView.setColoredBackground(colorHex, R.dimen.card_table_corner_radius)

            root.run {
                // Uses the row's own context for the load, tying the request to that view.
                Glide
                    .with(context)
                    .load(logoUrl)
                    .into(binding.logoImageView)
            }

            nameTextView.text = name

            // Set again on every bind, so a recycled row reports the card type it shows now rather
            // than an earlier one.
            root.onTapped {
                onItemClick(this@bindIn)
            }
        }
    }

    inner class ViewHolder(val binding: ListItemLoyaltyCardTypeBinding) : RecyclerView.ViewHolder(binding.root)
}
