/*
 * Carries a prepared search result and its consumer, so that each run gives that exact list to the
 * consumer.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.base.BaseModel

internal class SearchByRemarkOrCategoryAndTimeAndAmountAndTypeResultDelivery(private val consumer: Consumer<List<BaseModel>>,
                                                                             private val result: List<BaseModel>) : Runnable {
    override fun run() {
        consumer.accept(result)
    }
}
