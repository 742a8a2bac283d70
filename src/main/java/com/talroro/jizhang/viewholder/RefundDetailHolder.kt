/*
 * Shows one refund record as a list row and lets the user edit or delete it through a popup menu.
 * bind stores the model, fills in the date with the optional remark, the signed and coloured
 * amount and the asset, then attaches the click handler. The menu handlers read the stored item,
 * so bind must run before any click. Deleting first asks for confirmation, then on a background
 * thread updates the asset and its history, reverses the refund on the parent bill and removes the
 * record. Back on the main thread it posts a sync event and uploads pending logs.
 */
package com.talroro.jizhang.viewholder

import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.PopupMenu
import com.talroro.jizhang.R
import com.talroro.jizhang.dal.AssetDal
import com.talroro.jizhang.dal.BillDal
import com.talroro.jizhang.dal.OperationLogDal
import com.talroro.jizhang.dal.RefundDetailDal
import com.talroro.jizhang.databinding.RowRefundDetailBinding
import com.talroro.jizhang.event.SyncSettingFromDbSuccessEvent
import com.talroro.jizhang.model.RefundDetailModel
import com.talroro.jizhang.util.ActivityUtil
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.util.StrUtil
import com.talroro.jizhang.viewholder.base.BaseViewHolder
import org.greenrobot.eventbus.EventBus

class RefundDetailHolder(view: View) : BaseViewHolder(view) {
    companion object {
        private val tagString = RefundDetailHolder::class.java.simpleName

    }

    /**
     * The binding is created once per holder and reused on every bind as rows are recycled.
     */
    private val bing = RowRefundDetailBinding.bind(view)
    /**
     * Set by bind; the edit and delete handlers read it, so touching it before the first bind
     * throws.
     */
    private lateinit var item: RefundDetailModel

    fun bind(item: RefundDetailModel) {
        this.item = item

        bing.actionView.text = item.action
        val date = DateTimeUtil.getDate(item.createTime)
        val dateString = DateTimeUtil.dateStringSimple(date)
        // With a blank remark only the date is shown, so no trailing space is added.
        if (item.remark.isBlank()) {
            bing.timeAndRemarkView.text = dateString
        } else {
            bing.timeAndRemarkView.text = "$dateString ${item.remark}"
        }
        // Bill type 2 is shown as an outgoing amount
        if (item.billType == 2) {
            bing.amountView.setTextColor(MisUtil.getColor(R.color.colorRed))
            // addMinus and addPlus pick the sign put before the formatted amount, and the colour
            // matches that sign.
            bing.amountView.text = StrUtil.moneyFormat(item.amount, addMinus = true)
        } else {
            bing.amountView.setTextColor(MisUtil.getColor(R.color.colorGreen))
            bing.amountView.text = StrUtil.moneyFormat(item.amount, addPlus = true)
        }
        bing.assetView.text = item.asset

        bindActions()
    }

    private fun bindActions() {
        // setOnClickListener keeps a single listener, so each rebind replaces the old one rather
        // than adding to it.
        bing.bgView.setOnClickListener {
            MisUtil.log(
                tagString,
                "action - bgView click"
            )
            val context = this.itemView.context
            val editString = MisUtil.getString(R.string.edit_refund)
            val deleteString = MisUtil.getString(R.string.delete_refund)
            val menu = PopupMenu(context, bing.anchorView)
            menu.gravity = Gravity.END
            menu.menu.add(editString)
            menu.menu.add(deleteString)

            menu.setOnMenuItemClickListener { menuItem ->
                val im = menuItem.title
                // The items are added without ids, so they are told apart by comparing the title
                // with the same resource strings. Returning true marks the click as handled.
                if (im == editString) {
                    onEditMenuSelected()
                } else if (im == deleteString) {
                    onDeleteMenuSelected()
                }
                true
            }
            menu.show()
        }
    }

    private fun onEditMenuSelected() {
        ActivityUtil.startEditRefundDetailActivity(item.originalRefundDetail)
    }

    private fun onDeleteMenuSelected() {
        // Copies the item into a local so the confirm and background lambdas keep the row being
        // deleted, even if the holder is rebound in the meantime.
        val item = this.item
        MisUtil.showMessageConfirmAlert(
            MisUtil.getString(R.string.tip),
            "确定要删除该条退款记录么？"
        ) {
            MisUtil.runOnBackground {
                AssetDal.updateAssetAndHistoryForDeleteRefundDetail(item.originalRefundDetail)
                // The parent bill is looked up by refundId and must exist, because !! throws if
                // getById returns null.
                val billModel = BillDal.getById(item.originalRefundDetail.refundId)!!
                // Undoes the refund on the bill: for example, amount 80 and refundAmount 20, after
                // deleting a refund of 20, become 100 and 0.
                billModel.amount += item.amount
                billModel.refundAmount -= item.amount
                // Cleared before BillDal.update, because the asset change for this deletion was
                // already applied by the AssetDal call above.
                billModel.updateAssetAndHistory = false
                BillDal.update(billModel)
                RefundDetailDal.delete(item.originalRefundDetail)
                // The event and the log upload run only after all the database writes above have
                // finished.
                MisUtil.runOnMain {
                    EventBus.getDefault().post(SyncSettingFromDbSuccessEvent())
                    OperationLogDal.uploadPendingLogs()
                }
            }
        }
    }

}
