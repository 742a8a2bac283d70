/*
 * Passes an already built result list, unchanged, to consumer on the thread that runs it.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.base.BaseModel

class CategoryDetailDelivery(private val consumer: Consumer<List<BaseModel>>, private val result: List<BaseModel>): Runnable {
    
    override fun run() {
        consumer.accept(result)
    }
    
}
