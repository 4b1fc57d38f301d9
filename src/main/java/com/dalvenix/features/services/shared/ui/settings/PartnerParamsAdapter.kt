/*
 * Shows partner parameters as header and item rows in a RecyclerView. ListAdapter holds the
 * submitted list and diffs it with PartnerParamUiDiffUtilCallback. getItemViewType turns each
 * model subclass into a view type, onCreateViewHolder inflates the matching binding for it, and
 * onBindViewHolder fills that binding from the model. A tap on an item's edit button passes that
 * item to onItemEditClick.
 */
package com.dalvenix.features.services.shared.ui.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dalvenix.features.services.R
import com.dalvenix.features.services.databinding.ListItemPartnerParamBinding
import com.dalvenix.features.services.databinding.ListItemPartnerParamHeaderBinding
import com.dalvenix.libraries.core.extensions.resolveColor
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener

class PartnerParamsAdapter(
    val onItemEditClick: (PartnerParamsUiModel.PartnerParamsItem) -> Unit
) : ListAdapter<PartnerParamsUiModel, RecyclerView.ViewHolder>(PartnerParamUiDiffUtilCallback) {
    /**
     * The when must cover every subclass of the sealed model, so a new subclass will not compile
     * here until it gets a view type.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is PartnerParamsUiModel.PartnerParamsHeader -> HEADER_VIEW_TYPE
            is PartnerParamsUiModel.PartnerParamsItem -> ITEM_VIEW_TYPE
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each cast below holds only because getItemViewType and onCreateViewHolder pair each
        // model subclass with one holder type. A header model bound to an item holder would throw
        // ClassCastException.
        when (holder) {
            is ParamHeaderViewHolder -> {
                val header = getItem(position) as PartnerParamsUiModel.PartnerParamsHeader
                with(holder.binding) {
                    valueView.text = root.context.getString(header.titleResId)
                    keyView.text = root.context.getString(header.descriptionResId)
                }
            }

            is ParamItemViewHolder -> {
                val item = getItem(position) as PartnerParamsUiModel.PartnerParamsItem
                with(holder.binding)
                {
                    nameView.text = item.name
                    // A null or empty detail blanks the text and hides the view, so a recycled row
                    // never shows the detail of an earlier item.
                    detailView.text = item.detail ?: ""
                    detailView.isVisible = !item.detail.isNullOrEmpty()
                    // INVISIBLE rather than GONE keeps the indicator's space in the layout.
                    loadingIndicator.visibility = if (item.loading)
                        View.VISIBLE
                    else
                        View.INVISIBLE
                    // The listener is set again on every bind, so a recycled row reports the item
                    // now bound to it.
                    editButton.setDebouncedOnTapListener {
                        onItemEditClick(item)
                    }
                    // highlighted overrides label and colorResId, and the row then shows
                    // R.string.not_used in red.
                    if (item.highlighted) {
                        labelView.setText(R.string.not_used)
                        labelView.setTextColor(labelView.resolveColor(R.color.red))
                    } else {
                        labelView.text = item.label ?: ""
                        if (item.colorResId != null) {
                            labelView.setTextColor(labelView.resolveColor(item.colorResId))
                        } else {
                            // Every branch sets a colour, so a recycled row that was red returns
                            // to the colours it was inflated with.
                            labelView.setTextColor(holder.defaultLabelColors)
                        }
                    }
                    labelView.isVisible = true
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            HEADER_VIEW_TYPE -> {
                ParamHeaderViewHolder(ListItemPartnerParamHeaderBinding.inflate(inflater, parent, false))
            }

            // every view type other than the header gets an item row
            else -> {
                ParamItemViewHolder(ListItemPartnerParamBinding.inflate(inflater, parent, false))
            }
        }
    }

    class ParamHeaderViewHolder(val binding: ListItemPartnerParamHeaderBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class ParamItemViewHolder(val binding: ListItemPartnerParamBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Read once when the holder is created, before any bind changes the label's colour, so it
         * keeps the layout's own ColorStateList.
         */
        val defaultLabelColors = binding.labelView.textColors
    }

    companion object {
        /**
         * onCreateViewHolder tests only for HEADER_VIEW_TYPE and treats any other value as an
         * item.
         */
        private const val HEADER_VIEW_TYPE = 30
        private const val ITEM_VIEW_TYPE = 31
    }
}
