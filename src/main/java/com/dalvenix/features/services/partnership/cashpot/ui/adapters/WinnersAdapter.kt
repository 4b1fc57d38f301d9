/*
 * Renders a flat list of dated winner groups: each Header item shows a date, each WinnerItem shows
 * one entrant, and each Footer item closes a group with an optional show/hide toggle.
 * getItemViewType maps the item class to a view-type constant. onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder casts the item back according to the holder type, so these
 * three mappings must stay in step. Tapping an expandable footer flips that footer's isExpanded in
 * place, reports the date and new state to toggleListener, and rebinds the row.
 */
package com.dalvenix.features.services.partnership.cashpot.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dalvenix.features.services.R
import com.dalvenix.features.services.databinding.ListItemWinnerBinding
import com.dalvenix.features.services.databinding.ListItemWinnerFooterBinding
import com.dalvenix.features.services.databinding.ListItemWinnerHeaderBinding
import com.dalvenix.libraries.core.extensions.resolveColor
import com.dalvenix.libraries.core.extensions.setRoundedBackground
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener

/**
 * toggleListener may be null; a footer tap then still flips and redraws the footer but notifies no
 * one.
 */
internal class WinnersAdapter(
    private val toggleListener: ((String, Boolean) -> Unit)?
) : ListAdapter<WinnerListItem, RecyclerView.ViewHolder>(WinnerListItemDiffUtilCallback()) {

    override fun getItemViewType(position: Int): Int {
        // Any item that is neither a Header nor a WinnerItem gets the footer type, so a further
        // subclass would get the footer layout and then throw on the Footer cast in
        // onBindViewHolder.
        return when (getItem(position)) {
            is WinnerListItem.Header -> HEADER
            is WinnerListItem.WinnerItem -> ITEM
            else -> FOOTER
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> {
                val item = getItem(position) as WinnerListItem.Header
                holder.binding.run {
                    textView.text = item.date
                }
            }
            is ItemViewHolder -> {
                val item = getItem(position) as WinnerListItem.WinnerItem
                // Winners get a white rounded card and the winner icon; everyone else gets the
                // secondary fill and the loser icon.
                val viewBackgroundColor = if (item.isWinner)
                    R.color.colorFillWhite
                else R.color.colorFillSecondary
                val viewIconDrawable = if (item.isWinner)
                    R.drawable.ic_cashpot_game_winner_icon else R.drawable.ic_cashpot_game_loser_icon
                holder.binding.run {
                    fullNameView.text = item.fullName
                    phoneNumberView.text = item.phoneNumberMask
                    cityView.text = item.cityName
                    // isInvisible hides the tag but keeps its space in the layout, whereas
                    // isVisible set to false removes it from the layout.
                    winnerTag.isInvisible = !item.isWinner
                    root.setRoundedBackground(
                        root.resolveColor(viewBackgroundColor),
                        R.dimen.corners_radius_m
                    )
                    iconView.setImageResource(viewIconDrawable)
                }
            }
            is FooterViewHolder -> {
                val item = getItem(position) as WinnerListItem.Footer
                holder.binding.run {
                    // The last footer hides its divider. A non-expandable footer hides the toggle
                    // text entirely and gets no tap listener.
                    dividerView.isInvisible = item.isLastItem
                    textView.isVisible = item.isExpandable
                    if (item.isExpandable) {
                        textView.run {
                            // The label and arrow mirror the current state: expanded shows the
                            // hide text with an up arrow, and collapsed shows the show text with a
                            // down arrow.
                            if (item.isExpanded) {
                                text = root.context.getString(R.string.hide_winners)
                                setCompoundDrawablesWithIntrinsicBounds(
                                    0,
                                    0,
                                    R.drawable.ic_arrow_up,
                                    0
                                )
                            } else {
                                text = root.context.getString(R.string.show_winners)
                                setCompoundDrawablesWithIntrinsicBounds(
                                    0,
                                    0,
                                    R.drawable.ic_arrow_down,
                                    0
                                )
                            }
                            // The listener is set again on every bind, so it captures the item
                            // bound to this holder most recently.
                            setDebouncedOnTapListener {
                                item.isExpanded = !item.isExpanded
                                toggleListener?.invoke(item.date, item.isExpanded)
                                // bindingAdapterPosition is read at tap time rather than using the
                                // position captured at bind time, so the row that now holds this
                                // holder is the one redrawn with the flipped state.
                                notifyItemChanged(holder.bindingAdapterPosition)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            HEADER -> {
                val binding = ListItemWinnerHeaderBinding.inflate(inflater, parent, false)
                // Header and item roots get string tags; the footer root gets none.
                binding.root.tag = "ListItemWinnerHeader"
                HeaderViewHolder(binding)
            }
            ITEM -> {
                val binding = ListItemWinnerBinding.inflate(inflater, parent, false)
                binding.root.tag = "ListItemWinner"
                ItemViewHolder(binding)
            }
            else -> {
                val binding = ListItemWinnerFooterBinding.inflate(inflater, parent, false)
                FooterViewHolder(binding)
            }
        }
    }

    inner class HeaderViewHolder(
        val binding: ListItemWinnerHeaderBinding
    ) : RecyclerView.ViewHolder(binding.root)

    inner class ItemViewHolder(
        val binding: ListItemWinnerBinding
    ) : RecyclerView.ViewHolder(binding.root)

    inner class FooterViewHolder(
        val binding: ListItemWinnerFooterBinding
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * These are the view-type values returned by getItemViewType and matched in
     * onCreateViewHolder, where any other value inflates a footer.
     */
    companion object {
        const val HEADER = 0
        const val ITEM = 1
        const val FOOTER = 2
    }
}
