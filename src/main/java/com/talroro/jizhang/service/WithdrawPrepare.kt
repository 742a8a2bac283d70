/*
 * Forwards the withdrawal dto, the possibly null helper and the always-false flag from
 * WithdrawLookup to the service's prepareAutoBillViewModel.
 */
package com.talroro.jizhang.service

import com.talroro.jizhang.entity.AutoBillHelper
import com.talroro.jizhang.model.AutoBillDto

internal class WithdrawPrepare(
    private val service: YifeiAutoBillService,
    private val dtoWithdraw: AutoBillDto,
    private val helper: AutoBillHelper?,
    private val billExists: Boolean
) : () -> Unit {
    override fun invoke() {
        service
            .prepareAutoBillViewModel(
                dtoWithdraw
                , helper
                , billExists
            )
    }
}
