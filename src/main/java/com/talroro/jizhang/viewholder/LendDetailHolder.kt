/*
 * Binds one row of a lend's detail list and handles that row's popup menu. bind stores the item,
 * then picks the background and divider from the first/last flags, shows the title only on the
 * first row, and fills the action, date, amount and asset texts. It ends by attaching a click
 * listener that opens a menu with edit, view image and delete entries. Edit and delete branch on
 * whether the action is one of the two initial lend actions. Database work runs inside
 * runOnBackground, and alerts, events and toasts run inside runOnMain.
 */
package com.talroro.jizhang.viewholder

import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.PopupMenu
import com.talroro.jizhang.R
import com.talroro.jizhang.dal.LendDal
import com.talroro.jizhang.dal.LendDetailDal
import com.talroro.jizhang.dal.OperationLogDal
import com.talroro.jizhang.databinding.RowLendDetailBinding
import com.talroro.jizhang.event.LendDeleteEvent
import com.talroro.jizhang.event.SyncSettingFromDbSuccessEvent
import com.talroro.jizhang.extension.setMargins
import com.talroro.jizhang.model.LendDetailModel
import com.talroro.jizhang.util.ActivityUtil
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.util.StrUtil
import com.talroro.jizhang.viewholder.base.BaseViewHolder
import org.greenrobot.eventbus.EventBus

class LendDetailHolder(view: View) : BaseViewHolder(view) {
    companion object {
        @Deprecated("@Composable 组件中请使用 modifier")
        private val tagString = "LendDetailHolder"
    }
    /**
     * Assigned at the start of bind, before any listener is attached, so every menu handler reads
     * the item most recently bound to this recycled holder.
     */
    private lateinit var item: LendDetailModel

    private val bing: RowLendDetailBinding = RowLendDetailBinding.bind(view)

    /**
     * 是否是借贷初始动作
     */
    private fun isInitialLendDetail(): Boolean {
        // Exact string match, so any other action text counts as a follow-up detail.
        return item.action == "借入" || item.action == "借出"
    }

    /**
     * 是否是还款动作
     */
    private fun isBorrowBack(): Boolean {
        // The meaning of type flips with the action: an initial action with type 2 returns true,
        // and any other action returns true for type 1.
        val isInitialLendDetail = isInitialLendDetail()
        return if (isInitialLendDetail) {
            item.type == 2
        } else {
            item.type == 1
        }
    }

    fun bind(item: LendDetailModel) {
        this.item = item
        // Four cases: a lone row is fully rounded with no divider, the first row is rounded on
        // top, the last row is rounded at the bottom, and a middle row is plain white. The divider
        // is hidden whenever the row is last.
        if (item.isFirst && item.isLast) {
            bing.bgView.background = MisUtil.getDrawable(R.drawable.shape_round_white)
            bing.bottomLine.visibility = View.INVISIBLE
        } else if (item.isFirst) {
            bing.bgView.background = MisUtil.getDrawable(R.drawable.shape_round_white_top)
            bing.bottomLine.visibility = View.VISIBLE
        } else if (item.isLast) {
            bing.bgView.background = MisUtil.getDrawable(R.drawable.shape_round_white_bottom)
            bing.bottomLine.visibility = View.INVISIBLE
        } else {
            bing.bgView.background = MisUtil.getDrawable(R.color.colorWhite)
            bing.bottomLine.visibility = View.VISIBLE
        }

        if (item.isFirst) {
            // 为第一条记录显示标题栏
            bing.titleView.visibility = View.VISIBLE
            // Only the first row passes margin_v_default as its first value; every other row
            // passes 0 there.
            bing.bgView.setMargins(
                MisUtil.getDimension(R.dimen.margin_v_default).toInt(),
                MisUtil.getDimension(R.dimen.margin_h_default).toInt(),
                0,
                MisUtil.getDimension(R.dimen.margin_h_default).toInt())
        } else {
            bing.titleView.visibility = View.GONE
            bing.bgView.setMargins(
                0,
                MisUtil.getDimension(R.dimen.margin_h_default).toInt(),
                0,
                MisUtil.getDimension(R.dimen.margin_h_default).toInt())
        }

        bing.actionView.text = item.action

        val date = DateTimeUtil.getDate(item.createTime)
        val dateString = DateTimeUtil.dateStringSimple(date)
        // A remark that is empty or only whitespace leaves just the date; otherwise the date and
        // remark are joined by one space.
        if (item.remark.isBlank()) {
            bing.timeAndRemarkView.text = dateString
        } else {
            bing.timeAndRemarkView.text = "$dateString ${item.remark}"
        }

        // Type 1 is shown in red with the addPlus flag, and any other type in green with the
        // addMinus flag.
        if (item.type == 1) {
            // 支出
            bing.amountView.setTextColor(MisUtil.getColor(R.color.colorRed))
            bing.amountView.text = StrUtil.moneyFormat(item.amount, addPlus = true)
        } else {
            // 收入
            bing.amountView.setTextColor(MisUtil.getColor(R.color.colorGreen))
            bing.amountView.text = StrUtil.moneyFormat(item.amount, addMinus = true)
        }

        // Interest is appended only when it is above zero; zero or a negative value shows the
        // asset alone.
        if (item.interest > 0) {
            bing.assetView.text = "${item.asset} 利息:${StrUtil.moneyFormat(item.interest)}"
        } else {
            bing.assetView.text = item.asset
        }
        // Asks for a new layout pass so leftLayout is measured again with the new texts.
        bing.leftLayout.requestLayout()

        bindActions()
    }

