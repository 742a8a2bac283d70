/*
 * Matches the helper on the dto's app package and bill target, then hands the dto and helper to
 * MisUtil.runOnMain as a TransferOutPrepare that calls prepareAutoBillViewModel on the service.
 */
package com.talroro.jizhang.service

import com.talroro.jizhang.dal.AutoBillHelperDal
import com.talroro.jizhang.entity.AutoBillHelper
import com.talroro.jizhang.model.AutoBillDto
import com.talroro.jizhang.util.MisUtil

internal class TransferOutLookup(
    private val dtoTransferOut: AutoBillDto,
    private val service: YifeiAutoBillService
) : () -> Unit {
    override fun invoke() {
        var helper: AutoBillHelper? = AutoBillHelperDal.getByAppPackageAndBillTarget(
            dtoTransferOut.appPackage
            ,
            dtoTransferOut.billTarget
        )
        // No stored-bill check is made for outgoing transfers, so this is always false.
        var billExists = false
        MisUtil.runOnMain(
            TransferOutPrepare(
                service
                ,
                dtoTransferOut
                ,
                helper
                ,
                billExists
            )
        )
    }
}
