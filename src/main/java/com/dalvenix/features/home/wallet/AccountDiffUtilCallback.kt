/*
 * Tells ListAdapter that accounts with equal currency codes are the same row, and that a row is
 * rebound only when the accounts are unequal.
 */
package com.dalvenix.features.home.wallet

import androidx.recyclerview.widget.DiffUtil
import com.dalvenix.libraries.wallet.Account

object AccountDiffUtilCallback : DiffUtil.ItemCallback<Account>() {
    override fun areItemsTheSame(oldItem: Account, newItem: Account): Boolean {
        return oldItem.currencyCode == newItem.currencyCode
    }

    override fun areContentsTheSame(oldItem: Account, newItem: Account): Boolean {
        return oldItem == newItem
    }
}
