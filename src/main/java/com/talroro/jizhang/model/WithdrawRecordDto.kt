/*
 * Carries one withdrawal record read from JSON and reports its view holder type through the
 * BaseModel override.
 */
package com.talroro.jizhang.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.enum_.ViewHolderType
import com.talroro.jizhang.model.base.BaseModel

@JsonIgnoreProperties(ignoreUnknown = true)
data class WithdrawRecordDto(
    var total: Int = 0,
    var payeeName: String = "",
    var leftAmount: Int = 0,
    var createTime: Long = 0,
    var isFirst: Boolean = false,
    var isLast: Boolean = false
) : BaseModel() {
    /**
     * Returns a constant, so every record maps to WITHDRAW_RECORD whatever its isFirst or isLast
     * values are.
     */
    override fun holderType() = ViewHolderType.WITHDRAW_RECORD
}
