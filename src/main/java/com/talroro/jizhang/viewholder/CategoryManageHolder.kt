/*
 * Shows one category row in a management list and gives it a popup menu to edit, hide or show,
 * view details, or delete the category. bind stores the model in item, styles the row from its
 * hide flag and its place in the group, then sets click listeners that read item when they fire.
 * Hide, show and delete write through the data layer on a background thread, then upload pending
 * operation logs, then post an EventBus event on the main thread. Delete needs a confirmation
 * first and is refused when the category is the only one of its type for the logged-in user.
 */
package com.talroro.jizhang.viewholder

import android.view.Gravity
import android.view.View

import androidx.appcompat.widget.PopupMenu

import com.talroro.jizhang.R
import com.talroro.jizhang.dal.CategoryDal
import com.talroro.jizhang.dal.OperationLogDal
import com.talroro.jizhang.dal.UserDal
import com.talroro.jizhang.databinding.RowCategoryManageBinding
import com.talroro.jizhang.event.CategoryDeleteEvent
import com.talroro.jizhang.event.CategoryHideEvent
import com.talroro.jizhang.event.CategoryShowEvent
import com.talroro.jizhang.model.CategoryManageModel
import com.talroro.jizhang.util.ActivityUtil
import com.talroro.jizhang.util.DataUtil
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.util.MisUtil.getColor
import com.talroro.jizhang.util.MisUtil.getDrawable
import com.talroro.jizhang.util.MisUtil.getString
import com.talroro.jizhang.util.MisUtil.runOnBackground
import com.talroro.jizhang.util.MisUtil.runOnMain
import com.talroro.jizhang.util.MisUtil.showMessageAlert
import com.talroro.jizhang.util.MisUtil.showMessageConfirmAlert
import com.talroro.jizhang.util.MisUtil.showToastSuccess
import com.talroro.jizhang.viewholder.base.BaseViewHolder

import org.greenrobot.eventbus.EventBus

class CategoryManageHolder(v: View) : BaseViewHolder(v) {
    companion object {
        private val tagString = CategoryManageHolder::class.java.name
    }

    /**
     * Built once per holder from the row view and reused each time the holder is rebound.
     */
    private val bing = RowCategoryManageBinding.bind(v)
    /**
     * Set by bind; the menu handlers read it when clicked, so calling them before any bind throws
     * UninitializedPropertyAccessException.
     */
    lateinit var item: CategoryManageModel

    fun bind(item: CategoryManageModel) {
        this.item = item
        bing.iconView.setImageDrawable(getDrawable(item.icon))
        // A hidden category gets a suffix after its name and gray text; a visible one gets the
        // plain name in black.
        if (item.hide) {
            bing.nameView.text = item.name + "（已隐藏）"
            bing.nameView.setTextColor(getColor(R.color.colorGrayText))
        } else {
            bing.nameView.text = item.name
            bing.nameView.setTextColor(getColor(R.color.colorBlackText))
        }

        // Sets the corner shape and divider from the row's place in its group, so a run of rows
        // reads as one card. For a group of three, row one gets the top-rounded shape, row two
        // plain white and row three the bottom-rounded shape; only the first two show a divider. A
        // lone row gets full rounding and no divider.
        if (item.isFirst && item.isLast) {
            bing.bgView.background = getDrawable(R.drawable.shape_round_white)
            bing.bottomLine.visibility = View.INVISIBLE
        } else if (item.isFirst) {
            bing.bgView.background = getDrawable(R.drawable.shape_round_white_top)
            bing.bottomLine.visibility = View.VISIBLE
        } else if (item.isLast) {
            bing.bgView.background = getDrawable(R.drawable.shape_round_white_bottom)
            bing.bottomLine.visibility = View.INVISIBLE
        } else {
            bing.bgView.background = getDrawable(R.color.colorWhite)
            bing.bottomLine.visibility = View.VISIBLE
        }

        // Runs on every bind; setOnClickListener replaces the earlier listener, so a recycled
        // holder keeps only one.
        bindActions()
    }

