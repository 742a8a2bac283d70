/*
 * Writes recurring-bill entities through the database's cycle-bills DAO and, unless skipLog is
 * set, adds the same batch to the operation log with a fixed code that differs between insert,
 * delete and update. Each single-entity method delegates to its list form.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.AppDelegate
import com.talroro.jizhang.dao.CycleBillsDao
import com.talroro.jizhang.entity.CycleBills
import com.talroro.jizhang.enum_.EntityType

object CycleBillsDal {

    private val tagString = CycleBillsDal::class.java.name

    val dao: CycleBillsDao = AppDelegate.shared().db.cycleBillsDao

    fun insert(entity: CycleBills, skipLog: Boolean = false) {
        insert(listOf(entity), skipLog)
    }

    fun insert(entities: List<CycleBills>, skipLog: Boolean = false) {
        dao.insert(entities)
        if (!skipLog) OperationLogDal.addLogs(entities, EntityType.CycleBills, 1)
    }

    fun delete(entity: CycleBills, skipLog: Boolean = false) {
        delete(listOf(entity), skipLog)
    }

    fun delete(entities: List<CycleBills>, skipLog: Boolean = false) {
        dao.delete(entities)
        if (!skipLog) OperationLogDal.addLogs(entities, EntityType.CycleBills, 2)
    }

    fun update(entity: CycleBills, skipLog: Boolean = false) {
        update(listOf(entity), skipLog)
    }

    fun update(entities: List<CycleBills>, skipLog: Boolean = false) {
        dao.update(entities)
        // The DAO write runs first, so if it throws, no log entry is added for the batch.
        if (!skipLog) OperationLogDal.addLogs(entities, EntityType.CycleBills, 3)
    }

}
