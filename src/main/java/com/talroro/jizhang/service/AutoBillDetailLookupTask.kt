/*
 * Finds the helper for the DTO's package and bill target, checks whether its bill number maps to a
 * stored bill, and passes both to AutoBillDetailLookupPrepare via MisUtil.runOnMain.
 */
package com.talroro.jizhang.service

import com.talroro.jizhang.dal.AutoBillHelperDal
import com.talroro.jizhang.dal.AutoBillNoDal
import com.talroro.jizhang.dal.BillDal
import com.talroro.jizhang.model.AutoBillDto
import com.talroro.jizhang.util.MisUtil

internal class AutoBillDetailLookupTask(
    private val dtoBillDetail: AutoBillDto,
    private val service: YifeiAutoBillService,
) : () -> Unit {
    override fun invoke() {
        val helper = AutoBillHelperDal.getByAppPackageAndBillTarget(dtoBillDetail.appPackage, dtoBillDetail.billTarget)
        val billNo = AutoBillNoDal.getByAppPackageAndBillNo(dtoBillDetail.appPackage, dtoBillDetail.billNo)
        // True only if both the bill-number record and the bill it references exist; a dangling
        // record counts as absent.
        var billExists = false
        if (billNo != null) {
            val existingBill = BillDal.getById(billNo.billId)
            if (existingBill != null) {
                billExists = true
            }
        }
        // 跳回主线程
        MisUtil.runOnMain(AutoBillDetailLookupPrepare(service, dtoBillDetail, helper, billExists))
    }
}
