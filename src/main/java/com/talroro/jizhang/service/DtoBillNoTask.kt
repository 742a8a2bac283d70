/*
 * Looks up the helper for the dto's app package and bill target, tests whether the dto's bill
 * number already belongs to an existing bill, and forwards the dto, the helper and that flag to
 * the service through MisUtil.runOnMain.
 */
package com.talroro.jizhang.service

import com.talroro.jizhang.dal.AutoBillHelperDal
import com.talroro.jizhang.dal.AutoBillNoDal
import com.talroro.jizhang.dal.BillDal
import com.talroro.jizhang.model.AutoBillDto
import com.talroro.jizhang.util.MisUtil

// 作用：按 dto 的 billNo 检查账单是否已存在，并与界面交互的任务
internal class DtoBillNoTask(
    private val dto: AutoBillDto,
    private val service: YifeiAutoBillService
) : () -> Unit {

    // 重写 invoke 方法，实现任务内容
    override fun invoke() {
        val helper = AutoBillHelperDal.getByAppPackageAndBillTarget(
            dto.appPackage,dto.billTarget)
        val autoBillNo = AutoBillNoDal.getByAppPackageAndBillNo(dto.appPackage,dto.billNo)
        var hasBill = false
        // Example: a record with billId 5 but no bill 5 returned by BillDal gives hasBill false.
        if (autoBillNo != null) {
            val bill = BillDal.getById(autoBillNo.billId)
            hasBill = bill != null
        }
        MisUtil.runOnMain {
            service.prepareAutoBillViewModel(dto, helper, hasBill)
        }
    }
}
