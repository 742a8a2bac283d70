/*
 * Describes one repayment detail as a Room row in tb_refund_detail that Jackson can also read
 * while skipping unknown fields. The refundId property is stored in the column named bill_id. The
 * reim value is computed from useForReim ("1" or empty) and left out of JSON. toRefundDetailModel
 * turns the row into its display model.
 */
package com.talroro.jizhang.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.dal.AssetDal
import com.talroro.jizhang.model.RefundDetailModel
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.StrUtil

/**
 *
 * 功能描述: 还款明细
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Entity(tableName = "tb_refund_detail")
data class RefundDetail(
    //主键
    @PrimaryKey var id: String = StrUtil.getUUID(),
    //还款记录id
    @ColumnInfo(name = "bill_id") var refundId: String = "",
    //资产id
    @ColumnInfo(name = "asset_id") var assetId: String = "",
    //还款数额
    var amount: Double = 0.0,
    //账单数额
    var billAmount: Double = 0.0,
    //备注
    var remark: String = "",
    //还款时间戳(毫秒级)
    var createTime: Long = DateTimeUtil.getCurrentTimeMillis(),
    //账单类型,默认为1
    var billType:Int=1,
    //是否用于报销
    var useForReim:Boolean=false
) {
    // Column read by RefundDetailDao: empty unless the detail is used for reimbursement.
    @get:JsonIgnore var reim: String = ""
        get() = if (useForReim) "1" else ""
    /**
     * 转换为还款明细的展示模型
     */
    fun toRefundDetailModel(): RefundDetailModel {
        val refundDetailModel = RefundDetailModel()
        //id没用到
        refundDetailModel.createTime = createTime
        refundDetailModel.remark = remark
        refundDetailModel.amount = amount
        // The asset is looked up by assetId through AssetDal each time this conversion runs; the
        // row itself stores only the id.
        refundDetailModel.asset = AssetDal.getAssetInfo(assetId)
        refundDetailModel.billType = billType
        // This stores a reference to this entity, not a copy, so edits made through
        // originalRefundDetail change this same object.
        refundDetailModel.originalRefundDetail = this
        return refundDetailModel
    }
}
