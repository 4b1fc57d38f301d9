/*
 * Lays out a list of amounts as rows of BonAmountView tiles, sized by splitRows and spaced 12 dp
 * apart, and tracks the chosen amount. populateRows stores the amounts and label, then rebuilds
 * every child. Changing rowSize or minRowSize later rebuilds from those stored values. Styling
 * fields are copied onto each tile during the build, so they must be set before populateRows to
 * take effect. A selected amount is shown by disabling its tile, and setting amount notifies
 * amountSelectedListener.
 */
package com.dalvenix.features.services.shared.ui.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.Space
import androidx.core.content.ContextCompat
import com.dalvenix.features.services.R
import com.dalvenix.libraries.core.ui.extensions.dpToPx
import java.text.NumberFormat

class BonAmountsContainerView(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs, 0) {

    /**
     * Holds the tiles of the latest build in amount order; it is cleared together with the child
     * views on each rebuild.
     */
    internal val amountViews = ArrayList<BonAmountView>()

    var rowSize = 1
        set(value) {
            field = value
            // Rebuilds only once populateRows has stored data. The rebuild passes no
            // selectedAmount, so every tile comes back enabled.
            amounts?.let { amounts ->
                currencyLabel?.let { currencyLabel ->
                    populateRows(amounts, currencyLabel)
                }
            }
        }

    var minRowSize = 1
        set(value) {
            field = value
            amounts?.let { amounts ->
                currencyLabel?.let { currencyLabel ->
                    populateRows(amounts, currencyLabel)
                }
            }
        }

    private var amounts: ArrayList<Double>? = null
    private var currencyLabel: String? = null
    var amount: Double? = null
        set(value) {
            field = value
            // The listener fires on every non-null assignment, including a repeat of the same
            // value and the assignment made while rows are built.
            value?.let {
                amountSelectedListener?.invoke(value)
            }
        }

    var amountSelectedListener: ((amount: Double) -> Unit)? = null

    @Deprecated("Use selectedBackgroundColor")
    var selectedBackground: Drawable? = null
    var selectedBackgroundColor: Int? = null
    var unselectedBackgroundColor: Int? = null
    var selectedTextColor: Int? = null
    var unselectedTextColor: Int? = null

    init {
        orientation = VERTICAL

        // The numeric indices below are positions in the R.styleable.attributes array, so they
        // follow its declared order, not the order of the fields here.
        val attributes =
            context.obtainStyledAttributes(attrs, R.styleable.attributes, DEFAULT_VALUE, DEFAULT_VALUE)
        rowSize = attributes.getInteger(1, 1)
        minRowSize = attributes.getInteger(0, 1)
        selectedBackground = attributes.getDrawable(2)
        selectedBackgroundColor =
            attributes.getColor(3, ContextCompat.getColor(context, R.color.cerulean))
        unselectedBackgroundColor =
            attributes.getColor(5, ContextCompat.getColor(context, R.color.unselected_bon))
        selectedTextColor =
            attributes.getColor(4, ContextCompat.getColor(context, R.color.white))
        unselectedTextColor =
            attributes.getColor(6, ContextCompat.getColor(context, R.color.dark_blue))
        attributes.recycle()

        // The preview data has rowSize + 2 * minRowSize amounts of 20, 40, 60 and so on; with the
        // defaults of 1 and 1, that is three tiles.
        if (isInEditMode) {
            val amounts = ArrayList<Double>()
            repeat(rowSize + (minRowSize * 2)) { index ->
                amounts.add((index * 20 + 20).toDouble())
            }
            populateRows(amounts, "kn")
        }
    }

