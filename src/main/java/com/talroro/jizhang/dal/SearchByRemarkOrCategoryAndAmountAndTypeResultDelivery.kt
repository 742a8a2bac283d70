/*
 * Holds a finished search result with its consumer, so running it passes exactly that list to the
 * consumer once per run.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.base.BaseModel

internal class SearchByRemarkOrCategoryAndAmountAndTypeResultDelivery(private val consumer: Consumer<List<BaseModel>>,
                                                                      private val result: List<BaseModel>) : Runnable {
    override fun run() {
        consumer.accept(result)
    }
}
