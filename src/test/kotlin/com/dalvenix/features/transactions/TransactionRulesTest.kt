/*
 * Robolectric tests that seed the stub API server with transactions at chosen local times, open
 * TransactionsBottomSheet in a bare activity, and read back what each row of its RecyclerView
 * shows. open must run before rows. rows waits until the adapter reports exactly the expected
 * count, then lays the list out so that view holders exist. The sign-in that open starts is undone
 * by SignedInApp.stop after each test, while the api rule is shared by all of the class's tests.
 */
package com.dalvenix.features.transactions

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.dalvenix.dalvenix.ApiServerRule
import com.dalvenix.dalvenix.await
import com.dalvenix.features.transactions.list.TransactionsBottomSheet
import com.dalvenix.features.transactions.list.filter.period.PeriodFilter
import com.dalvenix.libraries.core.extensions.formatDate
import com.dalvenix.libraries.domain.SignedInApp
import com.dalvenix.stubs.server.Transaction
import com.dalvenix.stubs.server.User
import com.dalvenix.stubs.server.W2W_PAYOUT
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The rules the transaction list rests on: day headers in the device's zone, and a month's bounds. */
@RunWith(RobolectricTestRunner::class)
class TransactionRulesTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val api = ApiServerRule()
    }

    private lateinit var sheet: TransactionsBottomSheet

    @After
    fun stop() = SignedInApp.stop()

    /** A user with a transaction of each amount at each local time, and the list opened. */
    private fun open(vararg transactions: Pair<Double, LocalDateTime>) {
        // The signed-in user has a single EUR wallet of 50.0, which the transactions below are
        // recorded against.
        val user: User = SignedInApp.start(api, mapOf("EUR" to 50.0))
        // Each local time becomes an instant in the system default zone, so the list's day
        // grouping is tested against the device's zone. Each id is built from its amount.
        transactions.forEach { (amount, time) ->
            api.state.transactions += Transaction("t$amount", user, W2W_PAYOUT, "EUR", amount, time.atZone(ZoneId.systemDefault()).toInstant())
        }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        sheet = TransactionsBottomSheet.newInstance(null, null, null).also { it.show(activity.supportFragmentManager, "TransactionsBottomSheet") }
    }

    /** What each row shows (a day header's date or a transaction's amount), once the list shows [count] rows. */
    private fun rows(count: Int): List<String?> {
        val list = await("no list") { sheet.view?.findViewById<RecyclerView>(R.id.transactions) }
        await("not $count rows") { list.adapter?.itemCount?.takeIf { it == count } }
        // Without a measure and layout pass the RecyclerView binds no view holders, and
        // findViewHolderForAdapterPosition would return null for every position.
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        // A header row is read from tvDate and a transaction row from tvAmountNumber. A position
        // with neither view, or with no holder, yields null.
        return (0 until count).map { position ->
            list.findViewHolderForAdapterPosition(position)?.itemView?.let {
                (it.findViewById<TextView>(R.id.tvDate) ?: it.findViewById(R.id.tvAmountNumber))?.text?.toString()
            }
        }
    }

    private fun day(date: LocalDate) = date.formatDate()

    @Test
    fun transactionsOfOneLocalDayShareOneHeaderNewestFirst() {
        // Both times on 10 March, 0:30 and 23:30, fall under one header, with 2.00 above 1.00
        // because it is newer. The 23:59 on the 9th gets its own header. That makes 5 rows: 2
        // headers and 3 amounts.
        val (first, second) = LocalDate.of(2024, 3, 10) to LocalDate.of(2024, 3, 9)
        open(1.0 to first.atTime(0, 30), 2.0 to first.atTime(23, 30), 3.0 to second.atTime(23, 59))
        assertEquals(listOf(day(first), "2.00", "1.00", day(second), "3.00"), rows(5))
    }

    @Test
    fun aMonthHoldsItsFirstAndLastMomentAndNothingOutside() {
        val (start, next) = LocalDate.of(2024, 3, 1).atStartOfDay() to LocalDate.of(2024, 4, 1).atStartOfDay()
        // With a March start, last is 31 March 23:59:59, the month's final whole second.
        val last = next.minus(Duration.ofSeconds(1))
        // The four times are one second before March, March's first moment, its last second and
        // April's first moment.
        open(1.0 to start.minus(Duration.ofSeconds(1)), 2.0 to start, 3.0 to last, 4.0 to next)
        // Each transaction falls on its own day, so the unfiltered list shows 8 rows, 4 headers
        // and 4 amounts. Waiting for them means the filter narrows a loaded list.
        rows(8)
        sheet.onPeriodSelected(PeriodFilter.OneMonth(2024, 3))
        // Only the two instants inside March remain, newest first, each under its own day header.
        assertEquals(listOf(day(last.toLocalDate()), "3.00", day(start.toLocalDate()), "2.00"), rows(4))
    }
}
