/*
 * Holds a computed month statistic and, when invoked, passes it to the consumer.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.MonthStatModel

internal class MonthStatDelivery(private val consumer: Consumer<MonthStatModel>, private val monthStat: MonthStatModel) : () -> Unit {
    override fun invoke() {
        consumer.accept(monthStat)
    }
}
