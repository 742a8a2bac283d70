/*
 * Runs one AutoBillHelperDal lookup for the helper matching the DTO's app package and bill target,
 * then passes AutoBillDtoRetryLookupPrepare to MisUtil.runOnMain with billExists set to false.
 */
package com.talroro.jizhang.service

import com.talroro.jizhang.dal.AutoBillHelperDal
import com.talroro.jizhang.model.AutoBillDto
import com.talroro.jizhang.util.MisUtil

internal class AutoBillDtoRetryLookupTask(
    private val dto: AutoBillDto,
    private val service: YifeiAutoBillService,
) : () -> Unit {
    override fun invoke() {
        val helper = AutoBillHelperDal.getByAppPackageAndBillTarget(dto.appPackage, dto.billTarget)
        // 跳回主线程
        MisUtil.runOnMain(AutoBillDtoRetryLookupPrepare(service, dto, helper, false))
    }
}
