/*
 * Labels a pie slice as its category name plus a formatted percentage and leaves slices of 10 or
 * less unlabelled. Entry data must be a Category.
 */
package com.talroro.jizhang.util

import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.talroro.jizhang.entity.Category

class PieValueFormatter : ValueFormatter() {
    override fun getPieLabel(value: Float, pieEntry: PieEntry?): String {
        return pieEntry?.let {
            if (value <= 10f) ""
            else (it.data as Category).name + " " + StrUtil.doubleOrIntFormat(value.toDouble()) + "%"
        } ?: ""
    }
}