    fun populateRows(amounts: ArrayList<Double>, currencyLabel: String, selectedAmount: Double? = null) {
        this.amounts = amounts
        this.currencyLabel = currencyLabel

        removeAllViews()
        amountViews.clear()
        // Each entry is one row's tile count; for example, rowSize 3, minRowSize 2 and seven
        // amounts give [3, 2, 2].
        val rowSizesArray = splitRows(rowSize, minRowSize, amounts)
        rowSizesArray.forEachIndexed { rowIndex, rowElementCount ->
            val horizontalContainer = LinearLayout(context).apply {
                orientation = HORIZONTAL
                layoutParams = LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                this@BonAmountsContainerView.addView(this)
            }

            repeat(rowElementCount) { innerIndex ->
                val previousRowSizeElements = rowSizesArray.take(rowIndex)
                val currentAmount =
                    amounts[innerIndex + previousRowSizeElements.sum()]

                BonAmountView(context).apply {
                    // Zero width with weight 1 makes all tiles in a row share its width equally.
                    layoutParams = LinearLayout.LayoutParams(0, WRAP_CONTENT)
                        .also { it.weight = 1f }
                    selectedBackground = this@BonAmountsContainerView.selectedBackground
                    selectedTextColor = this@BonAmountsContainerView.selectedTextColor
                    unselectedTextColor = this@BonAmountsContainerView.unselectedTextColor
                    selectedBackgroundColor = this@BonAmountsContainerView.selectedBackgroundColor
                    unselectedBackgroundColor = this@BonAmountsContainerView.unselectedBackgroundColor
                    setBonAmount(
                        if (currentAmount.toInt().toDouble() == currentAmount) {
                            currentAmount.toInt().toString()
                        } else {
                            NumberFormat.getInstance()
                                .apply { minimumFractionDigits = 2 }
                                .format(currentAmount)
                        }
                    )
                    setCurrencyLabel(currencyLabel)
                    // Enabled is the unselected look, and setting it applies the background, so
                    // the colors copied above must be assigned first.
                    isEnabled = true
                    // Uses exact double equality. The matching tile is disabled to show it as
                    // selected, and amount is set, which calls the listener.
                    selectedAmount?.let { localSelectedAmount ->
                        if (currentAmount == localSelectedAmount) {
                            isEnabled = false
                            amount = currentAmount
                        }
                    }
                    setOnClickListener(BonAmountClickListener(this@BonAmountsContainerView, currentAmount, this))
                    amountViews.add(this)
                    horizontalContainer.addView(this)
                }

                // Horizontal 12 dp spacers go only between tiles, never after the last one.
                if (innerIndex < rowElementCount - 1) {
                    Space(context).apply {
                        layoutParams = LayoutParams(12.dpToPx(), WRAP_CONTENT)
                        horizontalContainer.addView(this)
                    }
                }
            }

            // Vertical spacers go only between rows, so the last child of this view is always a
            // row container.
            if (rowIndex < rowSizesArray.lastIndex) {
                Space(context).apply {
                    layoutParams = LayoutParams(MATCH_PARENT, 12.dpToPx())
                    addView(this)
                }
            }
        }

        if (isInEditMode) {
            // In the layout preview the last tile is disabled to show the selected look. For an
            // empty last row, getChildAt receives -1 and returns null, so nothing changes.
            val lastHorizontalContainer = getChildAt(childCount - 1) as? LinearLayout ?: return
            lastHorizontalContainer.getChildAt(lastHorizontalContainer.childCount - 1)
                ?.isEnabled = false
        }
    }

    companion object {
        private const val DEFAULT_VALUE = 0

        // Returns the number of items per row; exactly twice minRowSize items are split into two equal rows
        fun splitRows(rowSize: Int, minRowSize: Int, counts: List<Any?>) : IntArray {
            val countsSize = counts.size
            // Recursive: up to rowSize items fit in one row, and exactly 2 * minRowSize items
            // become two equal rows. Otherwise a full row of rowSize is taken and the rest is
            // split again. For example, rowSize 3, minRowSize 1 and five items give [3], then two
            // items fit, so the result is [3, 2]. An empty list yields [0]. rowSize must be
            // positive, or the slice never shrinks.
            return when {
                countsSize in 0..rowSize -> {
                    intArrayOf(countsSize)
                }
                countsSize == minRowSize * 2 -> {
                    intArrayOf(minRowSize, minRowSize)
                }
                else -> {
                    val newCounts = counts.slice(rowSize until countsSize)
                    intArrayOf(rowSize) + splitRows(rowSize, minRowSize, newCounts)
                }
            }
        }
    }
}
