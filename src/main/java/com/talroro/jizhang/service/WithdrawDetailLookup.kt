/*
 * Finds the helper for the withdrawal detail's app package and bill target, and whether its bill
 * number already maps to a stored bill. It then hands all three to MisUtil.runOnMain as a
 * WithdrawDetailPrepare, which calls prepareAutoBillViewModel.
 */
package com.talroro.jizhang.service

import com.talroro.jizhang.dal.AutoBillHelperDal
import com.talroro.jizhang.dal.AutoBillNoDal
import com.talroro.jizhang.dal.BillDal
import com.talroro.jizhang.entity.AutoBillHelper
import com.talroro.jizhang.model.AutoBillDto
import com.talroro.jizhang.util.MisUtil
import kotlin.jvm.internal.Ref

internal class WithdrawDetailLookup(
    private val dtoDetailWithdraw: AutoBillDto,
    private val service: YifeiAutoBillService
) : () -> Unit {
    override fun invoke() {
        var helper: AutoBillHelper? = AutoBillHelperDal.getByAppPackageAndBillTarget(
            dtoDetailWithdraw.appPackage
            ,
            dtoDetailWithdraw.billTarget
        )
        var billNo = AutoBillNoDal.getByAppPackageAndBillNo(
            dtoDetailWithdraw.appPackage
            , dtoDetailWithdraw.billNo
        )
        var billExists: Ref.BooleanRef = Ref.BooleanRef().also {
            it.element = false
        }
        // Set to true only when a mapping for appPackage and billNo exists and BillDal still finds
        // its billId. A null mapping or a missing bill keeps it false.
        if (billNo != null) {
            if (BillDal.getById(billNo.billId) != null) {
                billExists.element = true
            }
        }

        MisUtil.runOnMain(
            WithdrawDetailPrepare(
                service
                ,
                dtoDetailWithdraw
                ,
                helper
                ,
                billExists
            )
        )
    }
}
