/*
 * Carries one lend detail row for a list, pairing display values with the LendDetail entity kept
 * in originalLendDetail; holderType maps every instance to the LEND_DETAIL view holder.
 */
package com.talroro.jizhang.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.entity.LendDetail
import com.talroro.jizhang.enum_.ViewHolderType
import com.talroro.jizhang.model.base.BaseModel
import com.talroro.jizhang.util.DateTimeUtil

/**
 * Unknown JSON fields are ignored, and any field left absent keeps its default.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class LendDetailModel(
    var action: String = "",
    var createTime: Long = DateTimeUtil.getCurrentTimeMillis(),
    var remark: String = "",
    var amount: Double = 0.00,
    var interest: Double = 0.00,
    var asset: String = "",
    var type: Int = 1,
    var isFirst: Boolean = false,
    var isLast: Boolean = false,
    var originalLendDetail: LendDetail = LendDetail()
) : BaseModel() {

    /**
     * Returns the fixed view holder type for this model: LEND_DETAIL for each instance.
     */
    override fun holderType(): ViewHolderType {
        return ViewHolderType.LEND_DETAIL
    }
}
