/*
 * Reads one asset's history and soft-removes it: reads skip sync_state 3 and above, and
 * deleteByAsset sets sync_state to 3 instead of deleting rows. It stamps update_time as whole
 * seconds times 1000, so 12 s becomes 12000.
 */
package com.talroro.jizhang.dao

import androidx.room.Dao
import androidx.room.Query
import com.talroro.jizhang.dao.base.BaseDao
import com.talroro.jizhang.entity.AssetHistory

@Dao
interface AssetHistoryDao : BaseDao<AssetHistory> {

    /**
     * Pages are 1-based and oldest first: page 3 at pageSize 100 skips 200 rows.
     */
    @Query("SELECT * FROM asset_history WHERE sync_state < 3 AND user_id = :userId AND asset_id = :assetId ORDER BY history_time LIMIT (:page - 1) * :pageSize, :pageSize")
    fun getHistoriesByAsset(userId: Long, assetId: String, page: Int, pageSize: Int = 100): List<AssetHistory>

    /**
     * Returns the newest entry at or before timestamp, or null when the asset has none that early.
     */
    @Query("SELECT * FROM asset_history WHERE sync_state < 3 AND user_id = :userId AND asset_id = :assetId AND history_time <= :timestamp ORDER BY history_time DESC LIMIT 1")
    fun getLastHistory(userId: Long, assetId: String, timestamp: Long): AssetHistory?

    @Query("UPDATE asset_history SET sync_state = 3, update_time = strftime('%s','now') * 1000 WHERE asset_id = :assetId")
    fun deleteByAsset(assetId: String): Int
}
