/*
 * Runs once a new expense bill has been stored. It posts an asset update and a bill-created event,
 * then either readies the activity for another entry or closes it.
 */
package com.talroro.jizhang.ui.activity

import com.talroro.jizhang.R
import com.talroro.jizhang.event.AssetUpdateEvent
import com.talroro.jizhang.event.BillCreateEvent
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.util.StrUtil
import org.greenrobot.eventbus.EventBus

internal class CreateBillActivityDonePayCreateAction(
    private val doAgain: Boolean,
    private val activity: CreateBillActivity
) : () -> Unit {
    override fun invoke() {
        EventBus.getDefault().post(AssetUpdateEvent())
        EventBus.getDefault().post(BillCreateEvent())
        if (doAgain) {
            // A new id makes the next entry a separate bill, not another save under the id just
            // stored.
            activity.payBill.id = StrUtil.getUUID()
            activity.onKeyDeleteLongClick()
            activity.doAgainResetData()
            MisUtil.showToastSuccess(MisUtil.getString(R.string.create_bill_success))
        } else {
            activity.updateFreeVipAlertShowStatus()
            activity.finish()
        }
    }
}
