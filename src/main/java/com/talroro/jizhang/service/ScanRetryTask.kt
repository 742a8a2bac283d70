/*
 * Fetches the helper for the scan dto's app package and bill target and hands it to the service
 * through MisUtil.runOnMain, without checking bill numbers.
 */
package com.talroro.jizhang.service

import com.talroro.jizhang.dal.AutoBillHelperDal
import com.talroro.jizhang.model.AutoBillDto
import com.talroro.jizhang.util.MisUtil

// 作用：处理扫码页面来的数据并与界面交互的任务
internal class ScanRetryTask(
    private val dtoScan: AutoBillDto,
    private val service: YifeiAutoBillService
) : () -> Unit {

    // 重写 invoke 方法，实现任务内容
    override fun invoke() {
        val helper = AutoBillHelperDal.getByAppPackageAndBillTarget(
            dtoScan.appPackage,dtoScan.billTarget)
        MisUtil.runOnMain {
            // The flag is always false, so no existing bill is ever reported from this task.
            service.prepareAutoBillViewModel(dtoScan, helper, false)
        }
    }
}
