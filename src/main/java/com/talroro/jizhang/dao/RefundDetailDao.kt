/*
 * Room DAO for tb_refund_detail. It splits a bill's rows by the reim column: an empty reim marks
 * ordinary refund details, and a non-empty one marks the reim item.
 */
package com.talroro.jizhang.dao

import androidx.room.Dao
import androidx.room.Query
import com.talroro.jizhang.dao.base.BaseDao
import com.talroro.jizhang.entity.RefundDetail

@Dao
interface RefundDetailDao: BaseDao<RefundDetail> {

    /**
     * A row whose reim is NULL matches neither this query nor getReimItem, because both
     * comparisons are false for NULL.
     */
    @Query("select * from tb_refund_detail where bill_id = :billId and reim = ''")
    fun getAll(billId: String): List<RefundDetail>

    @Query("select * from tb_refund_detail where id = :id")
    fun getById(id: String): RefundDetail

    /**
     * Returns at most one row, the first that Room reads. Returns null when the bill has no row
     * with a non-empty reim.
     */
    @Query("select * from tb_refund_detail where bill_id = :billId and reim != ''")
    fun getReimItem(billId: String): RefundDetail?

    @Query("delete from tb_refund_detail where asset_id = :assetId")
    fun deleteByAsset(assetId: String): Int
}
