/*
 * Looks up the helper for the transfer dto's app package and bill target and gives it to the
 * service through MisUtil.runOnMain, without any bill-number check.
 */
package com.talroro.jizhang.service

import com.talroro.jizhang.dal.AutoBillHelperDal
import com.talroro.jizhang.model.AutoBillDto
import com.talroro.jizhang.util.MisUtil

// 作用：处理转账页面来的数据并与界面交互的任务
internal class TransferOutTask(
    private val dtoTransferOut: AutoBillDto,
    private val service: YifeiAutoBillService
) : () -> Unit {

    // 重写 invoke 方法，实现任务内容
    override fun invoke() {
        val helper = AutoBillHelperDal.getByAppPackageAndBillTarget(
            dtoTransferOut.appPackage,dtoTransferOut.billTarget)
        MisUtil.runOnMain {
            // Always passes false for the bill-exists flag, whatever the dto's bill number is.
            service.prepareAutoBillViewModel(dtoTransferOut, helper, false)
        }
    }
}
