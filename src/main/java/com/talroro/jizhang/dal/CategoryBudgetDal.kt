/*
 * Writes budget entities through the database's budget DAO and, unless skipLog is set, adds the
 * same batch to the operation log with its entity type and a fixed code that differs between
 * insert, delete and update. The single-entity overloads wrap the entity in a list, so both forms
 * log the same way.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.AppDelegate
import com.talroro.jizhang.dao.CategoryBudgetDao
import com.talroro.jizhang.entity.CategoryBudget
import com.talroro.jizhang.enum_.EntityType

object CategoryBudgetDal {

    private val tagString = CategoryBudgetDal::class.java.name

    /**
     * Taken from the application database when the object is first used.
     */
    val dao: CategoryBudgetDao = AppDelegate.shared().db.categoryBudgetDao

    fun insert(entity: CategoryBudget, skipLog: Boolean = false) {
        insert(listOf(entity), skipLog)
    }

    fun insert(entities: List<CategoryBudget>, skipLog: Boolean = false) {
        dao.insert(entities)
        if (!skipLog) OperationLogDal.addLogs(entities, EntityType.CategoryBudget, 1)
    }

    fun delete(entity: CategoryBudget, skipLog: Boolean = false) {
        delete(listOf(entity), skipLog)
    }

    fun delete(entities: List<CategoryBudget>, skipLog: Boolean = false) {
        dao.delete(entities)
        if (!skipLog) OperationLogDal.addLogs(entities, EntityType.CategoryBudget, 2)
    }

    fun update(entity: CategoryBudget, skipLog: Boolean = false) {
        update(listOf(entity), skipLog)
    }

    fun update(entities: List<CategoryBudget>, skipLog: Boolean = false) {
        dao.update(entities)
        if (!skipLog) OperationLogDal.addLogs(entities, EntityType.CategoryBudget, 3)
    }

}
