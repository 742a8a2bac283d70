/*
 * Looks up the helper for the DTO's app package and bill target, then passes
 * TransferInLookupPrepare to MisUtil.runOnMain; billExists is false because no bill-number lookup
 * is done here.
 */
package com.talroro.jizhang.service

import com.talroro.jizhang.dal.AutoBillHelperDal
import com.talroro.jizhang.model.AutoBillDto
import com.talroro.jizhang.util.MisUtil

internal class TransferInLookupTask(
    private val dtoTransferIn: AutoBillDto,
    private val service: YifeiAutoBillService,
) : () -> Unit {
    override fun invoke() {
        val helper = AutoBillHelperDal.getByAppPackageAndBillTarget(dtoTransferIn.appPackage, dtoTransferIn.billTarget)
        // 跳回主线程
        MisUtil.runOnMain(TransferInLookupPrepare(service, dtoTransferIn, helper, false))
    }
}
