/*
 * When invoked, gives the consumer a new empty mutable list of pie entries, without running any
 * query.
 */
package com.talroro.jizhang.dal

import com.github.mikephil.charting.data.PieEntry
import com.talroro.jizhang.interfaces.Consumer

internal class CategoryRatioEntriesEmpty(private val consumer: Consumer<List<PieEntry>>): () -> Unit {
    override fun invoke() {
        val result: MutableList<PieEntry> = mutableListOf()
        consumer.accept(result)
    }
}
