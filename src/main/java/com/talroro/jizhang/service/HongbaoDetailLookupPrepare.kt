/*
 * Forwards the DTO, possibly null helper and bill-exists flag computed by HongbaoDetailLookupTask
 * to service.prepareAutoBillViewModel when invoked, passing each of the three unchanged.
 */
package com.talroro.jizhang.service

import com.talroro.jizhang.entity.AutoBillHelper
import com.talroro.jizhang.model.AutoBillDto

internal class HongbaoDetailLookupPrepare(
    private val service: YifeiAutoBillService,
    private val dtoDetailHongbao: AutoBillDto,
    private val helper: AutoBillHelper?,
    private val billExists: Boolean,
) : () -> Unit {
    override fun invoke() {
        service.prepareAutoBillViewModel(dtoDetailHongbao, helper, billExists)
    }
}
