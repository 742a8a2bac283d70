/*
 * Renders one account-book row and turns a tap on the row into a popup menu of use, edit and
 * delete actions. bind stores the model in item, which the click handlers read later, so taps act
 * on whatever model was bound last. The current book is drawn in bold primary color and gets no
 * use option. Use and edit pass the model's originalBook to AccountBookDal and ActivityUtil.
 * Delete first applies two guards, then, after a confirm dialog, deletes on a background thread,
 * uploads pending operation logs and posts a BookDeleteEvent back on the main thread.
 */
package com.talroro.jizhang.viewholder

import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.PopupMenu
import com.talroro.jizhang.R
import com.talroro.jizhang.dal.AccountBookDal
import com.talroro.jizhang.dal.OperationLogDal
import com.talroro.jizhang.databinding.RowBookManageBinding
import com.talroro.jizhang.event.BookDeleteEvent
import com.talroro.jizhang.model.BookManageModel
import com.talroro.jizhang.util.ActivityUtil
import com.talroro.jizhang.util.DataUtil
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.util.StrUtil
import com.talroro.jizhang.viewholder.base.BaseViewHolder
import org.greenrobot.eventbus.EventBus

class BookManageHolder(view: View) : BaseViewHolder(view) {

    companion object {
        @Suppress("unused")
        private val tagString = BookManageHolder::class.java.name
    }

    private val bing = RowBookManageBinding.bind(view)
    /**
     * Set only by bind; the click handlers read it, so a tap before the first bind would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var item: BookManageModel

    init {
        setupUI()
    }

    fun bind(item: BookManageModel) {
        this.item = item

        bing.nameView.text = item.name
        if (item.isCurrent) {
            bing.nameView.setTextColor(MisUtil.getColor(R.color.colorPrimary))
            // Passing the current typeface keeps its family and adds bold; because the same holder
            // can be bound again with another item, the else branch must reset both color and
            // typeface.
            bing.nameView.setTypeface(bing.nameView.typeface, Typeface.BOLD)
        } else {
            bing.nameView.setTextColor(MisUtil.getColor(R.color.colorBlackTextLight))
            bing.nameView.setTypeface(Typeface.DEFAULT)
        }
        bing.totalPayTitleView.text = item.totalPayTitle
        bing.totalPayMessageView.text = StrUtil.moneyFormat(item.totalPay)
        bing.totalIncomeTitleView.text = item.totalIncomeTitle
        bing.totalIncomeMessageView.text = StrUtil.moneyFormat(item.totalIncome)
        bing.totalBillsCountTitleView.text = item.totalBillsCountTitle
        bing.totalBillsCountMessageView.text = item.totalBillsCount.toString()
        bing.createTimeTitleView.text = item.createTimeTitle
        bing.createTimeMessageView.text = item.createTime

        // The row listener is replaced on every bind; it reads item only when tapped, so it always
        // uses the latest bound model.
        bindActions()
    }

    private fun bindActions() {
        bing.bgView.setOnClickListener {
            MisUtil.log(tagString, "bing.bgView.setOnClickListener")
            // 使用
            // 编辑
            // 删除
            val context = itemView.context
            val useBookString = MisUtil.getString(R.string.use_book)
            val editBookString = MisUtil.getString(R.string.edit_book)
            val deleteBookString = MisUtil.getString(R.string.delete_book)

            // The menu is rebuilt on each tap, anchored to the name view and aligned to its end,
            // so the use entry follows isCurrent at that moment.
            val menu = PopupMenu(context, bing.nameView)
            menu.gravity = Gravity.END
            if (!item.isCurrent) {
                menu.menu.add(useBookString)
            }
            menu.menu.add(editBookString)
            menu.menu.add(deleteBookString)

            // Entries are matched by their localized titles, not by IDs, so the three strings must
            // differ; returning true marks the click as handled.
            menu.setOnMenuItemClickListener { menuItem ->
                val title = menuItem.title
                if (title == useBookString) {
                    onUseMenuSelected()
                } else if (title == editBookString) {
                    onEditMenuSelected()
                } else if (title == deleteBookString) {
                    onDeleteMenuSelected()
                }
                true
            }

            menu.show()
        }
    }

    private fun onUseMenuSelected() {
        val oBook = item.originalBook
        AccountBookDal.switchToBook(oBook)
    }

    private fun onEditMenuSelected() {
        val oBook = item.originalBook
        ActivityUtil.startEditBookActivity(oBook)
    }

    private fun onDeleteMenuSelected() {
        val oBook = item.originalBook
        // Books of type 1 and the book whose id equals requireCurrentBookId() are refused with an
        // alert; only other books reach the confirm dialog.
        if (oBook.type == 1) {
            MisUtil.showMessageAlert(MisUtil.getString(R.string.tip), "默认账本（系统账本）不支持删除")
        } else if (oBook.id == DataUtil.requireCurrentBookId()) {
            MisUtil.showMessageAlert(MisUtil.getString(R.string.tip), "正在使用这个账本，若要删除，请先切换到（使用）别的账本。")
        } else {
            // 二次确认
            MisUtil.showMessageConfirmAlert(MisUtil.getString(R.string.tip), "删除账本将会同时删除该账本下的所有账单，请再次确认。") {
                // 执行删除
                MisUtil.runOnBackground {
                    // Both data calls run off the main thread and in order, so the log upload
                    // happens only after the delete returns.
                    AccountBookDal.delete(oBook)
                    // 立即上传状态
                    OperationLogDal.uploadPendingLogs()
                    MisUtil.runOnMain {
                        // The event and the toast are sent from the main thread, after both
                        // background calls have finished.
                        EventBus.getDefault().post(BookDeleteEvent(oBook))
                        MisUtil.showToastSuccess("账本删除成功")
                    }
                }
            }
        }
    }

    private fun setupUI() {

    }
}
