/*
 * Fetches only the helper for the dto's app package and bill target and passes it to the service
 * through MisUtil.runOnMain, with no bill-number lookup.
 */
package com.talroro.jizhang.service

import com.talroro.jizhang.dal.AutoBillHelperDal
import com.talroro.jizhang.model.AutoBillDto
import com.talroro.jizhang.util.MisUtil

// 作用：不检查账单是否已存在，直接与界面交互的任务
internal class DtoTask(
    private val dto: AutoBillDto,
    private val service: YifeiAutoBillService
) : () -> Unit {

    // 重写 invoke 方法，实现任务内容
    override fun invoke() {
        val helper = AutoBillHelperDal.getByAppPackageAndBillTarget(
            dto.appPackage,dto.billTarget)
        MisUtil.runOnMain {
            // Always reports no existing bill, whatever the dto's bill number is.
            service.prepareAutoBillViewModel(dto, helper, false)
        }
    }
}
