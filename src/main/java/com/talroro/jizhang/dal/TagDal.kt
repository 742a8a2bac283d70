/*
 * Forwards tag inserts, deletes and updates to the Tag DAO, then logs them through OperationLogDal
 * as EntityType.Tag unless skipLog is true. The single-entity overloads wrap the tag in a
 * one-element list.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.AppDelegate
import com.talroro.jizhang.dao.TagDao
import com.talroro.jizhang.entity.Tag
import com.talroro.jizhang.enum_.EntityType

object TagDal {
    private val tagString = TagDal::class.java.name
    val dao: TagDao = AppDelegate.shared().db.tagDao

    fun insert(entity: Tag, skipLog: Boolean = false) {
        insert(listOf(entity), skipLog)
    }

    fun insert(entities: List<Tag>, skipLog: Boolean = false) {
        dao.insert(entities)
        // Insert, delete and update pass 1, 2 and 3 to addLogs; skipLog suppresses only the log.
        if (skipLog) return
        OperationLogDal.addLogs(entities, EntityType.Tag, 1)
    }

    fun delete(entity: Tag, skipLog: Boolean = false) {
        delete(listOf(entity), skipLog)
    }

    fun delete(entities: List<Tag>, skipLog: Boolean = false) {
        dao.delete(entities)
        if (skipLog) return
        OperationLogDal.addLogs(entities, EntityType.Tag, 2)
    }

    fun update(entity: Tag, skipLog: Boolean = false) {
        update(listOf(entity), skipLog)
    }

    fun update(entities: List<Tag>, skipLog: Boolean = false) {
        dao.update(entities)
        if (skipLog) return
        OperationLogDal.addLogs(entities, EntityType.Tag, 3)
    }
}
