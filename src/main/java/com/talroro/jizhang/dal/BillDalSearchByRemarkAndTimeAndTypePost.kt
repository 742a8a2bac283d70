/*
 * Delivers a search list to its consumer unchanged; BillDalSearchByRemarkAndTimeAndTypeTask posts
 * it through MisUtil.runOnMain once the list has been built.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.base.BaseModel

/**
 * 根据备注，时间，类型搜索账单
 */
internal class BillDalSearchByRemarkAndTimeAndTypePost(
    private val consumer: Consumer<List<BaseModel>>,
    private val result: List<BaseModel>
) : () -> Unit {

    override fun invoke() {
        consumer.accept(result)
    }
}
