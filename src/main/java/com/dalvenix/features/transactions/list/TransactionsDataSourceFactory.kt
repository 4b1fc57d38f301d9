/*
 * Builds a new paged data source each time the list needs one, reading the view model's current
 * filters at that moment, so filter changes take effect only after invalidation. It also stores
 * the source and its loading state on the view model and announces a reload.
 */
package com.dalvenix.features.transactions.list

import androidx.lifecycle.viewModelScope
import androidx.paging.DataSource
import com.dalvenix.libraries.core.ui.extensions.emitEvent
import org.koin.core.component.get

internal class TransactionsDataSourceFactory(
    private val viewModel: TransactionsListViewModel,
    private val query: String
) : DataSource.Factory<Long, TransactionListItem>() {
    override fun create(): DataSource<Long, TransactionListItem> {
        val number = viewModel
            .contactFilter
            .phoneNumbers
            .firstOrNull()
            ?.number
        // Only the contact filter's first number is used; with none, an empty string is
        // normalized.
        val phoneNumber = viewModel.phoneInputHelper.getNormalizedNumber(number.orEmpty())
        viewModel.dataSource = TransactionsPaginatedDataSource(
            viewModel.get(),
            viewModel.get(),
            viewModel.get(),
            viewModel.hasContactsPermission,
            query,
            viewModel.transactionType,
            phoneNumber,
            viewModel.currencyFilter.currency,
            viewModel.periodFilter.start,
            viewModel.periodFilter.end
        ).apply {
            scope = viewModel.viewModelScope
        }
        viewModel.listLoadingState = viewModel.dataSource.loadingState
        // Sent after both fields are replaced, so Reload handlers see the new source and loading
        // state.
        viewModel.emitEvent(viewModel.eventFlow, TransactionsListEvent.Reload)
        return viewModel.dataSource
    }
}
