/*
 * Rows of the paged transactions list: either one transaction model or a calendar date header,
 * each compared by value as a data class.
 */
package com.dalvenix.features.transactions.list

import com.dalvenix.features.transactions.shared.TransactionListModel

sealed class TransactionListItem {
    data class Transaction(val model: TransactionListModel) : TransactionListItem()

    data class Date(val year: Int, val month: Int, val dayOfMonth: Int) : TransactionListItem() {
        companion object
    }
}
