/*
 * Runs after an existing income bill is edited. It posts an asset update and a bill update
 * carrying the edited bill, then closes the activity on either branch.
 */
package com.talroro.jizhang.ui.activity

import com.talroro.jizhang.event.AssetUpdateEvent
import com.talroro.jizhang.event.BillUpdateEvent
import org.greenrobot.eventbus.EventBus

internal class CreateBillActivityDoneIncomeUpdateAction(
    private val activity: CreateBillActivity,
    private val doAgain: Boolean
) : () -> Unit {
    override fun invoke() {
        EventBus.getDefault().post(AssetUpdateEvent())
        EventBus.getDefault().post(BillUpdateEvent(activity.incomeBill))
        if (doAgain) {
            activity.finish()
        } else {
            activity.finish()
        }
    }
}
