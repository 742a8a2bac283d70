/*
 * Writes BillFile rows through billFileDao and, unless skipLog is true, passes the same entities
 * to OperationLogDal.addLogs. Each single-entity method wraps its argument in a one-item list and
 * delegates to the list overload, so each operation has one write-and-log path. The DAO write
 * always runs first, so if it throws, no log entry is added.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.AppDelegate
import com.talroro.jizhang.entity.BillFile
import com.talroro.jizhang.enum_.EntityType

object BillFileDal {
    private val TAG = BillFileDal::class.java.name

    /**
     * Resolved once, when BillFileDal is first accessed, so the app database must exist by then.
     */
    val dao = AppDelegate.shared().db.billFileDao

    fun insert(entity: BillFile, skipLog: Boolean = false) {
        insert(listOf(entity), skipLog)
    }

    fun insert(entities: List<BillFile>, skipLog: Boolean = false) {
        dao.insert(entities)
        // Each batch method passes its own fixed code: insert 1, delete 2, update 3.
        if (!skipLog) OperationLogDal.addLogs(entities, EntityType.BillFile, 1)
    }

    fun delete(entity: BillFile, skipLog: Boolean = false) {
        delete(listOf(entity), skipLog)
    }

    fun delete(entities: List<BillFile>, skipLog: Boolean = false) {
        dao.delete(entities)
        if (!skipLog) OperationLogDal.addLogs(entities, EntityType.BillFile, 2)
    }

    fun update(entity: BillFile, skipLog: Boolean = false) {
        update(listOf(entity), skipLog)
    }

    fun update(entities: List<BillFile>, skipLog: Boolean = false) {
        dao.update(entities)
        if (!skipLog) OperationLogDal.addLogs(entities, EntityType.BillFile, 3)
    }
}
