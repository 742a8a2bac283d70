/*
 * Loads the bills between startTime and endTime for one user and book, groups them through
 * BillDal.billsGroup using date, and delivers the list through MisUtil.runOnMain.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.TipModel
import com.talroro.jizhang.model.base.BaseModel
import com.talroro.jizhang.util.MisUtil
import java.util.Date

class CalendarSourceLoader(private val userId: Long, private val bookId: String, private val startTime: Long, private val endTime: Long, private val date: Date, private val tip: TipModel, private val consumer: Consumer<List<BaseModel>>): Runnable {
    
    override fun run() {
        val bills = BillDal.billDao.getBills(userId, bookId, startTime, endTime)
        val result = ArrayList<BaseModel>()
        val billGroup = BillDal.billsGroup(date, bills)
        // Show the tip when there is nothing to group
        if (billGroup != null) {
            result.addAll(billGroup)
        } else {
            // A null group result yields a list holding only tip.
            result.add(tip)
        }
        MisUtil.runOnMain {
            consumer.accept(result)
        }
    }
    
}
