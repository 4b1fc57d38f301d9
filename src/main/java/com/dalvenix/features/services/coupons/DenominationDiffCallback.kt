package com.dalvenix.features.services.coupons

import androidx.recyclerview.widget.DiffUtil

/**
 * This class determines changes (insertions, deletions, modifications, relocations/moves)
 * that have occurred in data sets managed by a [androidx.recyclerview.widget.RecyclerView.Adapter].
 */
internal object DenominationDiffCallback : DiffUtil.ItemCallback<CouponAdapterItem>() {

    /** Used to check whether two objects represent the same item. */
    override fun areItemsTheSame(
        oldItem: CouponAdapterItem, newItem: CouponAdapterItem
    ): Boolean {
        // Identity uses full equality, so any changed field makes DiffUtil treat it as removal
        // plus insertion, not an update.
        return oldItem == newItem
    }

    /** Used to check whether two items have the same data*/
    override fun areContentsTheSame(
        oldItem: CouponAdapterItem, newItem: CouponAdapterItem
    ): Boolean {
        return oldItem == newItem
    }
}
