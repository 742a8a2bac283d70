/*
 * Defines a lending record that Room stores in table tb_lend and Jackson reads and writes as JSON,
 * skipping unknown JSON keys. The isEnded getter carries an explicit JSON name, so its key stays
 * isEnded. toLendModel copies a subset of the fields into a LendModel for display and attaches the
 * entity itself.
 */
package com.talroro.jizhang.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.talroro.jizhang.model.LendModel
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.StrUtil

@JsonIgnoreProperties(ignoreUnknown = true)
@Entity(tableName = "tb_lend")
data class Lend (
    @PrimaryKey var id: String = StrUtil.getUUID(),
    var lendUserName: String = "",
    @ColumnInfo(name = "create_time") var createTime: Long = DateTimeUtil.getCurrentTimeMillis(),
    var updateTime: Long = DateTimeUtil.getCurrentTimeMillis(),
    var lendTime: Long = DateTimeUtil.getCurrentTimeMillis(),
    var refundTime: Long = 0,
    var remark: String = "",
    @ColumnInfo(name = "asset_id") var assetId: String = "",
    var type: Int = 1,
    @ColumnInfo(name = "user_id") var userId: Long = 0,
    var amount: Double = 0.0,
    var initialAmount: Double = 0.0,
    var interest: Double = 0.0,
    var imageUrl: String = "",
    @get:JsonProperty("isEnded")
    @ColumnInfo(name = "is_end") var isEnded: Boolean = false
) {
    fun toLendModel(): LendModel {
        val lendModel = LendModel()
        lendModel.lendUserName = lendUserName
        // The model's createTime is filled from lendTime, not from this record's createTime.
        lendModel.createTime = lendTime
        lendModel.remark = remark
        lendModel.amount = amount
        lendModel.type = type
        lendModel.isEnded = isEnded
        // Attaching the entity keeps the fields that are not copied, such as id, assetId and
        // interest, reachable from the model.
        lendModel.originalLend = this
        return lendModel
    }
    
    companion object {
        /**
         * These are the values stored in type, and the constructor default of 1 equals typeLend.
         */
        const val typeLend = 1
        const val typeBorrow = 2
    }
}
