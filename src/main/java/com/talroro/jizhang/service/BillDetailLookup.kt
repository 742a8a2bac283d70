/*
 * Looks up, for one bill-detail dto, the helper matched by app package and bill target, and
 * whether its bill number already maps to a stored bill. It then hands the dto, the helper and
 * that flag to MisUtil.runOnMain as a BillDetailPrepare, which calls prepareAutoBillViewModel on
 * the service.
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

internal class BillDetailLookup(
    private val dtoBillDetail: AutoBillDto,
    private val service: YifeiAutoBillService
) : () -> Unit {
    override fun invoke() {
        var helper: AutoBillHelper? = AutoBillHelperDal.getByAppPackageAndBillTarget(
            dtoBillDetail.appPackage
            ,
            dtoBillDetail.billTarget
        )
        var billNo: AutoBillNo? = AutoBillNoDal.getByAppPackageAndBillNo(
            dtoBillDetail.appPackage
            , dtoBillDetail.billNo
        )
        var billExists: Ref.BooleanRef = Ref.BooleanRef().also {
            it.element = false
        }
        // billExists becomes true only when both lookups hit: a mapping exists for appPackage and
        // billNo, and BillDal finds a bill for that mapping's billId. A mapping whose bill is gone
        // leaves it false.
        if (billNo != null) {
            if (BillDal.getById(billNo.billId) != null) {
                billExists.element = true
            }
        }
        MisUtil.runOnMain(
            BillDetailPrepare(
                service
                ,
                dtoBillDetail
                ,
                helper
                ,
                billExists
            )
        )
    }
}
