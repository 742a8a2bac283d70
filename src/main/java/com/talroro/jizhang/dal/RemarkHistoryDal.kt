/*
 * Forwards remark-history writes to the RemarkHistory DAO, and after each write adds
 * OperationLogDal entries tagged EntityType.RemarkHistory unless skipLog is true. Single-entity
 * calls are wrapped in one-element lists and sent to the list overloads.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.AppDelegate
import com.talroro.jizhang.dao.RemarkHistoryDao
import com.talroro.jizhang.entity.RemarkHistory
import com.talroro.jizhang.enum_.EntityType

object RemarkHistoryDal {
    private val tagString = RemarkHistoryDal::class.java.name
    val dao: RemarkHistoryDao = AppDelegate.shared().db.remarkHistoryDao

    fun insert(entity: RemarkHistory, skipLog: Boolean = false) {
        insert(listOf(entity), skipLog)
    }

    fun insert(entities: List<RemarkHistory>, skipLog: Boolean = false) {
        dao.insert(entities)
        // Insert, delete and update pass 1, 2 and 3 to addLogs; a skipped log leaves the stored
        // rows changed with no matching log entry.
        if (skipLog) return
        OperationLogDal.addLogs(entities, EntityType.RemarkHistory, 1)
    }

    fun delete(entity: RemarkHistory, skipLog: Boolean = false) {
        delete(listOf(entity), skipLog)
    }

    fun delete(entities: List<RemarkHistory>, skipLog: Boolean = false) {
        dao.delete(entities)
        if (skipLog) return
        OperationLogDal.addLogs(entities, EntityType.RemarkHistory, 2)
    }

    fun update(entity: RemarkHistory, skipLog: Boolean = false) {
        update(listOf(entity), skipLog)
    }

    fun update(entities: List<RemarkHistory>, skipLog: Boolean = false) {
        dao.update(entities)
        if (skipLog) return
        OperationLogDal.addLogs(entities, EntityType.RemarkHistory, 3)
    }
}
