/*
 * Passes insert, delete and update of CycleTags rows to dao. Unless skipLog is true, it then logs
 * the same entities under EntityType.CycleTags, with a code that differs for each operation. A
 * single-entity call is wrapped in a one-element list and takes the batch path.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.AppDelegate
import com.talroro.jizhang.entity.CycleTags
import com.talroro.jizhang.enum_.EntityType

object CycleTagsDal {

    private val tagString = CycleTagsDal::class.java.name

    /**
     * This field is public, so writes made directly through it are not logged by OperationLogDal.
     */
    val dao = AppDelegate.shared().db.cycleTagsDao

    /**
     * 新增一条记录
     */
    fun insert(entity: CycleTags, skipLog: Boolean = false) {
        insert(listOf(entity), skipLog)
    }

    /**
     * 新增一条或者多条记录
     */
    fun insert(entities: List<CycleTags>, skipLog: Boolean = false) {
        // The DAO runs first, so a thrown exception skips the log call and leaves no entry for the
        // failed insert.
        dao.insert(entities)
        if (!skipLog) {
            OperationLogDal.addLogs(entities, EntityType.CycleTags, 1)
        }
    }

    /**
     * 删除一条记录
     */
    fun delete(entity: CycleTags, skipLog: Boolean = false) {
        delete(listOf(entity), skipLog)
    }

    /**
     * 删除一条或者多条记录
     */
    fun delete(entities: List<CycleTags>, skipLog: Boolean = false) {
        dao.delete(entities)
        if (!skipLog) {
            OperationLogDal.addLogs(entities, EntityType.CycleTags, 2)
        }
    }

    /**
     * 更新一条记录
     */
    fun update(entity: CycleTags, skipLog: Boolean = false) {
        update(listOf(entity), skipLog)
    }

    /**
     * 更新一条或者多条记录
     */
    fun update(entities: List<CycleTags>, skipLog: Boolean = false) {
        dao.update(entities)
        if (!skipLog) {
            OperationLogDal.addLogs(entities, EntityType.CycleTags, 3)
        }
    }

}
