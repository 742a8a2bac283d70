/*
 * Delivers a new empty ArrayList of report rows to consumer, called directly on the thread that
 * runs it.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.ReportRowModel

class EmptyReportRowsLoader(private val consumer: Consumer<List<ReportRowModel>>): Runnable {
    
    override fun run() {
        val result = ArrayList<ReportRowModel>()
        consumer.accept(result)
    }
    
}