    private fun bindActions() {
        bing.bgView.setOnClickListener {
            MisUtil.log(tagString, "action - bgView click")

            val context = itemView.context
            val editCategoryString = getString(R.string.edit_category)
            val deleteCategoryString = getString(R.string.delete_category)
            val hideCategoryString = getString(R.string.hide_category)
            val showCategoryString = getString(R.string.show_category)
            val viewCategoryDetailString = getString(R.string.view_category_detail)

            // Always four entries; a hidden category is offered the show entry in place of hide.
            val menu = PopupMenu(context, bing.anchorView)
            menu.gravity = Gravity.END
            if (item.hide) {
                menu.menu.add(editCategoryString)
                menu.menu.add(showCategoryString)
                menu.menu.add(viewCategoryDetailString)
                menu.menu.add(deleteCategoryString)
            } else {
                menu.menu.add(editCategoryString)
                menu.menu.add(hideCategoryString)
                menu.menu.add(viewCategoryDetailString)
                menu.menu.add(deleteCategoryString)
            }

            // Menu entries are told apart by their title
            menu.setOnMenuItemClickListener {
                val title = it.title
                when (title) {
                    editCategoryString -> onEditMenuSelected()
                    deleteCategoryString -> onDeleteMenuSelected()
                    hideCategoryString -> onHideMenuSelected()
                    showCategoryString -> onShowMenuSelected()
                    viewCategoryDetailString -> onDetailMenuSelected()
                }
                // Returning true marks the click as handled, including titles that match no
                // branch.
                true
            }

            menu.show()
        }
    }

    private fun onEditMenuSelected() {
        ActivityUtil.startEditCategoryActivity(item.originalCategory)
    }

    private fun onDeleteMenuSelected() {
        // The background work runs only if the user confirms.
        showMessageConfirmAlert(getString(R.string.tip), "删除分类将会同时删除该分类下的所有账单，请再次确认。") {
            runOnBackground {
                val originalCategory = item.originalCategory
                // Counts every category of this type for the logged-in user; with only one left,
                // it shows an alert and returns before anything is deleted.
                val categories = CategoryDal.getCategoriesAll(UserDal.requireLoginUserId, originalCategory.type)
                if (categories.size == 1) {
                    showMessageAlert(getString(R.string.tip), "至少保留一个分类，无法删除最后一个噢")
                    return@runOnBackground
                }

                // Order: delete, upload the pending logs, store the flag through DataUtil, then
                // post the event and toast on the main thread.
                CategoryDal.delete(originalCategory)
                OperationLogDal.uploadPendingLogs()
                DataUtil.saveUseDeleteCat(true)

                runOnMain {
                    EventBus.getDefault().post(CategoryDeleteEvent(originalCategory))
                    showToastSuccess("分类删除成功")
                }
            }
        }
    }

    private fun onHideMenuSelected() {
        runOnBackground {
            val originalCategory = item.originalCategory
            // Changes the model's own category object before saving, so the event carries the
            // instance with hide already true.
            originalCategory.hide = true
            CategoryDal.update(originalCategory)
            OperationLogDal.uploadPendingLogs()

            runOnMain {
                EventBus.getDefault().post(CategoryHideEvent(originalCategory))
            }
        }
    }

    private fun onShowMenuSelected() {
        runOnBackground {
            val originalCategory = item.originalCategory
            // Same flow as hiding, with hide cleared before the update and a show event posted.
            originalCategory.hide = false
            CategoryDal.update(originalCategory)
            OperationLogDal.uploadPendingLogs()

            runOnMain {
                EventBus.getDefault().post(CategoryShowEvent(originalCategory))
            }
        }
    }

    private fun onDetailMenuSelected() {
        ActivityUtil.startCategoryDetailActivity(item.originalCategory)
    }
}
