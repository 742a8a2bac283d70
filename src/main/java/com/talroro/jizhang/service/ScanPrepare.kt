/*
 * Forwards the scan dto, the possibly null helper and the always-false flag from ScanLookup to
 * prepareAutoBillViewModel.
 */
package com.talroro.jizhang.service

import com.talroro.jizhang.entity.AutoBillHelper
import com.talroro.jizhang.model.AutoBillDto

internal class ScanPrepare(
    private val service: YifeiAutoBillService,
    private val dtoScan: AutoBillDto,
    private val helper: AutoBillHelper?,
    private val billExists: Boolean
) : () -> Unit {
    override fun invoke() {
        service.prepareAutoBillViewModel(dtoScan, helper, billExists)
    }
}
