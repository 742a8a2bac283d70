/*
 * Forwards the dto, the possibly null helper and billExists, which HongbaoInLookup always sets
 * false, to prepareAutoBillViewModel on the service.
 */
package com.talroro.jizhang.service

import com.talroro.jizhang.entity.AutoBillHelper
import com.talroro.jizhang.model.AutoBillDto

internal class HongbaoInPrepare(
    private val service: YifeiAutoBillService,
    private val dtoHongbaoIn: AutoBillDto,
    private val helper: AutoBillHelper?,
    private val billExists: Boolean
) : () -> Unit {
    override fun invoke() {
        service.prepareAutoBillViewModel(dtoHongbaoIn, helper, billExists)
    }
}
