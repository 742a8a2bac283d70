/*
 * Keeps a completed time-and-amount search result with its consumer; running it calls accept with
 * that exact list.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.base.BaseModel

internal class SearchByRemarkOrCategoryAndTimeAndAmountResultDelivery(private val consumer: Consumer<List<BaseModel>>,
                                                                      private val result: List<BaseModel>) : Runnable {
    override fun run() {
        consumer.accept(result)
    }
}
