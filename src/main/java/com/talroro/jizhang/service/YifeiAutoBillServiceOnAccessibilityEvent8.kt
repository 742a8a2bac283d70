/*
 * Callback that loads the helper entry for a withdrawal bill's app package and bill target on the
 * invoking thread, then posts the service's view-model preparation, with false as third argument,
 * to the main thread.
 */
package com.talroro.jizhang.service

import com.talroro.jizhang.dal.AutoBillHelperDal
import com.talroro.jizhang.model.AutoBillDto
import com.talroro.jizhang.util.MisUtil

internal class YifeiAutoBillServiceOnAccessibilityEvent8(
    private val dtoWithdraw: AutoBillDto,
    private val service: YifeiAutoBillService
) : Function0<Unit> {
    override fun invoke() {
        // prepare the viewModel
        val viewModel = AutoBillHelperDal.getByAppPackageAndBillTarget(dtoWithdraw.appPackage, dtoWithdraw.billTarget)
        MisUtil.runOnMain {
            service.prepareAutoBillViewModel(dtoWithdraw, viewModel, false)
        }
    }
}
