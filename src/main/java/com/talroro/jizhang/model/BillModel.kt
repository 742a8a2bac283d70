/*
 * Carries the display data for one bill: text fields, the isFirst and isLast position flags,
 * refund and reimbursement values, and the source Bill entity in originalBill. Every property has
 * a default, and Jackson ignores unknown keys, so partial JSON still builds an instance.
 */
package com.talroro.jizhang.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.entity.Bill
import com.talroro.jizhang.enum_.ViewHolderType
import com.talroro.jizhang.model.base.BaseModel

@JsonIgnoreProperties(ignoreUnknown = true)
data class BillModel(
    var categoryIcon: String = "",
    var categoryName: String = "",
    var remark: String = "",
    var amount: String = "",
    var asset: String = "",
    var isFirst: Boolean = false,
    var isLast: Boolean = false,
    var billType: Int = 1,

    /**
     * 小票图片
     */
    var imageUrl: String = "",

    var originalBill: Bill = Bill(),
    var actionEnabled: Boolean = true,

    var refundAmount: Double = 0.00,
    var shouldReimbursement: Boolean = false,
    //是否实际已报销
    var reimbursementDone: Boolean = false,
    var reimbursementAmount: Double = 0.00,
    var useForReimManage: Boolean = false,

    var isReimManageChecked: Boolean = false,

    var bookInfo: String = ""
) : BaseModel(){

    /**
     * Tells code that works with BaseModel which view-holder kind this model uses; the answer is
     * always BILL, whatever the field values are.
     */
    override fun holderType(): ViewHolderType {
        return ViewHolderType.BILL

    }
}
