/*
 * Room DAO for a user's tb_cycle rows: a full list sorted by name, plus two counts.
 */
package com.talroro.jizhang.dao

import androidx.room.Dao
import androidx.room.Query
import com.talroro.jizhang.dao.base.BaseDao
import com.talroro.jizhang.entity.Cycle

@Dao
interface CycleDao: BaseDao<Cycle> {

    @Query("select * from tb_cycle where user_id = :userId order by name")
    fun getAll(userId: Long): List<Cycle>

    /**
     * SQL AND binds tighter than OR, so a row counts if its status is not 3, or if its billIds is
     * both non-null and non-empty; a status-3 row with billIds '' is left out.
     */
    @Query("select count(*) from tb_cycle where user_id = :userId and (status != 3 or billIds is not null and billIds != '')")
    fun countValidCycles(userId: Long): Int

    @Query("select count(*) from tb_cycle where user_id = :userId")
    fun countAll(userId: Long): Int
}
