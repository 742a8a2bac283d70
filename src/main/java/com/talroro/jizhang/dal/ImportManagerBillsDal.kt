/*
 * Keeps ImportManagerBills rows and the operation log in step. Each batch method writes through
 * dao, then, unless skipLog is true, calls OperationLogDal.addLogs with
 * EntityType.ImportManagerBills and a code that differs per operation. The single-entity methods
 * only wrap their argument in a list, so all three operations go through one write-then-log path.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.AppDelegate
import com.talroro.jizhang.entity.ImportManagerBills
import com.talroro.jizhang.enum_.EntityType

object ImportManagerBillsDal {

    private val tagString = ImportManagerBillsDal::class.java.name

    /**
     * This is public, so callers can write through it without producing log entries.
     */
    val dao = AppDelegate.shared().db.importManagerBillsDao

    /**
     * 新增一条记录
     */
    fun insert(entity: ImportManagerBills, skipLog: Boolean = false) {
        insert(listOf(entity), skipLog)
    }

    /**
     * 新增一条或者多条记录
     */
    fun insert(entities: List<ImportManagerBills>, skipLog: Boolean = false) {
        // If this call throws, addLogs is not reached, so the log never records an insert that
        // failed.
        dao.insert(entities)
        if (!skipLog) {
            OperationLogDal.addLogs(entities, EntityType.ImportManagerBills, 1)
        }
    }

    /**
     * 删除一条记录
     */
    fun delete(entity: ImportManagerBills, skipLog: Boolean = false) {
        delete(listOf(entity), skipLog)
    }

    /**
     * 删除一条或者多条记录
     */
    fun delete(entities: List<ImportManagerBills>, skipLog: Boolean = false) {
        // An empty list still reaches the DAO and, unless skipLog is true, OperationLogDal as
        // well.
        dao.delete(entities)
        if (!skipLog) {
            OperationLogDal.addLogs(entities, EntityType.ImportManagerBills, 2)
        }
    }

    /**
     * 更新一条记录
     */
    fun update(entity: ImportManagerBills, skipLog: Boolean = false) {
        update(listOf(entity), skipLog)
    }

    /**
     * 更新一条或者多条记录
     */
    fun update(entities: List<ImportManagerBills>, skipLog: Boolean = false) {
        dao.update(entities)
        if (!skipLog) {
            OperationLogDal.addLogs(entities, EntityType.ImportManagerBills, 3)
        }
    }

}
