/*
 * Holds the finished daily bar entries and, when invoked, passes them to the consumer.
 */
package com.talroro.jizhang.dal

import com.github.mikephil.charting.data.BarEntry
import com.talroro.jizhang.interfaces.Consumer

internal class PIEntriesDelivery(private val consumer: Consumer<List<BarEntry>>, private val result: MutableList<BarEntry>): () -> Unit {
    override fun invoke() {
        consumer.accept(result)
    }
}
