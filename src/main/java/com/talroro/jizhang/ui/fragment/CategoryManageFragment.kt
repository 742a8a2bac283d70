/*
 * Lists the categories of one type for reordering by drag and keeps that list in step with
 * category events of the same type. Dragging works through ItemTouchHelperCallback on the adapter.
 * A CategoryOrderUIUpdateEvent for this type then writes each row's list index as its
 * positionWeight on a background thread and afterwards posts CategoryOrderSaveToDBEvent. If any
 * order was saved, onDestroy uploads logs for this type.
 */
package com.talroro.jizhang.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import com.talroro.jizhang.adapter.RecyclerAdapterCategoryManage
import com.talroro.jizhang.dal.CategoryDal
import com.talroro.jizhang.entity.Category
import com.talroro.jizhang.event.CategoryCreateEvent
import com.talroro.jizhang.event.CategoryDeleteEvent
import com.talroro.jizhang.event.CategoryHideEvent
import com.talroro.jizhang.event.CategoryOrderSaveToDBEvent
import com.talroro.jizhang.event.CategoryOrderUIUpdateEvent
import com.talroro.jizhang.event.CategoryShowEvent
import com.talroro.jizhang.event.CategoryUpdateEvent
import com.talroro.jizhang.model.CategoryManageModel
import com.talroro.jizhang.ui.fragment.base.BaseRecyclerRefreshFragment
import com.talroro.jizhang.util.ItemTouchHelperCallback
import com.talroro.jizhang.util.MisUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CategoryManageFragment(
    val type: Int
) : BaseRecyclerRefreshFragment() {

    companion object {
        private val tagString: String = CategoryManageFragment::class.java.name
    }

    @Volatile
    private var categoryOrderSaved = false

    private val adapter = RecyclerAdapterCategoryManage(type)
    override fun getAdapter(): RecyclerAdapterCategoryManage = adapter

    /**
     * Pull-to-refresh is off; the list reloads only from category events.
     */
    override var disableRefresh = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)

        // Drag is enabled on the adapter, so the user can move rows by hand before an order update
        // event saves them.
        val itemTouchHelperCallback = ItemTouchHelperCallback(getAdapter())
        itemTouchHelperCallback.setDragEnable(true)
        val itemTouchHelper = ItemTouchHelper(itemTouchHelperCallback)
        itemTouchHelper.attachToRecyclerView(bing.recyclerView)

        updateSource()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        // Logs are uploaded at most once per fragment, and only if at least one position was
        // written.
        if (categoryOrderSaved) {
            CategoryDal.uploadLogs(type)
        }
        super.onDestroy()
    }

    private fun updateSource() {
        // Replaces the adapter's whole list with the rows for this fragment's type.
        CategoryDal.getSourceForCategoryManage(type) {
            getAdapter().list = it
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCategoryOrderUIUpdate(event: CategoryOrderUIUpdateEvent) {
        // Events carrying another category type are ignored.
        if (event.type != type) return

        // The adapter's list is read off the main thread. The save event is posted only after
        // every row has been visited.
        MisUtil.runOnBackground {
            getAdapter().list.forEach {
                if (it is CategoryManageModel) {
                    updateCategoryPosition(it.originalCategory)
                }
            }
            EventBus.getDefault().post(CategoryOrderSaveToDBEvent(event.type))
        }
    }

    private fun updateCategoryPosition(item: Category) {
        // The weight is the row's index in the whole list, counting any non-CategoryManageModel
        // rows before it; a category at index 3 gets positionWeight 3.
        val index = getAdapter().list.indexOfFirst {
            it is CategoryManageModel && it.id == item.id
        }
        // A category missing from the list keeps its old weight and does not set
        // categoryOrderSaved.
        if (index == -1) return

        item.positionWeight = index
        CategoryDal.update(item, true)
        categoryOrderSaved = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCategoryCreate(event: CategoryCreateEvent) {
        // Each handler below reloads the list only when the event's category has this fragment's
        // type.
        if (event.category.type != type) return

        updateSource()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCategoryUpdate(event: CategoryUpdateEvent) {
        if (event.category.type != type) return

        updateSource()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCategoryDelete(event: CategoryDeleteEvent) {
        if (event.category.type != type) return

        updateSource()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCategoryShow(event: CategoryShowEvent) {
        if (event.category.type != type) return

        updateSource()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCategoryHide(event: CategoryHideEvent) {
        if (event.category.type != type) return

        updateSource()
    }
}
