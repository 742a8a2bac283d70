package com.talroro.jizhang.entity

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.dal.AssetDal
import com.talroro.jizhang.model.LendDetailModel
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.StrUtil

@JsonIgnoreProperties(ignoreUnknown = true)
data class LendDetail (
    var id: String = StrUtil.getUUID(),
    var action: String = "",
    var lendId: String = "",
    var amount: Double = 0.0,
    var interest: Double = 0.0,
    var remark: String = "",
    var assetId: String = "",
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
        // Only the asset id is kept in this entity. The asset is looked up through AssetDal on
        // every conversion.
        lendDetailModel.asset = AssetDal.getAssetInfo(assetId)
        lendDetailModel.type = type
        // Keeps a reference to this entity, not a copy.
        lendDetailModel.originalLendDetail = this
        return lendDetailModel
    }
}
