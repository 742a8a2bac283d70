/*
 * Matches the helper for the scanned dto's app package and bill target, then hands the dto and
 * helper to MisUtil.runOnMain as a ScanPrepare for prepareAutoBillViewModel.
 */
package com.talroro.jizhang.service

import com.talroro.jizhang.dal.AutoBillHelperDal
import com.talroro.jizhang.entity.AutoBillHelper
import com.talroro.jizhang.model.AutoBillDto
import com.talroro.jizhang.util.MisUtil

internal class ScanLookup(
    private val dtoScan: AutoBillDto,
    private val service: YifeiAutoBillService
) : () -> Unit {
    override fun invoke() {
        var helper: AutoBillHelper? = AutoBillHelperDal.getByAppPackageAndBillTarget(
            dtoScan.appPackage
            ,
            dtoScan.billTarget
        )
        // Bill numbers are not checked for scans, so this flag is always false.
        var billExists = false
        MisUtil.runOnMain(
            ScanPrepare(
                service
                ,
                dtoScan
                ,
                helper
                ,
                billExists
            )
        )
    }
}
