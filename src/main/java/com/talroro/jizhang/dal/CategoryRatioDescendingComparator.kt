package com.talroro.jizhang.dal

import com.github.mikephil.charting.data.PieEntry

/**
 * Comparator which sorts entries descending by value.
 */
internal class CategoryRatioDescendingComparator : Comparator<PieEntry> {
    /**
     * Arguments are swapped to sort descending; values 5, 20, 10 become 20, 10, 5.
     */
    override fun compare(o1: PieEntry, o2: PieEntry): Int = compareValues(o2.value, o1.value)
}
