/*
 * Fetches the DTO's helper by app package and bill target, checks whether its bill number resolves
 * to a stored bill, and sends both to HongbaoDetailLookupPrepare via MisUtil.runOnMain.
 */
package com.talroro.jizhang.service

import com.talroro.jizhang.dal.AutoBillHelperDal
import com.talroro.jizhang.dal.AutoBillNoDal
import com.talroro.jizhang.dal.BillDal
import com.talroro.jizhang.model.AutoBillDto
import com.talroro.jizhang.util.MisUtil

internal class HongbaoDetailLookupTask(
    private val dtoDetailHongbao: AutoBillDto,
    private val service: YifeiAutoBillService,
) : () -> Unit {
    override fun invoke() {
        val helper = AutoBillHelperDal.getByAppPackageAndBillTarget(dtoDetailHongbao.appPackage, dtoDetailHongbao.billTarget)

        val billNo = AutoBillNoDal.getByAppPackageAndBillNo(dtoDetailHongbao.appPackage, dtoDetailHongbao.billNo)

        // Stays false when no bill-number record exists or its billId finds no bill, so a stale
        // record is not counted.
        var billExists = false
        if (billNo != null) {
            val existingBill = BillDal.getById(billNo.billId)
            if (existingBill != null) {
                billExists = true
            }
        }
        // 跳回主线程
        MisUtil.runOnMain(HongbaoDetailLookupPrepare(service, dtoDetailHongbao, helper, billExists))
    }
}
