/*
 * Finishes an income bill from the floating window: posts asset and bill events, may show a
 * success toast, reports the bill to the auto-bill service, then removes the window.
 */
package com.talroro.jizhang.service

import com.talroro.jizhang.R
import com.talroro.jizhang.event.AssetUpdateEvent
import com.talroro.jizhang.event.BillCreateEvent
import com.talroro.jizhang.util.DataUtil
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.viewmodel.AutoBillViewModel
import org.greenrobot.eventbus.EventBus

class FloatWindowServiceDoDoneIncome1Inner1(private val floatWindowService: FloatWindowService,
                                            private val viewModel: AutoBillViewModel
) : () -> Unit {
    override fun invoke() {
        // Both events go to the default EventBus, so every subscriber registered for either type
        // is told before the window closes.
        EventBus.getDefault().post(AssetUpdateEvent())
        EventBus.getDefault().post(BillCreateEvent())
        // The toast is shown only when the stored success-tip setting returns true.
        if (DataUtil.fetchAutoBillShowSuccessTip()) {
            MisUtil.showSystemToast(
                floatWindowService.appContext,
                floatWindowService.getString(R.string.create_auto_bill_success)
            )
        }
        // The service comes through a nullable reference read with get(); if either is null the
        // report is skipped but the window is still removed.
        viewModel.autoBillServiceRef?.get()?.floatWindowSuccess(
            viewModel.appPackage,
            viewModel.billTarget,
            viewModel.amount,
            viewModel.createTime
        )
        //移除浮窗
        floatWindowService.removeWindow()
    }
}
