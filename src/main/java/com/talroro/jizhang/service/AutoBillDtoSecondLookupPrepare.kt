/*
 * When invoked, forwards the DTO, nullable helper and flag captured from
 * AutoBillDtoSecondLookupTask to service.prepareAutoBillViewModel; it does no lookups of its own.
 */
package com.talroro.jizhang.service

import com.talroro.jizhang.entity.AutoBillHelper
import com.talroro.jizhang.model.AutoBillDto

internal class AutoBillDtoSecondLookupPrepare(
    private val service: YifeiAutoBillService,
    private val dto: AutoBillDto,
    private val helper: AutoBillHelper?,
    private val billExists: Boolean,
) : () -> Unit {
    override fun invoke() {
        service.prepareAutoBillViewModel(dto, helper, billExists)
    }
}
