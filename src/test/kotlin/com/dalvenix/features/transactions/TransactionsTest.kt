package com.dalvenix.features.transactions

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.dalvenix.dalvenix.ApiServerRule
import com.dalvenix.dalvenix.await
import com.dalvenix.features.transactions.list.TransactionsBottomSheet
import com.dalvenix.features.transactions.list.filter.currency.CurrencyFilter
import com.dalvenix.features.transactions.list.filter.period.PeriodFilter
import com.dalvenix.libraries.core.domain.Currency
import com.dalvenix.libraries.domain.SignedInApp
import com.dalvenix.stubs.server.User
import com.dalvenix.stubs.server.W2W_PAYMENT
import com.dalvenix.stubs.server.W2W_PAYOUT
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 47: the transaction list, grouped by day, filtered by direction, period and currency. */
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
        api.state.record(user, W2W_PAYOUT, "EUR", 20.0).apply { phoneNumber = friend }
        api.state.record(user, W2W_PAYMENT, "EUR", -5.0).apply { phoneNumber = friend }
        api.state.record(user, W2W_PAYMENT, "USD", -2.0).apply { phoneNumber = friend }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        sheet = TransactionsBottomSheet.newInstance(null, null, null).also { it.show(activity.supportFragmentManager, "TransactionsBottomSheet") }
    }

    @After
    fun stop() = SignedInApp.stop()

    /** The amounts the list shows, once it shows [count] rows (day headers included, no loading row). */
    private fun amounts(count: Int): List<String> {
        val list = await("no list") { sheet.view?.findViewById<RecyclerView>(R.id.transactions) }
        await("not $count rows") { list.adapter?.itemCount?.takeIf { it == count } }
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        return (0 until count).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(R.id.tvAmountNumber)?.text?.toString() }
    }

    @Test
    fun transactionsFilteredByDirectionShowOnlyThose() {
        assertEquals(3, amounts(4).size)
        sheet.requireView().requireViewById<View>(R.id.wallet_from_account).performClick()
        assertEquals(listOf("-2.00", "-5.00"), amounts(3))
        sheet.requireView().requireViewById<View>(R.id.wallet_to_account).performClick()
        assertEquals(listOf("20.00"), amounts(2))
    }

    @Test
    fun aMonthWithoutTransactionsShowsTheEmptyStateAndACurrencyOnlyItsOwn() {
        amounts(4)
        sheet.onPeriodSelected(PeriodFilter.OneMonth(2015, 1))
        val empty = sheet.requireView().requireViewById<View>(R.id.emptyState)
        await("no empty state") { empty.takeIf { it.visibility == View.VISIBLE } }
        sheet.onPeriodSelected(PeriodFilter.All)
        sheet.onItemSelected(CurrencyFilter.One(Currency.fromIsoCode("USD")))
        assertEquals(listOf("-2.00"), amounts(2))
        assertEquals(View.GONE, empty.visibility)
    }
}
