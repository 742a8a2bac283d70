/*
 * Room DAO for tb_lend rows. It reads lists filtered by type and ended flag, fetches a single row
 * by id, totals the open amounts and bulk-deletes the rows tied to an asset.
 */
package com.talroro.jizhang.dao

import androidx.room.Dao
import androidx.room.Query
import com.talroro.jizhang.dao.base.BaseDao
import com.talroro.jizhang.entity.Lend

@Dao
interface LendDao: BaseDao<Lend> {

    /**
     * Room stores the Boolean isEnded as 1 or 0. Ties on create_time are broken by id, which keeps
     * the order stable.
     */
    @Query("select * from tb_lend where user_id = :userId and type = :type and is_end = :isEnded order by create_time, id")
    fun getAll(userId: Long, type: Int, isEnded: Boolean): List<Lend>

    @Query("select * from tb_lend where id = :id")
    fun getById(id: String): Lend

    /**
     * Sums the amount of type 1 rows whose is_end is not 1; getTotalBorrow below does the same for
     * type 2.
     */
    @Query("select sum(amount) from tb_lend where user_id = :userId and type = 1 and is_end != 1")
    fun getTotalLend(userId: Long): Double

    @Query("select sum(amount) from tb_lend where user_id = :userId and type = 2 and is_end != 1")
    fun getTotalBorrow(userId: Long): Double

    /**
     * Removes every lend row linked to the asset and returns how many rows were deleted.
     */
    @Query("delete from tb_lend where asset_id = :assetId")
    fun deleteByAsset(assetId: String): Int
}
