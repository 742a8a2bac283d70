/*
 * Keeps a finished search list with its consumer; invoking it only passes that list to accept.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.base.BaseModel

class SearchByRemarkOrAssetAndTimeAndTypeDelivery(private val consumer: Consumer<List<BaseModel>>, private val result: List<BaseModel>): () -> Unit{

    override fun invoke() {
        consumer.accept(result)
    }

}
