/*
 * Bundles an action label, creation time, remark, amount, asset and bill type with a RefundDetail,
 * and reports REFUND_DETAIL as its view-holder type.
 */
package com.talroro.jizhang.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.entity.RefundDetail
import com.talroro.jizhang.enum_.ViewHolderType
import com.talroro.jizhang.model.base.BaseModel
import com.talroro.jizhang.util.DateTimeUtil

/**
 * Kotlin evaluates defaults on each construction, so every instance gets a fresh
 * DateTimeUtil.getCurrentTimeMillis() value and its own new RefundDetail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class RefundDetailModel(var action: String = "退款"
                             , var createTime: Long = DateTimeUtil.getCurrentTimeMillis()
                             , var remark: String = ""
                             , var amount: Double = 0.0
                             , var asset: String = ""
                             , var billType: Int = 1
                             , var originalRefundDetail: RefundDetail = RefundDetail()) : BaseModel() {
    override fun holderType(): ViewHolderType {
        return ViewHolderType.REFUND_DETAIL
    }
}
