/*
 * Tells ListAdapter how to diff list items: itemId decides identity, and equals decides whether a
 * matched row must be rebound.
 */
package com.dalvenix.features.services.turkeypayment.list

import androidx.recyclerview.widget.DiffUtil
import com.dalvenix.features.services.turkeypayment.model.TurkeyPaymentUiModel

internal class TurkeyPaymentListItemDiffUtilCallback: DiffUtil.ItemCallback<TurkeyPaymentUiModel>() {
    override fun areItemsTheSame(
        oldItem: TurkeyPaymentUiModel,
        newItem: TurkeyPaymentUiModel
    ): Boolean {
        return oldItem.itemId == newItem.itemId
    }

    override fun areContentsTheSame(
        oldItem: TurkeyPaymentUiModel,
        newItem: TurkeyPaymentUiModel
    ): Boolean {
        return oldItem == newItem
    }
}
