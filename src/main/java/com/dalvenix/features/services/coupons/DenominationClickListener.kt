/*
 * Handles a tap on a denomination row by toggling the adapter's single selection. Tapping the row
 * that is already selected clears the selection and reports params with no money and no EAN.
 * Tapping any other row selects it and reports its money and EAN.
 */
package com.dalvenix.features.services.coupons

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.privateservices.models.Denomination

class DenominationClickListener(
    val isSelected: Boolean,
    val adapter: CouponsAdapter,
    val holder: CouponsAdapter.DenominationViewHolder,
    val money: Money,
    val item: Denomination
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (isSelected) {
            true -> {
                adapter.apply {
                    // NO_POSITION is -1, so no row counts as selected.
                    selectedPosition = RecyclerView.NO_POSITION
                    onItemClick.invoke(CouponsTransactionParams(null, null))
                }
            }
            false -> {
                adapter.apply {
                    // The position is read at click time, so it matches the row's current place in
                    // the adapter.
                    selectedPosition = holder.bindingAdapterPosition
                    onItemClick.invoke(CouponsTransactionParams(money, item.ean))
                }
            }
        }
    }
}
