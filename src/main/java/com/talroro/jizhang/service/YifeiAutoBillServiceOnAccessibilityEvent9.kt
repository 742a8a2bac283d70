/*
 * Callback that reads the helper entry for a scan bill's app package and bill target on the
 * calling thread, then posts view-model preparation, passing false, to the service on the main
 * thread.
 */
package com.talroro.jizhang.service

import com.talroro.jizhang.dal.AutoBillHelperDal
import com.talroro.jizhang.model.AutoBillDto
import com.talroro.jizhang.util.MisUtil

internal class YifeiAutoBillServiceOnAccessibilityEvent9(
    private val dtoScan: AutoBillDto,
    private val service: YifeiAutoBillService
) : Function0<Unit> {
    override fun invoke() {
        // prepare the viewModel
        val viewModel = AutoBillHelperDal.getByAppPackageAndBillTarget(dtoScan.appPackage, dtoScan.billTarget)
        MisUtil.runOnMain {
            service.prepareAutoBillViewModel(dtoScan, viewModel, false)
        }
    }
}
