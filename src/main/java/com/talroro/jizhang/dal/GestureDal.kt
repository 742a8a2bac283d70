/*
 * Passes Gesture inserts, deletes and updates to the gesture DAO. After each write, unless skipLog
 * is true, it logs the same entities under EntityType.Gesture, with a code that differs per
 * operation. Each single-entity overload wraps its argument in a list and delegates to the batch
 * overload.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.AppDelegate
import com.talroro.jizhang.entity.Gesture
import com.talroro.jizhang.enum_.EntityType

object GestureDal {

    private val tagString = GestureDal::class.java.name

    /**
     * This is resolved from the app database on first use of the object; because it is public,
     * calls made on it directly bypass the logging below.
     */
    val dao = AppDelegate.shared().db.gestureDao

    /**
     * 新增一条记录
     */
    fun insert(entity: Gesture, skipLog: Boolean = false) {
        insert(listOf(entity), skipLog)
    }

    /**
     * 新增一条或者多条记录
     */
    fun insert(entities: List<Gesture>, skipLog: Boolean = false) {
        dao.insert(entities)
        if (!skipLog) {
            OperationLogDal.addLogs(entities, EntityType.Gesture, 1)
        }
    }

    /**
     * 删除一条记录
     */
    fun delete(entity: Gesture, skipLog: Boolean = false) {
        delete(listOf(entity), skipLog)
    }

    /**
     * 删除一条或者多条记录
     */
    fun delete(entities: List<Gesture>, skipLog: Boolean = false) {
        // Logging follows the DAO call, so a delete that throws is never logged.
        dao.delete(entities)
        if (!skipLog) {
            OperationLogDal.addLogs(entities, EntityType.Gesture, 2)
        }
    }

    /**
     * 更新一条记录
     */
    fun update(entity: Gesture, skipLog: Boolean = false) {
        update(listOf(entity), skipLog)
    }

    /**
     * 更新一条或者多条记录
     */
    fun update(entities: List<Gesture>, skipLog: Boolean = false) {
        dao.update(entities)
        if (!skipLog) {
            OperationLogDal.addLogs(entities, EntityType.Gesture, 3)
        }
    }

}
