/*
 * Forwards search-history writes to the SearchHistory DAO and, unless skipLog is true, then
 * records them through OperationLogDal as EntityType.SearchHistory. The single-entity overloads
 * delegate to the list overloads through one-element lists.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.AppDelegate
import com.talroro.jizhang.dao.SearchHistoryDao
import com.talroro.jizhang.entity.SearchHistory
import com.talroro.jizhang.enum_.EntityType

object SearchHistoryDal {
    private val tagString = SearchHistoryDal::class.java.name
    val dao: SearchHistoryDao = AppDelegate.shared().db.searchHistoryDao

    fun insert(entity: SearchHistory, skipLog: Boolean = false) {
        insert(listOf(entity), skipLog)
    }

    fun insert(entities: List<SearchHistory>, skipLog: Boolean = false) {
        dao.insert(entities)
        // The log is written only after the DAO call returns, so an exception from the DAO means
        // no entry is logged.
        if (skipLog) return
        OperationLogDal.addLogs(entities, EntityType.SearchHistory, 1)
    }

    fun delete(entity: SearchHistory, skipLog: Boolean = false) {
        delete(listOf(entity), skipLog)
    }

    fun delete(entities: List<SearchHistory>, skipLog: Boolean = false) {
        dao.delete(entities)
        if (skipLog) return
        OperationLogDal.addLogs(entities, EntityType.SearchHistory, 2)
    }

    fun update(entity: SearchHistory, skipLog: Boolean = false) {
        update(listOf(entity), skipLog)
    }

    fun update(entities: List<SearchHistory>, skipLog: Boolean = false) {
        dao.update(entities)
        if (skipLog) return
        OperationLogDal.addLogs(entities, EntityType.SearchHistory, 3)
    }
}
