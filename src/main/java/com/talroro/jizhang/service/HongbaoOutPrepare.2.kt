package com.talroro.jizhang.service

import com.talroro.jizhang.entity.AutoBillHelper
import com.talroro.jizhang.model.AutoBillDto

/**
 * Main-thread step; passes dto, the helper (which may be null) and billExists straight to
 * prepareAutoBillViewModel.
 */
internal class HongbaoOutPrepare(
    private val service: YifeiAutoBillService,
    private val dtoHongbaoOut: AutoBillDto,
    private val helper: AutoBillHelper?,
    private val billExists: Boolean,
) : () -> Unit {
    override fun invoke() {
        service.prepareAutoBillViewModel(dtoHongbaoOut, helper, billExists)
    }
}
