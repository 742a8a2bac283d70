/*
 * Forwards the transfer dto, the possibly null helper and TransferOutLookup's always-false flag to
 * the service's prepareAutoBillViewModel.
 */
package com.talroro.jizhang.service

import com.talroro.jizhang.entity.AutoBillHelper
import com.talroro.jizhang.model.AutoBillDto

internal class TransferOutPrepare(
    private val service: YifeiAutoBillService,
    private val dtoTransferOut: AutoBillDto,
    private val helper: AutoBillHelper?,
    private val billExists: Boolean
) : () -> Unit {
    override fun invoke() {
        service.prepareAutoBillViewModel(dtoTransferOut, helper, billExists)
    }
}
