/*
 * Delivers a search list to its consumer unchanged; BillDalSearchByRemarkTask posts it through
 * MisUtil.runOnMain.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.base.BaseModel

/**
 * 根据备注搜索账单
 */
internal class BillDalSearchByRemarkPost(
    private val consumer: Consumer<List<BaseModel>>,
    private val result: List<BaseModel>
) : () -> Unit {

    override fun invoke() {
        consumer.accept(result)
    }
}
