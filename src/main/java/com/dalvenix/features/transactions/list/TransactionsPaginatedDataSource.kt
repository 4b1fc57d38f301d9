/*
 * Supplies a paged list of one wallet's transactions to the Android Paging library. It fetches
 * numbered pages from the repository's API service using the filters fixed at construction, then
 * turns each page into day headers, each followed by that day's transactions, newest first.
 * loadInitial fetches page zero and resets the record of emitted headers. loadAfter fetches the
 * page named by its key and uses that record to drop a leading header that repeats the last one
 * already shown. Both loads run on the background dispatcher inside scope and report progress
 * through loadingState.
 */
package com.dalvenix.features.transactions.list

import androidx.paging.PageKeyedDataSource
import com.dalvenix.features.transactions.shared.TransactionListModel
import com.dalvenix.features.transactions.shared.TransactionsRepository
import com.dalvenix.features.transactions.shared.WalletTransactionType
import com.dalvenix.libraries.core.CoroutineDispatchers
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.domain.Currency
import com.dalvenix.libraries.core.pagination.ListLoadingState
import com.dalvenix.libraries.phoneinput.contacts.ContactsRepository
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow

internal class TransactionsPaginatedDataSource(
    private val dispatchers: CoroutineDispatchers,
    private val contactsRepository: ContactsRepository,
    private val transactionsRepository: TransactionsRepository,
    private val contactsMappingEnabled: Boolean,
    private val walletId: String,
    private val transactionType: WalletTransactionType,
    private val searchText: String?,
    private val currency: Currency?,
    private val fromDate: LocalDateTime?,
    private val toDate: LocalDateTime?
) : PageKeyedDataSource<Long, TransactionListItem>() {
    /**
     * Defaults to GlobalScope; because it is a var, a shorter-lived scope can be assigned before
     * loading starts so the launched fetches are tied to it.
     */
    var scope: CoroutineScope = GlobalScope
    /**
     * Starts as IN_PROGRESS; each load emits IN_PROGRESS, then FAILED on a Left result or LOADED
     * after the callback has received the items.
     */
    val loadingState = MutableStateFlow(ListLoadingState.IN_PROGRESS)
    /**
     * Every Date header handed to the Paging callbacks so far, in page order; only the last one is
     * ever read.
     */
    private val dateHeaders = arrayListOf<TransactionListItem.Date>()

    override fun loadInitial(
        params: LoadInitialParams<Long>,
        callback: LoadInitialCallback<Long, TransactionListItem>
    ) {
        // Cleared synchronously, before the launch, so a fresh initial load never compares against
        // headers from an earlier list.
        dateHeaders.clear()
        scope.launch(dispatchers.background) {
            loadingState.emit(ListLoadingState.IN_PROGRESS)
            // A full page (for example 30 requested, 30 returned) gives next key 1; a short page
            // (12 returned) gives null, which ends paging. The previous key is always null because
            // loadBefore never loads anything.
            fetchTransactions(INITIAL_PAGE_NUMBER, params.requestedLoadSize)
                .fold(ifLeft = {
                    loadingState.emit(ListLoadingState.FAILED)
                }, ifRight = {
                    val nextPageNumber = if (it.size == params.requestedLoadSize)
                        INITIAL_PAGE_NUMBER + 1
                    else
                        null
                    val transactions = mapToListItems(it)

                    dateHeaders.addAll(transactions.filterIsInstance<TransactionListItem.Date>())

                    callback.onResult(transactions, null, nextPageNumber)
                    loadingState.emit(ListLoadingState.LOADED)
                })
        }
    }

    override fun loadBefore(
        params: LoadParams<Long>,
        callback: LoadCallback<Long, TransactionListItem>
    ) {
        // Loading earlier pages is not supported
    }

    override fun loadAfter(
        params: LoadParams<Long>,
        callback: LoadCallback<Long, TransactionListItem>
    ) {
        // Grouping happens per page, so a day split across pages would show its header twice; when
        // the new page starts with a header equal to the last one recorded, that header is removed
        // before delivery.
        scope.launch(dispatchers.background) {
            loadingState.emit(ListLoadingState.IN_PROGRESS)
            fetchTransactions(params.key, params.requestedLoadSize).fold(ifLeft = {
                loadingState.emit(ListLoadingState.FAILED)
            }, ifRight = {
                val nextPageNumber = if (it.size == params.requestedLoadSize)
                    params.key + 1
                else
                    null
                val transactions = mapToListItems(it)

                // First value of the new page in case it is a date
                val lastValue = transactions.firstOrNull() as? TransactionListItem.Date
                val lastValueControl = dateHeaders.lastOrNull()

                dateHeaders.addAll(transactions.filterIsInstance<TransactionListItem.Date>())

                val newList = if (lastValue != null && lastValueControl == lastValue)
                    transactions.minus(lastValue)
                else
                    transactions

                callback.onResult(newList, nextPageNumber)
                loadingState.emit(ListLoadingState.LOADED)
            })
        }
    }

    /**
     * Type ALL sends null, so no type filter is applied; dates are sent in ISO_DATE_TIME form, and
     * absent filters are sent as null.
     */
    private suspend fun fetchTransactions(
        pageNumber: Long,
        pageSize: Int
    ): Either<Failure, List<TransactionListModel>> {
        return transactionsRepository.apiService.getWalletTransactions(
                pageNumber.toInt(),
                pageSize,
                walletId,
                if (transactionType == WalletTransactionType.ALL) null else transactionType.code,
                searchText,
                currency?.isoCode,
                fromDate?.format(DateTimeFormatter.ISO_DATE_TIME),
                toDate?.format(DateTimeFormatter.ISO_DATE_TIME)
        )
    }

    /**
     * groupBy keeps days in the order they first appear in the response, while transactions within
     * each day are re-sorted newest first.
     */
    private suspend fun mapToListItems(transactions: List<TransactionListModel>) =
        transactions.groupBy { it.dateTimeSystemDefaultZone.toLocalDate() }.values.flatMap {
            arrayListOf<TransactionListItem>().apply {
                // Every element in the group shares the same local date, so the first one is
                // enough to build the header.
                val transaction = it.first()
                add(
                    transaction.dateTimeSystemDefaultZone.let {
                        TransactionListItem.Date(
                            it.year,
                            it.monthValue,
                            it.dayOfMonth
                        )
                    }
                )
                addAll(it.sortedByDescending { it.dateTimeSystemDefaultZone }
                    .map { mapPhoneNumbersToContactsIfPossible(it) }
                    .map { TransactionListItem.Transaction(it) })
            }
        }

    private suspend fun mapPhoneNumbersToContactsIfPossible(transaction: TransactionListModel): TransactionListModel {
        // The number is replaced with the repository's result only when mapping is enabled and a
        // number exists; otherwise the model is returned as it is.
        return if (contactsMappingEnabled && transaction.phoneNumber != null) {
            transaction.copy(phoneNumber = contactsRepository.getContactNameOrPhoneNumber(transaction.phoneNumber))
        } else {
            transaction
        }
    }

    companion object {
        /**
         * Pages are zero-based.
         */
        private const val INITIAL_PAGE_NUMBER: Long = 0
    }
}
