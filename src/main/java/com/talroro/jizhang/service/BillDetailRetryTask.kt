/*
 * Runs as a parameterless function that looks up the helper for the dto's app package and bill
 * target, checks whether the dto's bill number already maps to a stored bill, then passes both to
 * the service through MisUtil.runOnMain.
 */
package com.talroro.jizhang.service

import com.talroro.jizhang.dal.AutoBillHelperDal
import com.talroro.jizhang.dal.AutoBillNoDal
import com.talroro.jizhang.dal.BillDal
import com.talroro.jizhang.model.AutoBillDto
import com.talroro.jizhang.util.MisUtil

// 作用：处理账单详情页面来的数据并与界面交互的任务
internal class BillDetailRetryTask(
    private val dtoBillDetail: AutoBillDto,
    private val service: YifeiAutoBillService,
) : () -> Unit {

    // 重写 invoke 方法，实现任务内容
    override fun invoke() {
        val helper = AutoBillHelperDal.getByAppPackageAndBillTarget(
            dtoBillDetail.appPackage,dtoBillDetail.billTarget)
        val autoBillNo = AutoBillNoDal.getByAppPackageAndBillNo(
            dtoBillDetail.appPackage,dtoBillDetail.billNo
        )
        // Stays false unless a bill-number record exists and its billId still loads a bill.
        var hasBill = false
        if (autoBillNo != null) {
            val bill = BillDal.getById(autoBillNo.billId)
            hasBill = bill != null
        }
        MisUtil.runOnMain {
            service.prepareAutoBillViewModel(dtoBillDetail, helper, hasBill)
        }
    }
}
