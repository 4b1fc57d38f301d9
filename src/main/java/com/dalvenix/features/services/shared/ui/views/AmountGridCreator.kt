package com.dalvenix.features.services.shared.ui.views

// Splits a number of amounts into rows of cell index ranges.
class AmountGridCreator : (Int) -> List<IntRange> {

    /**
     * For example 8 gives rows of 2, 3 and 3 cells. Counts outside 4..9 give one row; 0 or less
     * gives one empty row.
     */
    override fun invoke(count: Int): List<IntRange> {
        return when (count) {
            4 -> listOf(0..1, 2..3)
            5 -> listOf(0..2, 3..4)
            6 -> listOf(0..2, 3..5)
            7 -> listOf(0..2, 3..4, 5..6)
            8 -> listOf(0..1, 2..4, 5..7)
            9 -> listOf(0..2, 3..5, 6..8)
            else -> listOf(0 until count)
        }
    }
}
