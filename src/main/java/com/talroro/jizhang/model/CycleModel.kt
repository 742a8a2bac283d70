/*
 * Bundles a recurring-bookkeeping entry for display: the linked BillModel, the next-plan and
 * last-run texts, a paused flag and the raw Cycle record. Each field has a default, so Jackson can
 * build it from partial JSON.
 */
package com.talroro.jizhang.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.entity.Cycle
import com.talroro.jizhang.enum_.ViewHolderType
import com.talroro.jizhang.model.base.BaseModel

/**
 * 循环记账Model
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class CycleModel(
    /**
     * 关联账单
     */
    var billModel: BillModel = BillModel(),

    /**
     * 最近计划
     */
    var futureMessage: String  = "",

    /**
     * 上次执行
     */
    var execMessage: String = "",

    /**
     * 是否已暂停
     */
    var pause: Boolean = false,

    /**
     * 原始循环记录
     */
    var originalCycle: Cycle = Cycle()
): BaseModel() {
    /**
     * Selects the CYCLE view holder, while equality stays the data-class default over all five
     * fields.
     */
    override fun holderType(): ViewHolderType = ViewHolderType.CYCLE
}
