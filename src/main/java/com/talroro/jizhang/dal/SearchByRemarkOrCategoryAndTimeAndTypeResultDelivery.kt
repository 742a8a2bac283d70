/*
 * Binds a finished time-and-type search result to its consumer; each run passes that same list to
 * accept.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.base.BaseModel

internal class SearchByRemarkOrCategoryAndTimeAndTypeResultDelivery(private val consumer: Consumer<List<BaseModel>>,
                                                                    private val result: List<BaseModel>) : Runnable {

    override fun run() {
        consumer.accept(result)
    }
}
