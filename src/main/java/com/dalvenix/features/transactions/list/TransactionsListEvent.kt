/*
 * Lists the events of the transactions list as a sealed interface, so a `when` over them can be
 * exhaustive. Events that open a filter carry the current selection, and the contact and currency
 * ones also carry the options to pick from.
 */
package com.dalvenix.features.transactions.list

import com.dalvenix.features.transactions.list.filter.contact.ContactFilter
import com.dalvenix.features.transactions.list.filter.currency.CurrencyFilter
import com.dalvenix.features.transactions.list.filter.period.PeriodFilter
import com.dalvenix.libraries.phoneinput.contacts.ContactUiModel

internal sealed interface TransactionsListEvent {

    class OpenPeriodFilter(val selectedPeriod: PeriodFilter) : TransactionsListEvent

    class OpenContactPhoneNumberFilter(val contact: ContactUiModel) : TransactionsListEvent

    class OpenContactFilter(
        val contacts: List<ContactFilter>,
        val selectedContact: ContactFilter,
    ) : TransactionsListEvent

    class ContactFilterSelected(
        val contactFilter: ContactFilter,
    ) : TransactionsListEvent

    class OpenCurrencyFilter(
        val currencies: List<CurrencyFilter>,
        val selectedCurrency: CurrencyFilter,
    ) : TransactionsListEvent

    /**
     * This takes only `ContactFilter.One`, while `ContactFilterSelected` accepts any
     * `ContactFilter`.
     */
    class FilterTransactionsWithContactFilter(val contactFilter: ContactFilter.One) : TransactionsListEvent

    /**
     * These events carry no data, so each is a single shared object.
     */
    object Reload : TransactionsListEvent

    object OpenSettings : TransactionsListEvent

    object ShowContactsPermissionRationale : TransactionsListEvent
}
