/*
 * Forwards refund-detail inserts, deletes and updates to the RefundDetail DAO, then records each
 * write through OperationLogDal with EntityType.RefundDetail unless skipLog is set. Single-entity
 * overloads wrap the entity in a one-element list and delegate, so both forms log the same way.
 * getSource reads a bill's refund details off the calling thread, turns them into display models
 * and hands the list to the consumer through MisUtil.runOnMain.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.AppDelegate
import com.talroro.jizhang.dao.RefundDetailDao
import com.talroro.jizhang.entity.RefundDetail
import com.talroro.jizhang.enum_.EntityType
import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.TipModel
import com.talroro.jizhang.model.base.BaseModel
import com.talroro.jizhang.util.MisUtil

object RefundDetailDal {
    private val tagString = RefundDetailDal::class.java.name
    val dao: RefundDetailDao = AppDelegate.shared().db.refundDetailDao

    fun insert(entity: RefundDetail, skipLog: Boolean = false) {
        insert(listOf(entity), skipLog)
    }

    fun insert(entities: List<RefundDetail>, skipLog: Boolean = false) {
        dao.insert(entities)
        // With skipLog true the DAO write still happens but no log entry is added; the log call
        // runs only after dao.insert returns, and the same order holds for delete and update.
        if (skipLog) return
        OperationLogDal.addLogs(entities, EntityType.RefundDetail, 1)
    }

    fun delete(entity: RefundDetail, skipLog: Boolean = false) {
        delete(listOf(entity), skipLog)
    }

    fun delete(entities: List<RefundDetail>, skipLog: Boolean = false) {
        dao.delete(entities)
        if (skipLog) return
        OperationLogDal.addLogs(entities, EntityType.RefundDetail, 2)
    }

    fun update(entity: RefundDetail, skipLog: Boolean = false) {
        update(listOf(entity), skipLog)
    }

    fun update(entities: List<RefundDetail>, skipLog: Boolean = false) {
        dao.update(entities)
        if (skipLog) return
        OperationLogDal.addLogs(entities, EntityType.RefundDetail, 3)
    }

    fun getSource(billId: String, consumer: Consumer<List<BaseModel>>) {
        MisUtil.runOnBackground {
            val refundDetails = dao.getAll(billId)
            val models = mutableListOf<BaseModel>()
            for (c in refundDetails) {
                models.add(c.toRefundDetailModel())
            }
            // A bill with no refund details yields a list holding one TipModel with a message, so
            // the consumer never receives an empty list.
            if (models.isEmpty()) {
                val tipModel = TipModel()
                tipModel.message = "没有退款记录"
                models.add(tipModel)
            }
            MisUtil.runOnMain {
                consumer.accept(models)
            }
        }
    }

    fun getById(id: String): RefundDetail? {
        return dao.getById(id)
    }

    fun getReimItem(billId: String): RefundDetail? {
        return dao.getReimItem(billId)
    }
}
