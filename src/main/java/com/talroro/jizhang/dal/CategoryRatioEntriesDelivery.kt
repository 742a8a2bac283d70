/*
 * Holds the sorted category pie entries and, when invoked, passes them to the consumer unchanged.
 */
package com.talroro.jizhang.dal

import com.github.mikephil.charting.data.PieEntry
import com.talroro.jizhang.interfaces.Consumer

internal class CategoryRatioEntriesDelivery(private val consumer: Consumer<List<PieEntry>>, private val sortedList: List<PieEntry>): () -> Unit {
    override fun invoke() {
        consumer.accept(sortedList)
    }
}
