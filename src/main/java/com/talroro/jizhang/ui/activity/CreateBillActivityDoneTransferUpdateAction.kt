/*
 * Runs after an existing transfer bill is edited. It posts an asset update and a bill update
 * carrying the edited transfer, then closes the activity on either branch.
 */
package com.talroro.jizhang.ui.activity

import com.talroro.jizhang.event.AssetUpdateEvent
import com.talroro.jizhang.event.BillUpdateEvent
import org.greenrobot.eventbus.EventBus

internal class CreateBillActivityDoneTransferUpdateAction(
    private val activity: CreateBillActivity,
    private val doAgain: Boolean
) : () -> Unit {
    override fun invoke() {
        EventBus.getDefault().post(AssetUpdateEvent())
        EventBus.getDefault().post(BillUpdateEvent(activity.transferBill))
        if (doAgain) {
            activity.finish()
        } else {
            activity.finish()
        }
    }
}
