/*
 * Room DAO for tb_lend_detail rows, which hang off a lend through lend_id. It looks rows up by
 * lend, by lend and action, or by id, and bulk-deletes by asset.
 */
package com.talroro.jizhang.dao

import androidx.room.Dao
import androidx.room.Query
import com.talroro.jizhang.dao.base.BaseDao
import com.talroro.jizhang.entity.LendDetail

@Dao
interface LendDetailDao: BaseDao<LendDetail> {

    @Query("select * from tb_lend_detail where lend_id = :lendId")
    fun getLendDetailsByLend(lendId: String): List<LendDetail>

    /**
     * When several details share the lend and action, limit 1 keeps only one of them. Returns null
     * when none match.
     */
    @Query("select * from tb_lend_detail where lend_id = :lendId and action = :action limit 1")
    fun getByLendIdAndAction(lendId: String, action: String): LendDetail?

    @Query("select * from tb_lend_detail where id = :id")
    fun getById(id: String): LendDetail

    /**
     * Removes every detail row linked to the asset and returns the count deleted.
     */
    @Query("delete from tb_lend_detail where asset_id = :assetId")
    fun deleteByAsset(assetId: String): Int
}
