/*
 * Does the same logged insert, delete and update for Refund rows through the shared
 * OperationLogDal, using codes 1, 2 and 3.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.AppDelegate
import com.talroro.jizhang.entity.Refund
import com.talroro.jizhang.enum_.EntityType
import com.talroro.jizhang.interfaces.Action

object RefundDal {
    private val tagString = RefundDal::class.java.name
    /**
     * Unlike the other DAO fields, this one is public, so callers can reach the DAO directly and
     * skip the logging.
     */
    val dao = AppDelegate.shared().db.refundDao

    fun insert(entity: Refund, skipLog: Boolean = false) {
        insert(listOf(entity), skipLog)
    }

    fun insert(entities: List<Refund>, skipLog: Boolean = false) {
        dao.insert(entities)
        if (!skipLog)
            OperationLogDal.addLogs(entities, EntityType.Refund, 1)
    }

    fun delete(entity: Refund, skipLog: Boolean = false) {
        delete(listOf(entity), skipLog)
    }

    fun delete(entities: List<Refund>, skipLog: Boolean = false) {
        dao.delete(entities)
        if (!skipLog)
            OperationLogDal.addLogs(entities, EntityType.Refund, 2)
    }

    fun update(entity: Refund, skipLog: Boolean = false) {
        update(listOf(entity), skipLog)
    }

    /**
     * completeAction runs last, after the DAO update and any logging, on the same thread. The
     * single-entity update never passes one.
     */
    fun update(entities: List<Refund>, skipLog: Boolean = false, completeAction: Action? = null) {
        dao.update(entities)
        if (!skipLog)
            OperationLogDal.addLogs(entities, EntityType.Refund, 3)
        completeAction?.run()
    }
}
