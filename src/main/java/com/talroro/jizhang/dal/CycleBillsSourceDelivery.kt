/*
 * Hands a page of cycle bill rows to its consumer; CycleBillsSourceLoader schedules it through
 * MisUtil.runOnMain.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.base.BaseModel

internal class CycleBillsSourceDelivery(
    private val consumer: Consumer<MutableList<BaseModel>>,
    private val result: MutableList<BaseModel>
) : () -> Unit {

    override fun invoke() {
        consumer.accept(result)
    }
}
