/*
 * Passes the dto, the possibly null helper and the existence flag found by HongbaoOutLookup to the
 * service's prepareAutoBillViewModel.
 */
package com.talroro.jizhang.service

import com.talroro.jizhang.entity.AutoBillHelper
import com.talroro.jizhang.model.AutoBillDto
import kotlin.jvm.internal.Ref

internal class HongbaoOutPrepare(
    private val service: YifeiAutoBillService,
    private val dtoHongbaoOut: AutoBillDto,
    private val helper: AutoBillHelper?,
    private val billExists: Ref.BooleanRef
) : () -> Unit {
    /**
     * The flag's element is read at call time.
     */
    override fun invoke() {
        service
            .prepareAutoBillViewModel(
                dtoHongbaoOut
                , helper
                , billExists.element
            )
    }
}
