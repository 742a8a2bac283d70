/*
 * Callback that looks up the helper entry for an outgoing-hongbao bill's app package and bill
 * target on the invoking thread, then posts the service's view-model preparation, with false as
 * its third argument, to the main thread.
 */
package com.talroro.jizhang.service

import com.talroro.jizhang.dal.AutoBillHelperDal
import com.talroro.jizhang.model.AutoBillDto
import com.talroro.jizhang.util.MisUtil

internal class YifeiAutoBillServiceOnAccessibilityEvent6(
    private val dtoHongbaoOut: AutoBillDto,
    private val service: YifeiAutoBillService
) : Function0<Unit> {
    override fun invoke() {
        // prepare the viewModel
        val viewModel = AutoBillHelperDal.getByAppPackageAndBillTarget(dtoHongbaoOut.appPackage, dtoHongbaoOut.billTarget)
        MisUtil.runOnMain {
            service.prepareAutoBillViewModel(dtoHongbaoOut, viewModel, false)
        }
    }
}
