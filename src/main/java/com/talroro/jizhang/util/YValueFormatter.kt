/*
 * Shows chart values as whole amounts through StrUtil.moneyFormatSimple, using the user's
 * separator setting.
 */
package com.talroro.jizhang.util

import com.github.mikephil.charting.formatter.ValueFormatter

class YValueFormatter: ValueFormatter(){

    override fun getFormattedValue(value: Float): String {
        return StrUtil.moneyFormatSimple(value.toDouble())
    }

}
