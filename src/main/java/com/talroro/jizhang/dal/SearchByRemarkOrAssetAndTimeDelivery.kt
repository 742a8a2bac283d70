/*
 * Holds a prepared search list and its consumer; invoking it just calls accept with that list.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.base.BaseModel

class SearchByRemarkOrAssetAndTimeDelivery(private val consumer: Consumer<List<BaseModel>>, private val result: List<BaseModel>): () -> Unit{

    override fun invoke() {
        consumer.accept(result)
    }

}
