/*
 * Fetches the helper for the DTO's app package and bill target, then passes
 * AutoBillDtoLookupPrepare to MisUtil.runOnMain; no bill-number check runs, so billExists is
 * false.
 */
package com.talroro.jizhang.service

import com.talroro.jizhang.dal.AutoBillHelperDal
import com.talroro.jizhang.model.AutoBillDto
import com.talroro.jizhang.util.MisUtil

internal class AutoBillDtoLookupTask(
    private val dto: AutoBillDto,
    private val service: YifeiAutoBillService,
) : () -> Unit {
    override fun invoke() {
        val helper = AutoBillHelperDal.getByAppPackageAndBillTarget(dto.appPackage, dto.billTarget)
        // 跳回主线程
        MisUtil.runOnMain(AutoBillDtoLookupPrepare(service, dto, helper, false))
    }
}
