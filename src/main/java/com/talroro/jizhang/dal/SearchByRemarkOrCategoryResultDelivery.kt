/*
 * Pairs a keyword-or-category search result with its consumer; each run hands that same list to
 * accept.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.base.BaseModel

internal class SearchByRemarkOrCategoryResultDelivery(private val consumer: Consumer<List<BaseModel>>,
                                                      private val result: List<BaseModel>) : Runnable {

    override fun run() {
        consumer.accept(result)
    }
}
