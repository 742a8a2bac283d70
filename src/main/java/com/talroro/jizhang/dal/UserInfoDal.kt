/*
 * Passes UserInfo inserts, deletes and updates to the DAO. Unless skipLog is true, it adds the
 * same entities to the operation log with EntityType.UserInfo. Single-entity overloads forward a
 * one-element list, so each operation has one path.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.AppDelegate
import com.talroro.jizhang.dao.UserInfoDao
import com.talroro.jizhang.entity.UserInfo
import com.talroro.jizhang.enum_.EntityType

/**
 * UserInfo数据访问层
 * <p>
 * 提供UserInfo的增删改查操作
 */
object UserInfoDal {
    private val tagString = UserInfoDal::class.java.name

    val dao: UserInfoDao

    /**
     * Resolved on first access of the object, so the app database must be ready before any
     * UserInfoDal call.
     */
    init {
        dao = AppDelegate.shared().db.userInfoDao
    }

    // Entity insertion.
    fun insert(entity: UserInfo, skipLog: Boolean = false) {
        insert(listOf(entity), skipLog)
    }

    fun insert(entities: List<UserInfo>, skipLog: Boolean = false) {
        dao.insert(entities)

        if (!skipLog) {
            OperationLogDal.addLogs(entities, EntityType.UserInfo, 1)
        }
    }

    // Entity deletion.
    fun delete(entity: UserInfo, skipLog: Boolean = false) {
        delete(listOf(entity), skipLog)
    }

    fun delete(entities: List<UserInfo>, skipLog: Boolean = false) {
        dao.delete(entities)

        if (!skipLog) {
            OperationLogDal.addLogs(entities, EntityType.UserInfo, 2)
        }
    }

    // Entity updating.
    fun update(entity: UserInfo, skipLog: Boolean = false) {
        update(listOf(entity), skipLog)
    }

    fun update(entities: List<UserInfo>, skipLog: Boolean = false) {
        dao.update(entities)

        if (!skipLog) {
            // Code 3 matches update; insert uses 1 and delete uses 2.
            OperationLogDal.addLogs(entities, EntityType.UserInfo, 3)
        }
    }
}
