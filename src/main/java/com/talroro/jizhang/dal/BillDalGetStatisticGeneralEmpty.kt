/*
 * Hands a new default StatisticGeneralModel straight to the consumer, on whichever thread invokes
 * it.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.StatisticGeneralModel

/**
 * 返回空结果
 * */
internal class BillDalGetStatisticGeneralEmpty(
    private val consumer: Consumer<StatisticGeneralModel>
) : () -> Unit {

    override fun invoke() {
        consumer.accept(StatisticGeneralModel())
    }
}
