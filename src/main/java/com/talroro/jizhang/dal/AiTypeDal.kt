/*
 * Applies the same write-then-log pattern to AI type rows: each insert, delete or update goes to
 * the DAO as a list and, unless skipLog is set, is logged through OperationLogDal under
 * EntityType.AiType.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.AppDelegate
import com.talroro.jizhang.dao.AiTypeDao
import com.talroro.jizhang.entity.AiType
import com.talroro.jizhang.enum_.EntityType

object AiTypeDal {
    private val tagString = AiTypeDal::class.java.name
    val dao: AiTypeDao = AppDelegate.shared().db.aiTypeDao

    fun insert(entity: AiType, skipLog: Boolean = false) = insert(listOf(entity), skipLog)
    fun insert(entities: List<AiType>, skipLog: Boolean = false) {
        dao.insert(entities)
        if (!skipLog) {
            OperationLogDal.addLogs(entities, EntityType.AiType, 1)
        }
    }

    fun delete(entity: AiType, skipLog: Boolean = false) = delete(listOf(entity), skipLog)
    fun delete(entities: List<AiType>, skipLog: Boolean = false) {
        dao.delete(entities)
        // The delete is logged with code 2 using the same list passed to the DAO, so the log holds
        // the entities exactly as the caller supplied them.
        if (!skipLog) {
            OperationLogDal.addLogs(entities, EntityType.AiType, 2)
        }
    }

    fun update(entity: AiType, skipLog: Boolean = false) = update(listOf(entity), skipLog)
    fun update(entities: List<AiType>, skipLog: Boolean = false) {
        dao.update(entities)
        if (!skipLog) {
            OperationLogDal.addLogs(entities, EntityType.AiType, 3)
        }
    }
}
