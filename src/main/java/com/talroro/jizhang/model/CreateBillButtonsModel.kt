/*
 * Holds the bill-creation screen's bottom-button state: whether repay shows, its remark and its
 * account id. It is rendered through the CREATE_BILL_BUTTONS view holder.
 */
package com.talroro.jizhang.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.enum_.ViewHolderType
import com.talroro.jizhang.model.base.BaseModel

/**
 * 创单底部按钮
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class CreateBillButtonsModel(
    /**
     * 是否显示还款按钮
     */
    var showRepay: Boolean = false,

    /**
     * 还款备注
     */
    var repayRemark: String = "",

    /**
     * 还款账户id
     */
    var assetId: String? = null
): BaseModel() {

    override fun holderType(): ViewHolderType = ViewHolderType.CREATE_BILL_BUTTONS

    /**
     * Replaces data-class equality, so any two instances count as equal whatever their fields
     * hold.
     */
    override fun equals(other: Any?): Boolean {
        return other is CreateBillButtonsModel
    }

    /**
     * Every instance returns the class's hash, which keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int {
        return javaClass.hashCode()
    }
}
