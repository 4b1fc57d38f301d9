/*
 * Reports an empty first load of the paged transactions list by emitting a ui state flagged true,
 * of the same kind the view model already holds.
 */
package com.dalvenix.features.transactions.list

import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList
import kotlinx.coroutines.launch

internal class TransactionsBoundaryCallback(private val viewModel: TransactionsListViewModel) :
    PagedList.BoundaryCallback<TransactionListItem>() {

    override fun onZeroItemsLoaded() {
        viewModel.viewModelScope.launch {
            // A null state, seen before the view model's init has emitted, falls to the public
            // branch.
            if (viewModel.uiState.value is TransactionsListUiState.InitUiState)
                viewModel.uiState.emit(TransactionsListUiState.InitUiState(true))
            else
                viewModel.uiState.emit(TransactionsListUiState.PublicUiState(true))
        }
    }
}
