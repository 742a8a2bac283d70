/*
 * Matches the helper for the withdrawal's app package and bill target, then hands the dto and
 * helper to MisUtil.runOnMain as a WithdrawPrepare for prepareAutoBillViewModel.
 */
package com.talroro.jizhang.service

import com.talroro.jizhang.dal.AutoBillHelperDal
import com.talroro.jizhang.entity.AutoBillHelper
import com.talroro.jizhang.model.AutoBillDto
import com.talroro.jizhang.util.MisUtil

internal class WithdrawLookup(
    private val dtoWithdraw: AutoBillDto,
    private val service: YifeiAutoBillService
) : () -> Unit {
    override fun invoke() {
        var helper: AutoBillHelper? = AutoBillHelperDal.getByAppPackageAndBillTarget(
            dtoWithdraw.appPackage
            ,
            dtoWithdraw.billTarget
        )
        // Unlike the detail variant, this makes no bill-number check, so the flag is always false.
        var billExists = false
        MisUtil.runOnMain(
            WithdrawPrepare(
                service
                ,
                dtoWithdraw
                ,
                helper
                ,
                billExists
            )
        )
    }
}
