/*
 * Runs the same lookup as for a plain bill detail, but the dto is held in a shared ObjectRef. The
 * helper is matched on appPackage and billTarget, a stored bill is checked through the billNo
 * mapping, and a RefBillDetailPrepare is handed to MisUtil.runOnMain.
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

internal class RefBillDetailLookup(
    private val service: YifeiAutoBillService,
    private val dtoBillDetail: Ref.ObjectRef<AutoBillDto>
) : () -> Unit {
    override fun invoke() {
        // Each access reads dtoBillDetail.element afresh, so both lookups use whatever dto the ref
        // holds at that moment.
        var helper: AutoBillHelper? = AutoBillHelperDal.getByAppPackageAndBillTarget(
            dtoBillDetail.element.appPackage
            ,
            dtoBillDetail.element.billTarget
        )
        var billNo: AutoBillNo? = AutoBillNoDal.getByAppPackageAndBillNo(
            dtoBillDetail.element.appPackage
            , dtoBillDetail.element.billNo
        )
        var billExists: Ref.BooleanRef = Ref.BooleanRef().also {
            it.element = false
        }
        // A mapping without a surviving bill leaves billExists false.
        if (billNo != null) {
            if (BillDal.getById(billNo.billId) != null) {
                billExists.element = true
            }
        }
        MisUtil.runOnMain(
            RefBillDetailPrepare(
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
