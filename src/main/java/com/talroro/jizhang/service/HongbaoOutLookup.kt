/*
 * Finds the helper matching the dto's app package and bill target, and checks whether the dto's
 * bill number already maps to a stored bill. It then hands the dto, the helper and the result to
 * MisUtil.runOnMain as a HongbaoOutPrepare, which calls prepareAutoBillViewModel.
 */
package com.talroro.jizhang.service

import com.talroro.jizhang.dal.AutoBillHelperDal
import com.talroro.jizhang.dal.AutoBillNoDal
import com.talroro.jizhang.dal.BillDal
import com.talroro.jizhang.entity.AutoBillHelper
import com.talroro.jizhang.entity.AutoBillNo
import com.talroro.jizhang.model.AutoBillDto
import com.talroro.jizhang.util.MisUtil
import kotlin.jvm.internal.Ref

internal class HongbaoOutLookup(
    private val dtoHongbaoOut: AutoBillDto,
    private val service: YifeiAutoBillService
) : () -> Unit {
    override fun invoke() {
        var helper: AutoBillHelper? = AutoBillHelperDal.getByAppPackageAndBillTarget(
            dtoHongbaoOut.appPackage
            ,
            dtoHongbaoOut.billTarget
        )
        var billNo: AutoBillNo? = AutoBillNoDal.getByAppPackageAndBillNo(
            dtoHongbaoOut.appPackage
            , dtoHongbaoOut.billNo
        )
        var billExists: Ref.BooleanRef = Ref.BooleanRef().also {
            it.element = false
        }
        // The flag is true only if a mapping exists for appPackage and billNo and BillDal still
        // returns a bill for its billId. In every other case it stays false.
        if (billNo != null) {
            if (BillDal.getById(billNo.billId) != null) {
                billExists.element = true
            }
        }
        MisUtil.runOnMain(
            HongbaoOutPrepare(
                service
                ,
                dtoHongbaoOut
                ,
                helper
                ,
                billExists
            )
        )
    }
}
