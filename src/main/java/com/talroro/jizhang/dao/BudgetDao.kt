/*
 * Fetches the live budget for one user and book, or null when none exists. With no ORDER BY,
 * duplicate rows make the returned row arbitrary.
 */
package com.talroro.jizhang.dao

import androidx.room.Dao
import androidx.room.Query
import com.talroro.jizhang.dao.base.BaseDao
import com.talroro.jizhang.entity.Budget

@Dao
interface BudgetDao : BaseDao<Budget> {
    @Query("SELECT * FROM budget " +
            "WHERE sync_state < 3 " +
            "AND user_id = :userId " +
            "AND book_id = :bookId")
    fun getBudget(userId: Long, bookId: String): Budget?
}
