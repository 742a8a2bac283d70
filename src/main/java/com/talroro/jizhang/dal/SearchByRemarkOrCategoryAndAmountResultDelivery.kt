/*
 * Pairs a consumer with a completed amount-filtered search result; each run hands that same list
 * to the consumer.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.base.BaseModel

internal class SearchByRemarkOrCategoryAndAmountResultDelivery(private val consumer: Consumer<List<BaseModel>>,
                                                               private val result: List<BaseModel>) : Runnable {
    override fun run() {
        consumer.accept(result)
    }

}
