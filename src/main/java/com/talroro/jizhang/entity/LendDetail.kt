/*
 * Defines one entry belonging to a Lend through lendId, stored by Room in tb_lend_detail and
 * mapped by Jackson with unknown keys ignored. toLendDetailModel copies its fields into a
 * LendDetailModel and turns assetId into an asset object through AssetDal.
 */
package com.talroro.jizhang.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.dal.AssetDal
import com.talroro.jizhang.model.LendDetailModel
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.StrUtil

@JsonIgnoreProperties(ignoreUnknown = true)
@Entity(tableName = "tb_lend_detail")
data class LendDetail (
    @PrimaryKey var id: String = StrUtil.getUUID(),
    var action: String = "",
    @ColumnInfo(name = "lend_id") var lendId: String = "",
    var amount: Double = 0.0,
    var interest: Double = 0.0,
    var remark: String = "",
    @ColumnInfo(name = "asset_id") var assetId: String = "",
    var createTime: Long = DateTimeUtil.getCurrentTimeMillis(),
    var imageUrl: String = "",
    var type: Int = 1
) {
    fun toLendDetailModel(): LendDetailModel {
        val lendDetailModel = LendDetailModel()
        lendDetailModel.action = action
        lendDetailModel.createTime = createTime
        lendDetailModel.remark = remark
        lendDetailModel.amount = amount
        lendDetailModel.interest = interest
        // The asset is fetched by assetId on each call rather than kept in the entry.
        lendDetailModel.asset = AssetDal.getAssetInfo(assetId)
        lendDetailModel.type = type
        // Keeps the entity so fields that are not copied, such as id, lendId and imageUrl, stay
        // reachable from the model.
        lendDetailModel.originalLendDetail = this
        return lendDetailModel
    }
}
