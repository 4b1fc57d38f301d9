/*
 * Robolectric tests for the transaction sheet's filters. Before each test, start signs in a user
 * with EUR and USD wallets, records three transactions for one phone number and shows the sheet.
 * Each test then drives a filter and checks the result with amounts. Filters are driven through
 * the direction buttons, the sheet's callbacks, or the contact and period picker sheets opened
 * inside it, which tapRow operates by finding a row by its visible text.
 */
package com.dalvenix.features.transactions

import android.Manifest
import android.provider.ContactsContract
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.dalvenix.dalvenix.ApiServerRule
import com.dalvenix.dalvenix.await
import com.dalvenix.dalvenix.tap
import com.dalvenix.features.transactions.list.TransactionsBottomSheet
import com.dalvenix.features.transactions.list.filter.currency.CurrencyFilter
import com.dalvenix.features.transactions.list.filter.period.PeriodFilter
import com.dalvenix.libraries.core.domain.Currency
import com.dalvenix.libraries.domain.SignedInApp
import com.dalvenix.libraries.phoneinput.contacts.ContactsPickerTest
import com.dalvenix.stubs.server.EASYPAY_PAYOUT
import com.dalvenix.stubs.server.Transaction
import com.dalvenix.stubs.server.User
import com.dalvenix.stubs.server.W2W_PAYMENT
import com.dalvenix.stubs.server.W2W_PAYOUT
import java.time.Duration
import java.time.Instant
import java.time.YearMonth
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The transaction list, grouped by day, filtered by direction, contact, period and currency. */
@RunWith(RobolectricTestRunner::class)
class TransactionsTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val api = ApiServerRule()
    }

    private lateinit var user: User
    private lateinit var sheet: TransactionsBottomSheet

    @Before
    fun start() {
        user = SignedInApp.start(api, mapOf("EUR" to 50.0, "USD" to 10.0))
        val friend = "+385921234567"
        // The three seeded transactions all carry the friend's number: a 20.0 EUR payout, a -5.0
        // EUR payment and a -2.0 USD payment.
        api.state.record(user, W2W_PAYOUT, "EUR", 20.0).apply { phoneNumber = friend }
        api.state.record(user, W2W_PAYMENT, "EUR", -5.0).apply { phoneNumber = friend }
        api.state.record(user, W2W_PAYMENT, "USD", -2.0).apply { phoneNumber = friend }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        sheet = TransactionsBottomSheet.newInstance(null, null, null).also { it.show(activity.supportFragmentManager, "TransactionsBottomSheet") }
    }

    @After
    fun stop() = SignedInApp.stop()

    /** The amounts (or the [text] views) the list shows, once it shows [count] rows (day headers included, no loading row). */
    private fun amounts(count: Int, text: Int = R.id.tvAmountNumber): List<String> {
        val list = await("no list") { sheet.view?.findViewById<RecyclerView>(R.id.transactions) }
        await("not $count rows") { list.adapter?.itemCount?.takeIf { it == count } }
        // Without this layout pass no view holders exist, and every position would be dropped.
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        // mapNotNull drops rows without a view of the given id, such as day headers, so the result
        // can be shorter than count.
        return (0 until count).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(text)?.text?.toString() }
    }

    @Test
    fun transactionsFilteredByDirectionShowOnlyThose() {
        api.state.record(user, EASYPAY_PAYOUT, "EUR", -22.0)
        // With the extra EasyPay payout the list has five rows, four of which show an amount.
        assertEquals(4, amounts(5).size)
        // wallet_from_account keeps only outgoing transactions, the three negative amounts.
        sheet.requireView().requireViewById<View>(R.id.wallet_from_account).performClick()
        assertEquals(listOf("-22.00", "-2.00", "-5.00"), amounts(4))
        // The first row that has tvDetails is the EasyPay payout, labelled with its own string.
        assertEquals(sheet.getString(R.string.EasyPay_payout), amounts(4, R.id.tvDetails).first())
        // wallet_to_account keeps only the 20.00 payout: one header row and one amount row.
        sheet.requireView().requireViewById<View>(R.id.wallet_to_account).performClick()
        assertEquals(listOf("20.00"), amounts(2))
    }

    @Test
    fun aMonthWithoutTransactionsShowsTheEmptyStateAndACurrencyOnlyItsOwn() {
        // Waits for the four initial rows, so the period change applies to a loaded list.
        amounts(4)
        // January 2015 holds none of the seeded transactions, so the list is empty and the empty
        // state should appear.
        sheet.onPeriodSelected(PeriodFilter.OneMonth(2015, 1))
        val empty = sheet.requireView().requireViewById<View>(R.id.emptyState)
        await("no empty state") { empty.takeIf { it.visibility == View.VISIBLE } }
        sheet.onPeriodSelected(PeriodFilter.All)
        // With the period back to all, the USD filter leaves only the -2.00 payment, two rows with
        // its header.
        sheet.onItemSelected(CurrencyFilter.One(Currency.fromIsoCode("USD")))
        assertEquals(listOf("-2.00"), amounts(2))
        assertEquals(View.GONE, empty.visibility)
    }

    /** Taps the row of [list] (in [sheet], shown by the list's sheet) that shows [text]. */
    private fun tapRow(sheet: String, list: Int, text: String) {
        val rows = await("no $sheet") {
            // Waits until the picker sheet with this tag is attached and its list has at least one
            // item.
            sheet(sheet)?.view?.findViewById<RecyclerView>(list)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 }
        }
        rows.measure(0, 0); rows.layout(0, 0, 1080, 4000)
        // first throws NoSuchElementException if no laid-out child holds a view with the text.
        tap((0 until rows.childCount).map(rows::getChildAt).first { row ->
            ArrayList<View>().also { row.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()
        })
    }

    /**
     * Picker sheets are shown in the transaction sheet's child fragment manager, so they are found
     * there by tag.
     */
    private fun sheet(tag: String) = sheet.childFragmentManager.findFragmentByTag(tag)

    @Test
    fun transactionsFilteredByAPickedContactAndThenByAMonth() {
        amounts(4)
        // The device's contacts hold Ana, the friend; one more transaction of hers last month, one of someone else.
        Robolectric.setupContentProvider(ContactsPickerTest.DeviceContacts::class.java, ContactsContract.AUTHORITY)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS)
        // 40 days back always lands in an earlier calendar month, since a month's first day is at
        // most 30 days before today.
        api.state.transactions += Transaction("old", user, W2W_PAYOUT, "EUR", 3.0, Instant.now().minus(Duration.ofDays(40)))
            .apply { phoneNumber = "+385921234567" }
        // This payout belongs to a different number, so the contact filter must leave it out.
        api.state.record(user, W2W_PAYOUT, "EUR", 7.0).apply { phoneNumber = "+491605550101" }

        tap(sheet.requireView().requireViewById(R.id.filterContact))
        tapRow("ContactsFilterBottomSheet", R.id.recyclerView, "Ana Horvat")
        // Ana's four transactions show, oldest last. Six rows means two day headers, one for
        // today's three and one for the 40-day-old payout.
        assertEquals(listOf("-2.00", "-5.00", "20.00", "3.00"), amounts(6))

        tap(sheet.requireView().requireViewById(R.id.filterPeriod))
        // The current month's label is built from YearMonth.now(), the same way the period list
        // labels it.
        tapRow("PeriodFilterBottomSheet", R.id.periodList, PeriodFilter.OneMonth(YearMonth.now().year, YearMonth.now().monthValue).getLabel(sheet.requireContext()))
        // The month filter drops the 40-day-old 3.00, leaving three amounts under one header.
        assertEquals(listOf("-2.00", "-5.00", "20.00"), amounts(4))
    }
}
