/*
 * Lets DiffUtil match vehicle rows by itemId and rebind a matched row only when == reports that
 * its contents changed.
 */
package com.dalvenix.features.services.parking.pay

import androidx.recyclerview.widget.DiffUtil
import com.dalvenix.features.services.parking.model.VehicleUiModel

internal object VehicleDiffUtilCallback : DiffUtil.ItemCallback<VehicleUiModel>() {
    override fun areItemsTheSame(oldItem: VehicleUiModel, newItem: VehicleUiModel): Boolean =
        oldItem.itemId == newItem.itemId

    override fun areContentsTheSame(oldItem: VehicleUiModel, newItem: VehicleUiModel): Boolean =
        oldItem == newItem
}
