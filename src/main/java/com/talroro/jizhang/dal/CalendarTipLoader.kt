/*
 * Delivers a single-row list holding tip, calling consumer directly on whichever thread runs it.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.TipModel
import com.talroro.jizhang.model.base.BaseModel

class CalendarTipLoader(private val consumer: Consumer<List<BaseModel>>, private val tip: TipModel) : Runnable {
    override fun run() {
        consumer.accept(listOf(tip))
    }

}
