/*
 * Two list states, each only flagging emptiness; only `PublicUiState` compares by value.
 */
package com.dalvenix.features.transactions.list

internal sealed interface TransactionsListUiState {

    class InitUiState(
        val isEmptyList: Boolean,
    ) : TransactionsListUiState

    data class PublicUiState(
        val emptyList: Boolean,
    ) : TransactionsListUiState
}
