/*
 * Feeds the account list through a ListAdapter of TurkeyPaymentUiModel items, diffed by
 * TurkeyPaymentListItemDiffUtilCallback. Each item maps to one of two view types, and each row is
 * inflated at 80% of the display width. A row is bound either as a bank account, with its name,
 * IBAN and selection styling, or as the add-account card. Long presses and taps are passed back
 * through the two constructor callbacks. The adapter keeps no selection state of its own: the
 * styling comes from each item's isSelected flag.
 */
package com.dalvenix.features.services.turkeypayment.list

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.dalvenix.features.services.R
import com.dalvenix.features.services.databinding.ListItemAddBinding
import com.dalvenix.features.services.databinding.ListItemTurkeyPaymentAccountBinding
import com.dalvenix.features.services.turkeypayment.model.TurkeyPaymentAccount
import com.dalvenix.features.services.turkeypayment.model.TurkeyPaymentUiModel
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener

internal class TurkeyPaymentAccountAdapter(
    val onAddButtonTap: () -> Unit,
    val onRemoveButtonTap: (item: TurkeyPaymentAccount) -> Unit
) : ListAdapter<TurkeyPaymentUiModel, ViewHolder>(
    TurkeyPaymentListItemDiffUtilCallback()
) {
    internal class TurkeyAccountViewHolder(val binding: ListItemTurkeyPaymentAccountBinding) :
        ViewHolder(binding.root)

    internal class AddTurkeyAccountViewHolder(val binding: ListItemAddBinding):
        ViewHolder(binding.root)

    /**
     * The when has no else branch, so it must cover every subtype of the model; a new subtype will
     * not compile until it gets a view type here.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when(item) {
            is TurkeyPaymentUiModel.TurkeyAccountListItem -> VIEW_TYPE_ACCOUNT
            is TurkeyPaymentUiModel.AddTurkeyAccountCard -> VIEW_TYPE_ADD_ACCOUNT
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is TurkeyAccountViewHolder -> holder.binding.run {
                // The cast relies on getItemViewType and onCreateViewHolder pairing this holder
                // only with account items; any other item would throw ClassCastException.
                val accountItem = item as TurkeyPaymentUiModel.TurkeyAccountListItem
                val account = accountItem.account
                nameView.text = account.name
                ibanView.text = account.iban

                // Both branches set the background and the icon, so a recycled row never keeps the
                // styling from its previous item.
                if (accountItem.isSelected) {
                    rowView.setBackgroundResource(R.drawable.bg_selected_rounded_16)
                    iconView.setImageResource(R.drawable.ic_checked_circle)
                } else {
                    rowView.setBackgroundResource(R.drawable.bg_normal_rounded_16)
                    iconView.setImageResource(R.drawable.ic_unchecked_circle)
                }

                // Removal is requested by a long press, and returning true consumes the event. The
                // listener is replaced on every bind, so a recycled row reports the account it
                // currently shows.
                rowView.setOnLongClickListener {
                    onRemoveButtonTap(account)
                    true
                }
            }
            is AddTurkeyAccountViewHolder -> holder.binding.let {
                val card = item as TurkeyPaymentUiModel.AddTurkeyAccountCard
                it.iconView.setImageResource(card.iconResId)
                it.labelView.setText(card.labelResId)
                it.root.setDebouncedOnTapListener { onAddButtonTap() }
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Worked example: a 1080 px wide display gives rows (1080 * 0.8).toInt() = 864 px wide.
        val size = (parent.context.resources.displayMetrics.widthPixels * 0.8).toInt()
        return when (viewType) {
            VIEW_TYPE_ADD_ACCOUNT -> {
                ListItemAddBinding.inflate(inflater, parent).let {
                    // The layoutParams set here replace whatever the inflater produced, fixing the
                    // width to size and filling the parent's height.
                    it.root.layoutParams = ViewGroup.LayoutParams(size, ViewGroup.LayoutParams.MATCH_PARENT)
                    AddTurkeyAccountViewHolder(it)
                }
            }
            VIEW_TYPE_ACCOUNT -> {
                ListItemTurkeyPaymentAccountBinding.inflate(inflater, parent, false).let {
                    it.root.layoutParams = ViewGroup.LayoutParams(size, ViewGroup.LayoutParams.MATCH_PARENT)
                    TurkeyAccountViewHolder(it)
                }
            }
            else -> throw IllegalArgumentException("Unknown view type")
        }
    }

    companion object {
        private const val VIEW_TYPE_ADD_ACCOUNT = 65520
        private const val VIEW_TYPE_ACCOUNT = 65521
    }

}
