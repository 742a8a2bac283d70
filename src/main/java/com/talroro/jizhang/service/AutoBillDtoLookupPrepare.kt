/*
 * Forwards the DTO, possibly null helper and flag captured from AutoBillDtoLookupTask to
 * service.prepareAutoBillViewModel when invoked, without changing any of them.
 */
package com.talroro.jizhang.service

import com.talroro.jizhang.entity.AutoBillHelper
import com.talroro.jizhang.model.AutoBillDto

internal class AutoBillDtoLookupPrepare(
    private val service: YifeiAutoBillService,
    private val dto: AutoBillDto,
    private val helper: AutoBillHelper?,
    private val billExists: Boolean,
) : () -> Unit {
    override fun invoke() {
        service.prepareAutoBillViewModel(dto, helper, billExists)
    }
}
