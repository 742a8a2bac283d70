/*
 * Matches the helper for the dto's app package and bill target, then hands the dto and helper to
 * MisUtil.runOnMain as a HongbaoInPrepare for the service's prepareAutoBillViewModel.
 */
package com.talroro.jizhang.service

import com.talroro.jizhang.dal.AutoBillHelperDal
import com.talroro.jizhang.entity.AutoBillHelper
import com.talroro.jizhang.model.AutoBillDto
import com.talroro.jizhang.util.MisUtil

internal class HongbaoInLookup(
    private val dtoHongbaoIn: AutoBillDto,
    private val service: YifeiAutoBillService
) : () -> Unit {
    override fun invoke() {
        var helper: AutoBillHelper? = AutoBillHelperDal.getByAppPackageAndBillTarget(
            dtoHongbaoIn.appPackage
            ,
            dtoHongbaoIn.billTarget
        )
        // No bill-number lookup happens here, so billExists is always false.
        var billExists = false
        MisUtil.runOnMain(
            HongbaoInPrepare(
                service
                ,
                dtoHongbaoIn
                ,
                helper
                ,
                billExists
            )
        )
    }
}
