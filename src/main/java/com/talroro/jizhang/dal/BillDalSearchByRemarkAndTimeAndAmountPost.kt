/*
 * Delivers a search list to its consumer unchanged; BillDalSearchByRemarkAndTimeAndAmountTask
 * posts it through MisUtil.runOnMain after the list has been prepared.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.base.BaseModel

/**
 * 根据备注，时间，金额搜索账单
 */
internal class BillDalSearchByRemarkAndTimeAndAmountPost(
    private val consumer: Consumer<List<BaseModel>>,
    private val result: List<BaseModel>
) : () -> Unit {

    override fun invoke() {
        consumer.accept(result)
    }
}
