/*
 * Finishes a template entry on the main thread, where the template save action posts it. It posts
 * asset, bill-created and template-manage-finish events, closes the activity and shows a success
 * toast.
 */
package com.talroro.jizhang.ui.activity

import com.talroro.jizhang.event.AssetUpdateEvent
import com.talroro.jizhang.event.BillCreateEvent
import com.talroro.jizhang.event.FinishTemplateManageEvent
import com.talroro.jizhang.util.MisUtil
import org.greenrobot.eventbus.EventBus

internal class CreateBillActivityDoneTemplateBillNotifyAction(
    private val activity: CreateBillActivity
) : () -> Unit {
    override fun invoke() {
        EventBus.getDefault().post(AssetUpdateEvent())
        EventBus.getDefault().post(BillCreateEvent())
        EventBus.getDefault().post(FinishTemplateManageEvent())
        activity.finish()
        MisUtil.showToastSuccess("模板记账成功")
    }
}
