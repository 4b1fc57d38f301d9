/*
 * Shows a full-screen sheet holding a snapping list of period choices: blank padding rows, an
 * "all" entry, then one entry per month from the current month back to a fixed start month.
 * Tapping a row reports it to the listener and closes the sheet. Tapping the title reports
 * whichever row sits in the middle of the visible window. The list is sized to five rows, so with
 * two blank rows at each end the first and last real entries can reach the middle. The period
 * passed under "extraSelected" is marked in the adapter and scrolled to.
 */
package com.dalvenix.features.transactions.list.filter.period

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.dalvenix.features.transactions.R
import com.dalvenix.features.transactions.databinding.BottomSheetPeriodFilterBinding
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.FullScreenBottomSheetDialogFragment
import com.dalvenix.libraries.core.ui.listener.tap.setFirstTapListener
import java.time.LocalDateTime
import java.time.YearMonth

class PeriodFilterBottomSheet :
    FullScreenBottomSheetDialogFragment() {

    private var binding: BottomSheetPeriodFilterBinding? = null

    /**
     * The delegate looks the listener up again on each read, so it may be null if neither host
     * implements it.
     */
    private val listener by PeriodFilterBottomSheetListenerDelegate(this)

    override val layoutResId: Int = R.layout.bottom_sheet_period_filter
    override val viewModel: BaseViewModel = BaseViewModel()

    /**
     * A row tap reports its filter, then closes the sheet.
     */
    private val adapter: PeriodFilterAdapter = PeriodFilterAdapter { filter ->
        listener?.onPeriodSelected(filter)
        dismissAllowingStateLoss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding =
            BottomSheetPeriodFilterBinding.bind(view)
                .also { this.binding = it }

        binding.backButton.setFirstTapListener { dismissAllowingStateLoss() }
        // The title is enabled only while the middle row differs from the selected one, so a tap
        // here commits a new choice.
        binding.title.setFirstTapListener {
            val position = getCenterPosition()
            if (position != null) {
                val filter = adapter.currentList[position]
                listener?.onPeriodSelected(filter)
            }
            dismissAllowingStateLoss()
        }

        binding.periodList.setHasFixedSize(true)
        binding.periodList.adapter = adapter

        LinearSnapHelper().attachToRecyclerView(binding.periodList)

        // Show five rows: measure a single item to size the list
        val item = layoutInflater.inflate(R.layout.list_item_period, view as ViewGroup, false)
        // Zero specs mean UNSPECIFIED, so the row takes its natural height.
        item.measure(0, 0)
        val itemMeasuredHeight = item.measuredHeight
        binding.periodList.apply {
            val lp = layoutParams
            // For example, a 48px row gives a 240px list.
            lp.height = itemMeasuredHeight * 5
            layoutParams = lp
        }

        binding.periodList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val position = getCenterPosition()
                if (position != null) {
                    binding.title.isEnabled =
                        adapter.selectedPosition == null || position != adapter.selectedPosition
                }
            }
        })

        binding.listItem.subtitle.isSelected = true
        val start = YearMonth.from(
            LocalDateTime.of(CASHIER_GO_LIVE_YEAR, CASHIER_GO_LIVE_MONTH, 1, 0, 0)
        )
        val current = YearMonth.from(LocalDateTime.now())

        val items = mutableListOf<PeriodFilter>()
        val empty = PeriodFilter.Empty
        repeat(EMPTY_ITEMS_COUNT) { items += empty }
        items += PeriodFilter.All
        val itemList = mutableListOf<YearMonth>()
        // This branch runs only when the device clock is earlier than the start month; it collects
        // months in ascending order, stopping before start.
        if (current.isBefore(start)) {
            var temp = current
            while (temp.isBefore(start)) {
                itemList.add(temp)
                temp = temp.plusMonths(1)
            }
        } else {
            var temp = current
            // Months are collected newest first down to, but not including, start; three months
            // after start gives current, current-1 and current-2.
            while (temp.isAfter(start)) {
                itemList.add(temp)
                temp = temp.minusMonths(1)
            }
        }
        // Start is appended once in either branch, so the list always has at least one month; with
        // the example above, 2 blanks + All + 4 months + 2 blanks gives 9 items.
        itemList.add(start)

        items += itemList.map { PeriodFilter.OneMonth(it.year, it.monthValue) }
        repeat(EMPTY_ITEMS_COUNT) { items += empty }

        val extraSelectedPeriod = arguments?.getParcelable<PeriodFilter>("extraSelected")

        adapter.submitList(items)
        // indexOfFirst gives -1 when no period was passed or none matches.
        val selectedPosition = adapter.currentList.indexOfFirst { it == extraSelectedPeriod }
        adapter.selectedFilter = extraSelectedPeriod
        adapter.selectedPosition = selectedPosition
        adapter.recyclerView?.scrollToPosition(selectedPosition - adapter.emptyCount)
    }

    /**
     * Returns the midpoint of the first and last visible indices, such as (3 + 7) / 2 = 5. It
     * returns null if the binding is gone or the layout manager is not linear.
     */
    private fun getCenterPosition(): Int? {
        val layoutManager = binding?.periodList?.layoutManager
        return if (layoutManager is LinearLayoutManager) {
            val firstVisibleIndex = layoutManager.findFirstVisibleItemPosition()
            val lastVisibleIndex = layoutManager.findLastVisibleItemPosition()
            (firstVisibleIndex + lastVisibleIndex) / 2
        } else {
            null
        }
    }

    data class Args(
        val selected: PeriodFilter? = null
    ) {
        companion object
    }

    companion object {
        private const val EMPTY_ITEMS_COUNT = 2

        private const val CASHIER_GO_LIVE_YEAR = 2015
        private const val CASHIER_GO_LIVE_MONTH = 1
    }

    interface Listener {
        fun onPeriodSelected(period: PeriodFilter)
    }
}
