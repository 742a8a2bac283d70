/*
 * Shows a chart highlight marker with the picked entry's date and amount, centred on the touched
 * point; isYearly, set by the caller, switches the date to year-month form.
 */
package com.talroro.jizhang.ui.view

import android.content.Context
import android.widget.TextView
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.talroro.jizhang.R
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.StrUtil
import java.util.Date

class ChartMarkerView(context: Context, layoutResource: Int) : MarkerView(context, layoutResource) {
    private val dateView = findViewById<TextView>(R.id.dateView)
    private val amountView = findViewById<TextView>(R.id.amountView)
    var isYearly = false

    /**
     * Every entry must carry a Date as its data, or the cast throws. The base call comes last so
     * it sees the new texts.
     */
    override fun refreshContent(entry: Entry, highlight: Highlight) {
        val dataDate = entry.data as Date
        var showDate = DateTimeUtil.dateStringSimple(dataDate)
        if (isYearly) {
            showDate = DateTimeUtil.dateStringYearMonth(dataDate)
        }
        dateView.text = showDate

        val dataMoney = StrUtil.moneyFormat(entry.y.toDouble())
        amountView.text = "金额：$dataMoney"

        super.refreshContent(entry, highlight)
    }


    /**
     * Shifts by half the marker's size: a 200×80 marker gets (-100, -40).
     */
    override fun getOffset(): MPPointF {
        return MPPointF(-(width / 2).toFloat(), -(height / 2).toFloat())
    }
}
