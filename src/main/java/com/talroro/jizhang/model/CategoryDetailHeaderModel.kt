/*
 * Data model for a category detail header that pairs title strings with the total amount, bill
 * count, per-bill average and per-month average, plus MPAndroidChart bar entries.
 */
package com.talroro.jizhang.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.github.mikephil.charting.data.BarEntry
import com.talroro.jizhang.enum_.ViewHolderType
import com.talroro.jizhang.model.base.BaseModel

/**
 * Numbers start at zero and the entry list starts empty; type defaults to 1 and isYearly to false.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class CategoryDetailHeaderModel (

    var totalAmountTitle: String = "总金额",

    var totalAmount: Double = 0.0,

    var totalBillsCountTitle: String = "总笔数",

    var totalBillsCount: Int = 0,

    var amountPerBillTitle: String = "平均每笔金额",

    var amountPerBill: Double = 0.0,

    var amountPerTimeTitle: String = "平均每月金额",

    var amountPerTime: Double = 0.0,

    var list: List<BarEntry> = listOf(),

    var type: Int = 1,

    var isYearly: Boolean = false

) : BaseModel() {

    override fun holderType(): ViewHolderType = ViewHolderType.CATEGORY_DETAIL_HEADER
}
