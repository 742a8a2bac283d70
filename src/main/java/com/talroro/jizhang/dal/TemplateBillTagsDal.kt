/*
 * Routes tag inserts, deletes and updates for template bills to the DAO. Unless skipLog is set, it
 * records each batch with OperationLogDal under EntityType.TemplateBillTags. Single-entity calls
 * become one-item lists handled by the list overloads, so logging happens in one place per
 * operation.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.AppDelegate
import com.talroro.jizhang.dao.TemplateBillTagsDao
import com.talroro.jizhang.entity.TemplateBillTags
import com.talroro.jizhang.enum_.EntityType

/**
 * TemplateBillTags数据访问层
 * <p>
 * 提供TemplateBillTags的增删改查操作
 */
object TemplateBillTagsDal {
    private val tagString = TemplateBillTagsDal::class.java.name

    /**
     * Public, so callers can reach the DAO directly, and writes made that way bypass the operation
     * log.
     */
    val dao: TemplateBillTagsDao

    init {
        dao = AppDelegate.shared().db.templateBillTagsDao
    }

    // Entity insertion.
    fun insert(entity: TemplateBillTags, skipLog: Boolean = false) {
        insert(listOf(entity), skipLog)
    }

    fun insert(entities: List<TemplateBillTags>, skipLog: Boolean = false) {
        dao.insert(entities)

        if (!skipLog) {
            OperationLogDal.addLogs(entities, EntityType.TemplateBillTags, 1)
        }
    }

    // Entity deletion.
    fun delete(entity: TemplateBillTags, skipLog: Boolean = false) {
        delete(listOf(entity), skipLog)
    }

    fun delete(entities: List<TemplateBillTags>, skipLog: Boolean = false) {
        dao.delete(entities)

        if (!skipLog) {
            // Logged only after the DAO call returns; if the delete throws, no log entry is
            // written.
            OperationLogDal.addLogs(entities, EntityType.TemplateBillTags, 2)
        }
    }

    // Entity updating.
    fun update(entity: TemplateBillTags, skipLog: Boolean = false) {
        update(listOf(entity), skipLog)
    }

    fun update(entities: List<TemplateBillTags>, skipLog: Boolean = false) {
        dao.update(entities)

        if (!skipLog) {
            OperationLogDal.addLogs(entities, EntityType.TemplateBillTags, 3)
        }
    }
}
