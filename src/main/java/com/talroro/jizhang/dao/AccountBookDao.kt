/*
 * Reads account book rows through Room. Only the list and name check skip rows whose sync_state is
 * 3 or higher; getById returns a row in any state. Writes come from BaseDao.
 */
package com.talroro.jizhang.dao

import androidx.room.Dao
import androidx.room.Query
import com.talroro.jizhang.dao.base.BaseDao
import com.talroro.jizhang.entity.AccountBook

@Dao
interface AccountBookDao : BaseDao<AccountBook> {

    @Query("SELECT * FROM account_book WHERE id = :id")
    fun getById(id: String): AccountBook?

    @Query("SELECT * FROM account_book WHERE user_id = :userId AND sync_state < 3 ORDER BY create_time")
    fun getAllAccountBooks(userId: Long): List<AccountBook>

    /**
     * EXISTS yields 0 or 1, which Room maps to the Boolean; the same name under another user does
     * not count.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM account_book WHERE user_id = :userId AND name = :name AND sync_state < 3)")
    fun existsByName(userId: Long, name: String): Boolean
}
