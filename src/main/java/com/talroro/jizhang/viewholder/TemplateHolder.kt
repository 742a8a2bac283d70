/*
 * Shows one bill template row and runs three actions from it: editing the template, opening the
 * create-bill screen pre-filled from the template's bill, and recording a bill straight from the
 * template. Lookups and database writes run inside MisUtil.runOnBackground, while starting
 * activities, posting EventBus events and success toasts go through runOnMain. The click handlers
 * read item when clicked, so after a rebind they act on the newly bound template. Deletion waits
 * for a confirmation and posts TemplateDeleteEvent afterwards.
 */
package com.talroro.jizhang.viewholder

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import com.talroro.jizhang.dal.AssetDal
import com.talroro.jizhang.dal.BillDal
import com.talroro.jizhang.dal.OperationLogDal
import com.talroro.jizhang.dal.TemplateBillDal
import com.talroro.jizhang.dal.UserDal
import com.talroro.jizhang.databinding.RowTemplateBinding
import com.talroro.jizhang.event.AssetUpdateEvent
import com.talroro.jizhang.event.BillCreateEvent
import com.talroro.jizhang.event.TemplateDeleteEvent
import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.TemplateModel
import com.talroro.jizhang.ui.activity.CreateBillActivity
import com.talroro.jizhang.util.ActivityUtil
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.JsonUtil
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.util.StrUtil
import com.talroro.jizhang.viewholder.base.BaseViewHolder
import org.greenrobot.eventbus.EventBus

class TemplateHolder(view: View, val consumer: Consumer<Any>?): BaseViewHolder(view) {
    internal lateinit var item: TemplateModel
    private val bing: RowTemplateBinding = RowTemplateBinding.bind(view)

    private companion object {
        private val tagString = "TemplateHolder"
    }

    fun bind(item: TemplateModel) {
        this.item = item
        // metaBillView draws the row from the template's bill model, so no fields are set on this
        // holder's own views.
        bing.metaBillView.bind(item.billModel)
        bindActions()
    }

    private fun bindActions() {
        // The editor is given originalTemplate rather than the display model.
        bing.topLayout.setOnClickListener {
            Log.d(tagString, "bgView click")
            ActivityUtil.startEditTemplateActivity(itemView.context, item.originalTemplate)
        }
        bing.fillBillButton.setOnClickListener { onFillBillButtonClick() }
        bing.directBillButton.setOnClickListener { onDirectBillButtonClick() }
        bing.templateDeleteButton.setOnClickListener { onDeleteButtonClick() }
    }

    /**
     * If no meta bill exists for the template id, let does nothing and no screen opens.
     */
    private fun onFillBillButtonClick() {
        MisUtil.runOnBackground {
            // 取出模板对应的账单，带到记账页面中填写
            val metaTemplateBill = BillDal.getMetaTemplateBill(item.originalTemplate.id)
            metaTemplateBill?.let {
                // Both timestamps are set to now before serializing, so the pre-filled bill does
                // not carry the template bill's old times.
                metaTemplateBill.createTime = DateTimeUtil.getCurrentTimeMillis()
                metaTemplateBill.updateTime = DateTimeUtil.getCurrentTimeMillis()

                val context = itemView.context
                val intent = Intent(context, CreateBillActivity::class.java)
                val bundle = Bundle()
                // 按账单类型选择记账页面的标签页
                val currentIndex = when(metaTemplateBill.billType) {
                    // Example: billType 2 selects tab 1, billType 3 selects tab 2, and billType 1
                    // or any other value selects tab 0.
                    2 -> {
                        1
                    }
                    3 -> {
                        2
                    }
                    else -> {
                        0
                    }
                }
                // timestamp is the createTime just set above, that is, the current time.
                val timestamp: Long = metaTemplateBill.createTime
                val json = JsonUtil.transformToJsonString(metaTemplateBill)
                // These four keys make up the hand-off to CreateBillActivity, so a rename here
                // must also be made wherever they are read.
                bundle.putInt("index", currentIndex)
                bundle.putLong("timestamp", timestamp)
                bundle.putString("billJson", json)
                bundle.putBoolean("useForTemplateBill", true)
                // The intent is built off the main thread, but it is started on the main thread.
                MisUtil.runOnMain {
                    intent.putExtras(bundle)
                    context.startActivity(intent)
                }
            }
        }
    }


    private fun onDirectBillButtonClick() {
        MisUtil.runOnBackground {
            // 使用模板直接记录账单时，直接生成对应账单并实时更新资产余额
            val templateBill = BillDal.getMetaTemplateBill(item.originalTemplate.id)
            templateBill?.let {
                // A zero amount returns from the whole background block, so nothing is inserted,
                // no balance changes and no events are posted.
                if (it.amount == 0.00) {
                    MisUtil.showToast("金额为0的模板，不支持直接记。")
                    return@runOnBackground
                }
                // Every change below is made on tmp, the result of copy(), and tmp is what gets
                // inserted.
                val tmp = it.copy()

                // A fresh UUID, the logged-in user and new timestamps give each direct bill its
                // own record, so using the template twice inserts two bills.
                tmp.id = StrUtil.getUUID()
                tmp.billUserId = UserDal.requireLoginUserId
                tmp.updateAssetAndHistory = true
                tmp.recordType = 5
                tmp.createTime = DateTimeUtil.getCurrentTimeMillis()
                tmp.updateTime = DateTimeUtil.getCurrentTimeMillis()
                tmp.metaBill = false
                // The template's bill is found by its template id, so the copy carries none.
                tmp.templateId = ""
                BillDal.insert(tmp)

                // The balance update matches the bill type: 1 is pay, 2 is income and 3 is
                // transfer. For any other type the bill is inserted and balances stay unchanged.
                when (tmp.billType) {
                    1 -> {
                        AssetDal.updateAssetAndHistoryForInsertPayBill(tmp)
                    }
                    2 -> {
                        AssetDal.updateAssetAndHistoryForInsertIncomeBill(tmp)
                    }
                    3 -> {
                        AssetDal.updateAssetAndHistoryForInsertTransferBill(tmp)
                    }
                }

                // Pending logs are uploaded only after the insert and balance updates. The events
                // then go out on the main thread so subscribers can refresh assets and bill lists.
                OperationLogDal.uploadPendingLogs()
                MisUtil.runOnMain {
                    EventBus.getDefault().post(AssetUpdateEvent())
                    EventBus.getDefault().post(BillCreateEvent())
                    MisUtil.showToastSuccess("模板记账成功")
                }
            }
        }
    }

    /**
     * The upload and delete run only after the user confirms the alert.
     */
    private fun onDeleteButtonClick() {
        MisUtil.showMessageConfirmAlert("确定要删除该模板么？", "通过模板记录的账单会被保留，不会被同时删除。") {
            MisUtil.runOnBackground {
                val template = item.originalTemplate
                TemplateBillDal.delete(template)
                OperationLogDal.uploadPendingLogs()
                MisUtil.runOnMain {
                    EventBus.getDefault().post(TemplateDeleteEvent())
                    MisUtil.showToastSuccess("模板删除成功")
                }
            }
        }
    }
}
