/*
 * Room entity for the "asset_history" table, with one row per recorded change to an asset, linked
 * by assetId. Each row holds the change, the balance after it and when it happened.
 * toAssetDetailModel turns these raw numbers and epoch milliseconds into display strings.
 */
package com.talroro.jizhang.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.model.AssetDetailModel
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.StrUtil
import java.util.Date

@JsonIgnoreProperties(ignoreUnknown = true)
@Entity(tableName = "asset_history")
data class AssetHistory(
    @PrimaryKey var id: String = StrUtil.getUUID(),
    // 账户id
    @ColumnInfo(name = "asset_id") var assetId: String = "",
    // 账户操作
    var content: String = "",
    // 账户变动
    var changeAmount: Double = 0.0,
    // 当前总余额
    var amount: Double = 0.0,
    // 创建时间
    @ColumnInfo(name = "history_time") var createTime: Long = DateTimeUtil.getCurrentTimeMillis(),
    // 用户id
    @ColumnInfo(name = "user_id") var userId: Long = 0
) {
    /**
     * Body properties are left out of the data class equals, hashCode and copy, but Room still
     * persists them.
     */
    @ColumnInfo(name = "update_time") var updateTime: Long = DateTimeUtil.getCurrentTimeMillis()
    @ColumnInfo(name = "sync_state") var syncState: Int = 0

    /**
     * Builds display text: a signed change amount, a balance prefixed with "余额：", and a date with
     * time.
     */
    fun toAssetDetailModel(): AssetDetailModel {
        return AssetDetailModel().apply {
            content = this@AssetHistory.content
            // Zero goes with the negatives; only a strictly positive change gets a plus sign.
            if (this@AssetHistory.changeAmount <= 0) {
                this.changeAmount = StrUtil.moneyFormat(this@AssetHistory.changeAmount)
            } else {
                // For example, changeAmount 12.5 takes this addPlus branch, while 0 or -3 takes
                // the plain one.
                this.changeAmount =
                    StrUtil.moneyFormat(this@AssetHistory.changeAmount, addPlus = true)
            }
            this.amount = "余额：${StrUtil.moneyFormat(this@AssetHistory.amount)}"
            // createTime is read from the history_time column as epoch milliseconds and goes
            // through a Date before being formatted.
            val date: Date = DateTimeUtil.getDate(this@AssetHistory.createTime)
            this.createTime = DateTimeUtil.dateStringWithTime(date)
        }
    }
}
