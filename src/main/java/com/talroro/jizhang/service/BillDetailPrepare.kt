/*
 * Carries the lookup results into the service call, passing the dto, the possibly null helper and
 * billExists to prepareAutoBillViewModel.
 */
package com.talroro.jizhang.service

import com.talroro.jizhang.entity.AutoBillHelper
import com.talroro.jizhang.model.AutoBillDto
import kotlin.jvm.internal.Ref

internal class BillDetailPrepare(
    private val service: YifeiAutoBillService,
    private val dtoBillDetail: AutoBillDto,
    private val helper: AutoBillHelper?,
    private val billExists: Ref.BooleanRef
) : () -> Unit {
    /**
     * The flag's element is read when this runs.
     */
    override fun invoke() {
        service
            .prepareAutoBillViewModel(dtoBillDetail
                , helper
                , billExists.element)
    }
}
