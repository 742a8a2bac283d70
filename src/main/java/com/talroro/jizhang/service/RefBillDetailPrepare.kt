/*
 * Calls prepareAutoBillViewModel with the ref's dto, the helper and the existence flag.
 */
package com.talroro.jizhang.service

import com.talroro.jizhang.entity.AutoBillHelper
import com.talroro.jizhang.model.AutoBillDto
import kotlin.jvm.internal.Ref

internal class RefBillDetailPrepare(
    private val service: YifeiAutoBillService,
    private val dtoBillDetail: Ref.ObjectRef<AutoBillDto>,
    private val helper: AutoBillHelper?,
    private val billExists: Ref.BooleanRef
) : () -> Unit {
    /**
     * Both refs are read now, not at construction, so a dto swapped into the ref in the meantime
     * is the one passed.
     */
    override fun invoke() {
        service
            .prepareAutoBillViewModel(dtoBillDetail.element
                , helper
                , billExists.element)
    }
}
