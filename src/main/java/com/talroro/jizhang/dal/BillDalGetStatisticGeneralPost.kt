/*
 * Holds a StatisticGeneralModel that has already been computed; the compute step posts it through
 * MisUtil.runOnMain so that the consumer receives it there.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.StatisticGeneralModel

/**
 * 线程返回结果
 * */
internal class BillDalGetStatisticGeneralPost(
    private val consumer: Consumer<StatisticGeneralModel>,
    private val model: StatisticGeneralModel
) : () -> Unit {

    override fun invoke() {
        consumer.accept(model)
    }
}
