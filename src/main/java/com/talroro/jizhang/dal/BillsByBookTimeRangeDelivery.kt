/*
 * Holds a loaded single-book, time-range bill list and, when invoked, passes it unchanged to the
 * consumer.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.entity.Bill
import com.talroro.jizhang.interfaces.Consumer

internal class BillsByBookTimeRangeDelivery(private val consumer: Consumer<List<Bill>>, private val result: List<Bill>) : () -> Unit {
    override fun invoke() {
        consumer.accept(result)
    }
}
