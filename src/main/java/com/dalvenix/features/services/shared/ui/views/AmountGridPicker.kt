/*
 * Builds a grid of selectable amount cells inside this LinearLayout. setup asks gridCreator how to
 * split the amounts into rows of index ranges. It then builds one horizontal LinearLayout per row,
 * fills it with equal-weight PriceCellView children and appends the row to this view. The two
 * colour properties are copied onto each cell as it is created. A click on a cell stores that
 * cell's Money in amount and marks only that cell as selected.
 */
package com.dalvenix.features.services.shared.ui.views

import androidx.core.view.children
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.updateMarginsRelative
import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.core.ui.extensions.dpToPx
import kotlin.math.abs

class AmountGridPicker(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * AmountObservable ignores an assignment equal to the current value.
     */
    var amount: Money? by AmountObservable()
    private var cellColor: ColorStateList? by CellColorObservable()
    private var textColor: ColorStateList? by TextColorObservable()

    var amountChangeListener: ((Money) -> Unit)? = null

    /**
     * Recomputed on every access by walking each row and its children, so it sees every cell that
     * setup added.
     */
    private val allPriceCells: Sequence<PriceCellView>
        get() = children.filterIsInstance<ViewGroup>().flatMap { it.children }.filterIsInstance<PriceCellView>()

    /**
     * The default returns a single row for any count outside 4 to 9.
     */
    var gridCreator: (Int) -> List<IntRange> = AmountGridCreator()

    /**
     * Every index in the ranges must exist in items, or the items lookup throws. For example, 5
     * amounts give rows 0..2 and 3..4. Each call appends rows after any rows already present.
     */
    private fun setup(items: List<Money>) {
        val cells = gridCreator(items.size)

        cells.forEachIndexed { index, range ->
            val cellLayout = LinearLayout(context).apply {
                orientation = HORIZONTAL
            }
            cellLayout.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                weight = 1F
                // spacing below every row except the last one
                if (index < cells.lastIndex) {
                    updateMarginsRelative(bottom = gridSpacing)
                }
            }

            range.forEachIndexed { position, currentIndex ->
                val money = items[currentIndex]
                cellLayout.addView(PriceCellView(context).apply {
                    // A width of 0 with weight 1 splits the row width equally among its cells.
                    layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        // spacing after every cell except the last one in the row
                        if (position < abs(range.last - range.first)) {
                            updateMarginsRelative(end = gridSpacing)
                        }
                        weight = 1F
                    }

                    amount = money.amount
                    currency = money.currency.displayCode
                    cellColor = this@AmountGridPicker.cellColor
                    textColor = this@AmountGridPicker.textColor
                    setOnClickListener {
                        this@AmountGridPicker.amount = money
                        // it is the clicked view, so this selects the tapped cell and clears every
                        // other cell in all rows.
                        allPriceCells.forEach { cell -> cell.isSelected = cell == it }
                    }
                })
            }
            addView(cellLayout)
        }
    }

    companion object {
        /**
         * Computed once through dpToPx and shared by all instances for both row gaps and cell
         * gaps.
         */
        private val gridSpacing = dpToPx(12)
    }
}