    private fun bindActions() {
        // Set again on every bind, which replaces the listener left from the previous item.
        bing.contentButton.setOnClickListener {
            MisUtil.log(tagString, "action - contentView click")
            val context = itemView.context
            val editString = MisUtil.getString(R.string.edit)
            val deleteString = MisUtil.getString(R.string.delete)
            val viewImageString = MisUtil.getString(R.string.view_lend_image)
            // The menu is anchored to anchorView, not to the tapped button, and aligned to the
            // end.
            val menu = PopupMenu(context, bing.anchorView)
            menu.gravity = Gravity.END
            menu.menu.add(editString)
            menu.menu.add(viewImageString)
            menu.menu.add(deleteString)
            menu.setOnMenuItemClickListener { item ->
                when (item.title) {
                    editString -> {
                        onEditMenuSelected()
                    }
                    deleteString -> {
                        onDeleteMenuSelected()
                    }
                    viewImageString -> {
                        onViewImageMenuSelected()
                    }
                }
                true
            }
            menu.show()
        }
    }

    private fun onEditMenuSelected() {
        // Only initial actions open the editor. The lend is loaded by lendId off the main thread,
        // and the screen is started back on the main thread.
        if (isInitialLendDetail()) {
            MisUtil.runOnBackground {
                val lend = LendDal.getById(item.originalLendDetail.lendId)!!
                MisUtil.runOnMain {
                    ActivityUtil.startEditLendActivity(lend)
                }
            }
        } else {
            MisUtil.showMessageAlert(MisUtil.getString(R.string.tip), "${item.action}操作暂不支持修改，如有需要，建议删除后重新添加。")
        }
    }

    private fun onDeleteMenuSelected() {
        val isInitialLendDetail = isInitialLendDetail()
        if (isInitialLendDetail) {
            // Picks the wording of the follow-up action for the confirm text from isBorrowBack.
            val interactiveAction = if (isBorrowBack()) "还款" else "收款"
            MisUtil.showMessageConfirmAlert(MisUtil.getString(R.string.tip),
                "确定要删除该条${item.action}记录么？会同时删除对应的${interactiveAction}和账单记录，并恢复相关资产的数额。") {
                MisUtil.runOnBackground {
                    val lendDetail = item.originalLendDetail
                    // An initial action is deleted through the whole lend's lendId, not through
                    // this detail's id. Pending logs are then uploaded before the events are
                    // posted.
                    LendDal.deleteById(lendDetail.lendId)
                    OperationLogDal.uploadPendingLogs()
                    MisUtil.runOnMain {
                        EventBus.getDefault().post(SyncSettingFromDbSuccessEvent())
                        EventBus.getDefault().post(LendDeleteEvent())
                        MisUtil.showToastSuccess("${item.action}记录删除成功")
                    }
                }
            }
        } else {
            MisUtil.showMessageConfirmAlert(MisUtil.getString(R.string.tip),
                "确定要删除该条${item.action}记录么？") {
                MisUtil.runOnBackground {
                    val lendDetail = item.originalLendDetail
                    // Deletes only this detail by its own id, and posts no LendDeleteEvent, unlike
                    // the initial branch.
                    LendDetailDal.deleteById(lendDetail.id)
                    OperationLogDal.uploadPendingLogs()
                    MisUtil.runOnMain {
                        EventBus.getDefault().post(SyncSettingFromDbSuccessEvent())
                        MisUtil.showToastSuccess("${item.action}记录删除成功")
                    }
                }
            }
        }

    }

    private fun onViewImageMenuSelected() {
        val imageUrl = item.originalLendDetail.imageUrl
        MisUtil.showImage(imageUrl)
    }
}
