/*
 * Carries a completed search list and its consumer; invoking it simply hands the list to accept.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.base.BaseModel

class SearchByRemarkOrAssetAndTimeAndAmountDelivery(private val consumer: Consumer<List<BaseModel>>, private val result: List<BaseModel>): () -> Unit{

    override fun invoke() {
        consumer.accept(result)
    }

}
