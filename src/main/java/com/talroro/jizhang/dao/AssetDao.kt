/*
 * Room queries over the asset table, each limited to rows with sync_state below 3 and, apart from
 * getById, to a single user. Writes are inherited from BaseDao.
 */
package com.talroro.jizhang.dao

import androidx.room.Dao
import androidx.room.Query
import com.talroro.jizhang.dao.base.BaseDao
import com.talroro.jizhang.entity.Asset

@Dao
interface AssetDao : BaseDao<Asset> {

    @Query("SELECT * FROM asset WHERE sync_state < 3 AND id = :id")
    fun getById(id: String): Asset?

    @Query("SELECT * FROM asset WHERE sync_state < 3 AND id = :id AND user_id = :userId")
    fun getByIdAndUserId(id: String, userId: Long): Asset?

    @Query("SELECT SUM(asset_amount) FROM asset WHERE sync_state < 3 AND user_id = :userId")
    fun getTotalAsset(userId: Long): Double

    /**
     * Sums type 3 rows only. SQLite's SUM gives NULL rather than 0 when no row matches.
     */
    @Query("SELECT SUM(asset_amount) FROM asset WHERE sync_state < 3 AND user_id = :userId AND type = 3")
    fun getTotalAssetInCredit(userId: Long): Double

    /**
     * Adding asset_amount < 0 to the type 3 filter means only negative amounts are summed, so the
     * result is negative or NULL.
     */
    @Query("SELECT SUM(asset_amount) FROM asset WHERE sync_state < 3 AND user_id = :userId AND type = 3 AND asset_amount < 0")
    fun getTotalDebtInCredit(userId: Long): Double

    @Query("SELECT * FROM asset WHERE sync_state < 3 AND user_id = :userId AND type = :type")
    fun getAssetsByType(userId: Long, type: Int): List<Asset>

    /**
     * Ascending by type, then oldest update first within each type.
     */
    @Query("SELECT * FROM asset WHERE sync_state < 3 AND user_id = :userId ORDER BY type, update_time")
    fun getAllAssets(userId: Long): List<Asset>

    @Query("SELECT * FROM asset WHERE sync_state < 3 AND user_id = :userId ORDER BY update_time DESC")
    fun getAllAssetsByUpdateTime(userId: Long): List<Asset>

    @Query("SELECT EXISTS(SELECT 1 FROM asset WHERE sync_state < 3 AND user_id = :userId AND name = :name)")
    fun existsByName(userId: Long, name: String): Boolean

    /**
     * Compares simple_name instead of name; like the name check, it applies per user.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM asset WHERE sync_state < 3 AND user_id = :userId AND simple_name = :simpleName)")
    fun existsBySimpleName(userId: Long, simpleName: String): Boolean

}
