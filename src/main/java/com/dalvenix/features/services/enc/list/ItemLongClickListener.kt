package com.dalvenix.features.services.enc.list

import android.view.View
import com.dalvenix.features.services.enc.model.EncAccountUiModel
import com.dalvenix.features.services.parking.model.VehicleUiModel
import com.dalvenix.features.services.parking.pay.VehiclesListAdapter
import com.dalvenix.features.services.turkeypayment.model.TurkeyPaymentUiModel

/**
 * target and item are untyped, and kind decides how they are cast. A wrong pairing throws
 * ClassCastException.
 */
internal class ItemLongClickListener(
    private val target: Any,
    private val item: Any,
    private val kind: Int,
) : View.OnLongClickListener {
    // kind selects which list the long-pressed item belongs to
    @Suppress("UNCHECKED_CAST")
    override fun onLongClick(view: View) = when (kind) {
        // For kind 0, target is a callback for ENC account items.
        0 -> {
            (target as (EncAccountUiModel.EncAccountListItem) -> Unit)(item as EncAccountUiModel.EncAccountListItem)
            true
        }
        // For kind 1, target is a VehiclesListAdapter, and the item is passed on to its delete
        // callback.
        1 -> {
            (target as VehiclesListAdapter)
                .onDeleteVehicleTapped(item as VehicleUiModel.VehicleListItem)
            true
        }
        else -> {
            (target as (TurkeyPaymentUiModel.TurkeyAccountListItem) -> Unit)(item as TurkeyPaymentUiModel.TurkeyAccountListItem)
            true
        }
    }
}
