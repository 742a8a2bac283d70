/*
 * Wraps a finished type-filtered search result with its consumer; each run passes that exact list
 * to accept.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.base.BaseModel

internal class SearchByRemarkOrCategoryAndTypeResultDelivery(private val consumer: Consumer<List<BaseModel>>,
                                                             private val result: List<BaseModel>) : Runnable {

    override fun run() {
        consumer.accept(result)
    }
}
