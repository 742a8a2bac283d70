/*
 * Passes the withdrawal detail dto, the possibly null helper and the stored-bill flag from
 * WithdrawDetailLookup to prepareAutoBillViewModel.
 */
package com.talroro.jizhang.service

import com.talroro.jizhang.entity.AutoBillHelper
import com.talroro.jizhang.model.AutoBillDto
import kotlin.jvm.internal.Ref

internal class WithdrawDetailPrepare(
    private val service: YifeiAutoBillService,
    private val dtoDetailWithdraw: AutoBillDto,
    private val helper: AutoBillHelper?,
    private val billExists: Ref.BooleanRef
) : () -> Unit {
    /**
     * The shared flag's element is read at this point.
     */
    override fun invoke() {
        service
            .prepareAutoBillViewModel(
                dtoDetailWithdraw
                , helper
                , billExists.element
            )
    }
}
