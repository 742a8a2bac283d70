/*
 * Holds the day-grouped bill models of one category and, when invoked, passes them to the
 * consumer.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.base.BaseModel

internal class BillsByCategoryDelivery(private val consumer: Consumer<List<BaseModel>>, private val result: MutableList<BaseModel>) : () -> Unit {
    override fun invoke() {
        consumer.accept(result)
    }
}
