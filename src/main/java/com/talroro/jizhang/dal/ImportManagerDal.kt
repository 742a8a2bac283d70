/*
 * Handles ImportManager rows: insert, delete and update each call the matching dao method, then
 * log the same entities through OperationLogDal under EntityType.ImportManager unless skipLog is
 * true. The code passed to addLogs differs by operation. Single-entity forms build a one-element
 * list and call the list form, so logging behaves the same for one row or many.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.AppDelegate
import com.talroro.jizhang.entity.ImportManager
import com.talroro.jizhang.enum_.EntityType

object ImportManagerDal {

    private val tagString = ImportManagerDal::class.java.name

    /**
     * This is initialized from the app database the first time the object is touched, and it is
     * public, so direct use bypasses the log.
     */
    val dao = AppDelegate.shared().db.importManagerDao

    /**
     * 新增一条记录
     */
    fun insert(entity: ImportManager, skipLog: Boolean = false) {
        insert(listOf(entity), skipLog)
    }

    /**
     * 新增一条或者多条记录
     */
    fun insert(entities: List<ImportManager>, skipLog: Boolean = false) {
        dao.insert(entities)
        if (!skipLog) {
            OperationLogDal.addLogs(entities, EntityType.ImportManager, 1)
        }
    }

    /**
     * 删除一条记录
     */
    fun delete(entity: ImportManager, skipLog: Boolean = false) {
        delete(listOf(entity), skipLog)
    }

    /**
     * 删除一条或者多条记录
     */
    fun delete(entities: List<ImportManager>, skipLog: Boolean = false) {
        dao.delete(entities)
        if (!skipLog) {
            OperationLogDal.addLogs(entities, EntityType.ImportManager, 2)
        }
    }

    /**
     * 更新一条记录
     */
    fun update(entity: ImportManager, skipLog: Boolean = false) {
        update(listOf(entity), skipLog)
    }

    /**
     * 更新一条或者多条记录
     */
    fun update(entities: List<ImportManager>, skipLog: Boolean = false) {
        // The update is written before it is logged; an exception here leaves no log entry behind.
        dao.update(entities)
        if (!skipLog) {
            OperationLogDal.addLogs(entities, EntityType.ImportManager, 3)
        }
    }

}
