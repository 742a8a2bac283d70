/*
 * Carries one lend record for a list, with display values beside the Lend entity kept in
 * originalLend.
 */
package com.talroro.jizhang.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.entity.Lend
import com.talroro.jizhang.enum_.ViewHolderType
import com.talroro.jizhang.model.base.BaseModel
import com.talroro.jizhang.util.DateTimeUtil

/**
 * Unknown JSON fields are ignored, and absent ones keep their defaults, so createTime becomes the
 * time the object is built.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class LendModel(
    var lendUserName: String = "",
    var createTime: Long = DateTimeUtil.getCurrentTimeMillis(),
    var remark: String = "",
    var amount: Double = 0.00,
    var type: Int = 1,
    var isEnded: Boolean = false,
    var originalLend: Lend = Lend()
) : BaseModel() {

    override fun holderType(): ViewHolderType {
        return ViewHolderType.LEND
    }
}
