/*
 * Drives a paged list of bill models in a pull-to-refresh recycler. Subclasses fetch the current
 * page in updateSource and pass it to handleBaseModelList, which replaces the adapter list on page
 * 1, merges later pages into it, and advances page. Bill events from EventBus keep the list in
 * step: a create reloads from page 1, while an update or delete patches a copy of the list off the
 * main thread.
 */
package com.talroro.jizhang.ui.activity.base

import android.os.Bundle
import com.talroro.jizhang.adapter.RecyclerAdapterDefault
import com.talroro.jizhang.event.BillCreateEvent
import com.talroro.jizhang.event.BillDeleteEvent
import com.talroro.jizhang.event.BillUpdateEvent
import com.talroro.jizhang.model.BillModel
import com.talroro.jizhang.model.BillsTitleModel
import com.talroro.jizhang.model.base.BaseModel
import com.talroro.jizhang.util.MisUtil
import com.scwang.smart.refresh.layout.api.RefreshLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BasePagedBillsActivity : BaseRecyclerRefreshActivity() {

    companion object {
        private val tagString = BasePagedBillsActivity::class.java.simpleName
    }

    override val adapter = RecyclerAdapterDefault()

    /**
     * When true, the base class calls onRefresh directly on the first resume instead of running
     * the layout's own auto-refresh.
     */
    override var implicitAutoRefresh: Boolean = true

    /**
     * Resetting page to 1 makes the next result replace the list rather than append to it;
     * refreshLayout is null when no gesture is in progress.
     */
    private fun firstUpdate(refreshLayout: RefreshLayout?) {
        this.page = 1
        updateSource(refreshLayout)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        MisUtil.log(tagString, "onRefresh")
        this.firstUpdate(refreshLayout)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        super.onLoadMore(refreshLayout)
        MisUtil.log(tagString, "onLoadMore")
        updateSource(refreshLayout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        setupUI()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    open fun setupUI() {}

    open fun updateSource(refreshLayout: RefreshLayout?) {}

    /**
     * A page holds up to 100 items, and a full page turns load-more on. For example, 100 items on
     * page 1 replace the list and set page to 2; a later batch of 40 is appended, page becomes 3
     * and the footer shows no more data.
     */
    fun handleBaseModelList(refreshLayout: RefreshLayout?, it: List<BaseModel>) {
        if (it.size >= 100 && refreshLayout != null) {
            refreshLayout.setEnableLoadMore(true)
        }

        if (page == 1) {
            // 第一页直接更新adapter
            refreshLayout?.finishRefresh()
            adapter.list = it
            page += 1
        } else {
            // Merging runs on a copy in the background; the adapter list and page change only back
            // on the main thread.
            MisUtil.runOnBackground {
                val list = mutableListOf<BaseModel>().apply {
                    addAll(adapter.list)
                }
                // 已存在的标题组不重复添加
                it.forEach { model ->
                    if (model is BillsTitleModel) {
                        // Checks against the list as it stood before this batch, so a title
                        // repeated within one batch is not filtered here.
                        if (!MisUtil.containsBillsTitle(adapter.list, model)) {
                            list.add(model)
                        }
                    } else {
                        list.add(model)
                    }
                }

                MisUtil.runOnMain {
                    refreshLayout?.finishLoadMore()
                    adapter.list = list
                    page += 1
                    if (it.size < 100) {
                        refreshLayout?.finishLoadMoreWithNoMoreData()
                    }
                }
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBillCreate(event: BillCreateEvent) {
        MisUtil.log(tagString, "sxlhxm - onBillCreate")
        // With a null layout, page 1 reloads without finishing any refresh animation.
        firstUpdate(null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBillUpdate(event: BillUpdateEvent) {
        // If no bill with the same id is found, the list is reassigned unchanged.
        MisUtil.runOnBackground {
            val newBillModel = event.bill.toBillModel()
            val newList = adapter.list.toMutableList()
            val position = newList.indexOfFirst {
                it is BillModel && it.originalBill.id == event.bill.id
            }
            if (position > 0) {
                newList[position] = newBillModel
            }
            MisUtil.runOnMain {
                adapter.list = newList
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBillDelete(event: BillDeleteEvent) {
        // Only the matching bill row is removed; any section title stays in the list.
        MisUtil.runOnBackground {
            val newList = adapter.list.toMutableList()
            val position = newList.indexOfFirst {
                it is BillModel && it.originalBill.id == event.bill.id
            }
            if (position > 0) {
                newList.removeAt(position)
            }
            MisUtil.runOnMain {
                adapter.list = newList
            }
        }
    }
}
