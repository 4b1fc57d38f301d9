/*
 * Tells the params list adapter how to match old and new items when a new list is submitted.
 */
package com.dalvenix.features.services.shared.ui.settings

import androidx.recyclerview.widget.DiffUtil

internal object PartnerParamUiDiffUtilCallback : DiffUtil.ItemCallback<PartnerParamsUiModel>() {
    override fun areItemsTheSame(
        oldItem: PartnerParamsUiModel,
        newItem: PartnerParamsUiModel
    ): Boolean {
        // Any two items with equal getType() results count as the same item, whatever their other
        // fields hold.
        return oldItem.getType() == newItem.getType()
    }

    override fun areContentsTheSame(
        oldItem: PartnerParamsUiModel,
        newItem: PartnerParamsUiModel
    ): Boolean {
        return oldItem.equals(newItem)
    }
}
