/*
 * When invoked, hands the consumer a freshly constructed MonthStatModel whose totals are not set
 * from the database.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.MonthStatModel

internal class MonthStatEmpty(private val consumer: Consumer<MonthStatModel>) : () -> Unit {
    override fun invoke() {
        val monthStat = MonthStatModel()
        consumer.accept(monthStat)
    }
}
