/*
 * Writes share-user rows through the DAO in batches, with single-entity overloads wrapping the
 * entity in a one-element list. Unless skipLog is true, each write is then recorded through
 * OperationLogDal with 1 for inserts, 2 for deletes and 3 for updates. Unlike AccountBookDal, no
 * cache is kept or reset.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.AppDelegate
import com.talroro.jizhang.dao.AccountBookShareUsersDao
import com.talroro.jizhang.entity.AccountBookShareUsers
import com.talroro.jizhang.enum_.EntityType

object AccountBookShareUsersDal {
    private val tagString = AccountBookShareUsersDal::class.java.name
    val dao: AccountBookShareUsersDao = AppDelegate.shared().db.accountBookShareUsersDao

    fun insert(entity: AccountBookShareUsers, skipLog: Boolean = false) = insert(listOf(entity), skipLog)
    fun insert(entities: List<AccountBookShareUsers>, skipLog: Boolean = false) {
        dao.insert(entities)
        // The log entry is added only after the DAO call returns, so a DAO call that throws
        // records nothing.
        if (!skipLog) {
            OperationLogDal.addLogs(entities, EntityType.AccountBookShareUsers, 1)
        }
    }

    fun delete(entity: AccountBookShareUsers, skipLog: Boolean = false) = delete(listOf(entity), skipLog)
    fun delete(entities: List<AccountBookShareUsers>, skipLog: Boolean = false) {
        dao.delete(entities)
        if (!skipLog) {
            OperationLogDal.addLogs(entities, EntityType.AccountBookShareUsers, 2)
        }
    }

    fun update(entity: AccountBookShareUsers, skipLog: Boolean = false) = update(listOf(entity), skipLog)
    fun update(entities: List<AccountBookShareUsers>, skipLog: Boolean = false) {
        dao.update(entities)
        if (!skipLog) {
            OperationLogDal.addLogs(entities, EntityType.AccountBookShareUsers, 3)
        }
    }
}
