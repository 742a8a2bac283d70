/*
 * Fetches the helper matching the DTO's app package and bill target and hands
 * TransferOutLookupPrepare to MisUtil.runOnMain, fixing billExists at false since no bill-number
 * lookup runs.
 */
package com.talroro.jizhang.service

import com.talroro.jizhang.dal.AutoBillHelperDal
import com.talroro.jizhang.model.AutoBillDto
import com.talroro.jizhang.util.MisUtil

internal class TransferOutLookupTask(
    private val dtoTransferOut: AutoBillDto,
    private val service: YifeiAutoBillService,
) : () -> Unit {
    override fun invoke() {
        val helper = AutoBillHelperDal.getByAppPackageAndBillTarget(dtoTransferOut.appPackage, dtoTransferOut.billTarget)
        // 跳回主线程
        MisUtil.runOnMain(TransferOutLookupPrepare(service, dtoTransferOut, helper, false))
    }
}
