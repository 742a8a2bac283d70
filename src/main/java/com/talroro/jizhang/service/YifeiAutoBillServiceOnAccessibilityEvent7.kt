/*
 * Callback that fetches the helper entry matching an incoming-hongbao bill's app package and bill
 * target on the calling thread, then has the service prepare its view model on the main thread,
 * passing false.
 */
package com.talroro.jizhang.service

import com.talroro.jizhang.dal.AutoBillHelperDal
import com.talroro.jizhang.model.AutoBillDto
import com.talroro.jizhang.util.MisUtil

internal class YifeiAutoBillServiceOnAccessibilityEvent7(
    private val dtoHongbaoIn: AutoBillDto,
    private val service: YifeiAutoBillService
) : Function0<Unit> {
    override fun invoke() {
        // prepare the viewModel
        val viewModel = AutoBillHelperDal.getByAppPackageAndBillTarget(dtoHongbaoIn.appPackage, dtoHongbaoIn.billTarget)
        MisUtil.runOnMain {
            service.prepareAutoBillViewModel(dtoHongbaoIn, viewModel, false)
        }
    }
}
