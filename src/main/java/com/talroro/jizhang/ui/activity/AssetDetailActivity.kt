/*
 * Shows one asset's bills in a paged, refreshable list and keeps that list in step with EventBus
 * events. The asset arrives as JSON in the launching intent and is parsed in onCreate into the
 * asset field, which every other method reads. Pull-to-refresh and the asset-update and
 * bill-create events restart at page 1 through firstUpdate. Load-more appends the next page
 * through updateSource, which drops title rows that are already shown before merging. Bill update
 * and delete events patch the current adapter list on a background thread and then post the new
 * list on the main thread.
 */
package com.talroro.jizhang.ui.activity

import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import com.gyf.immersionbar.ImmersionBar
import com.talroro.jizhang.R
import com.talroro.jizhang.adapter.RecyclerAdapterDefault
import com.talroro.jizhang.dal.AssetDal
import com.talroro.jizhang.dal.BillDal
import com.talroro.jizhang.dal.OperationLogDal
import com.talroro.jizhang.entity.Asset
import com.talroro.jizhang.event.AssetDeleteEvent
import com.talroro.jizhang.event.AssetUpdateEvent
import com.talroro.jizhang.event.BillCreateEvent
import com.talroro.jizhang.event.BillDeleteEvent
import com.talroro.jizhang.event.BillUpdateEvent
import com.talroro.jizhang.model.BillModel
import com.talroro.jizhang.model.BillsTitleModel
import com.talroro.jizhang.ui.activity.base.BaseRecyclerRefreshActivity
import com.talroro.jizhang.util.ActivityUtil
import com.talroro.jizhang.util.JsonUtil
import com.talroro.jizhang.util.MisUtil
import com.scwang.smart.refresh.layout.api.RefreshLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AssetDetailActivity : BaseRecyclerRefreshActivity() {
    companion object {
        @Deprecated("")
        private val tagString = AssetDetailActivity::class.java.name
    }

    override val adapter = RecyclerAdapterDefault()

    override var implicitAutoRefresh = true

    /**
     * Set in onCreate before setupUI runs, and replaced by onAssetUpdate.
     */
    lateinit var asset: Asset

    /**
     * Resetting page to 1 makes updateSource replace the list instead of appending to it. A null
     * refreshLayout, as passed from the event handlers, leaves the refresh and load-more
     * indicators untouched.
     */
    private fun firstUpdate(refreshLayout: RefreshLayout?) {
        this.page = 1
        updateSource(refreshLayout)
    }

    private fun updateSource(refreshLayout: RefreshLayout?) {
        // page always points to the next page to fetch, because each completed load increments it.
        // For example, a refresh loads page 1 and leaves page at 2, so the first load-more fetches
        // page 2 and leaves page at 3.
        BillDal.getSourceForAssetDetail(asset.id, page) { sortedMixedList ->
            // 一页加载得到的列表达到 100 条时认为可以继续加载
            if (sortedMixedList.size >= 100 && refreshLayout != null) refreshLayout.setEnableLoadMore(true)

            if (page == 1) {
                refreshLayout?.finishRefresh()
                adapter.list = sortedMixedList
                page++
            } else {
                // The merge is built on a background thread from a copy of the current list, and
                // is only assigned back to the adapter on the main thread.
                MisUtil.runOnBackground {
                    val currentMixedList = adapter.list.toMutableList()

                    // 去重账单标题要单独处理
                    for(item in sortedMixedList) {
                        val billsTitleModel = item as? BillsTitleModel
                        if(billsTitleModel != null) {
                            // The check runs against the list shown before this page, so a title
                            // row the previous page already ended with is not repeated.
                            if(!MisUtil.containsBillsTitle(adapter.list, billsTitleModel)) {
                                currentMixedList.add(item)
                            }
                        } else {
                            currentMixedList.add(item)
                        }
                    }

                    // page advances only after the merged list is assigned, so a later load-more
                    // asks for the following page.
                    MisUtil.runOnMain {
                        refreshLayout?.finishLoadMore()
                        adapter.list = currentMixedList
                        page++

                        // 不足 100 条时说明没有更多数据，终止加载更多
                        if(sortedMixedList.size < 100) refreshLayout?.finishLoadMoreWithNoMoreData()
                    }
                }
            }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)

        MisUtil.log(tagString, "onRefresh")
        firstUpdate(refreshLayout)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        super.onLoadMore(refreshLayout)

        MisUtil.log(tagString, "onLoadMore")
        updateSource(refreshLayout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)

        // Both non-null assertions make onCreate throw if the intent has no extras or no
        // "assetJson" entry.
        val assetJson = intent.extras!!.getString("assetJson")!!
        asset = JsonUtil.transformToAsset(assetJson)

        // 沉浸式状态栏
        ImmersionBar.with(this).apply {
            MisUtil.setupImmersionBar(this)
            init()
        }

        setupUI()
        bindActions()
    }

    private fun setupUI() {
        updateTitle()

        // 工具栏初始化
        this.setSupportActionBar(bing.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun updateTitle() {
        // Called again from onAssetUpdate so that a renamed asset shows its new name.
        bing.toolbar.title = "资产 - ${asset.name}"
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun bindActions() {

    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_asset_detail_activity, menu)

        // 删除选项以红色文字显示
        menu!!.findItem(R.id.tool_delete_asset).let {
            val deleteText = SpannableString(MisUtil.getString(R.string.delete_asset))
            // The span covers the whole text, from 0 to its length.
            deleteText.setSpan(ForegroundColorSpan(MisUtil.getColor(R.color.colorRed)), 0, deleteText.length, 0)
            it.title = deleteText
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.tool_edit_asset -> {
                MisUtil.runOnBackground {
                    // 重新读取最新的资产数据再进入编辑
                    val realAsset = AssetDal.getById(asset.id)!!
                    MisUtil.runOnMain {
                        ActivityUtil.startEditAssetActivity(realAsset)
                    }
                }
                true
            }
            R.id.tool_delete_asset -> {
                MisUtil.showMessageConfirmAlert(MisUtil.getString(R.string.tip),
                    "删除资产账户将会同时删除该资产账户下的所有账单和借入、借出记录等数据，请再次确认。") {
                    MisUtil.runOnBackground {
                        // Deletion and the log upload run in this order off the main thread; only
                        // after both does the main thread post AssetDeleteEvent and close the
                        // screen.
                        AssetDal.delete(asset)
                        OperationLogDal.uploadPendingLogs()

                        MisUtil.runOnMain {
                            EventBus.getDefault().post(AssetDeleteEvent())
                            finish()
                        }
                    }
                }
                true
            }
            R.id.tool_statistic -> {
                ActivityUtil.startStatisticActivity(asset.id)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAssetUpdate(event: AssetUpdateEvent) {
        MisUtil.log(tagString, "sxlhxm - onAssetUpdate")

        // An event with a null asset is ignored entirely.
        event.asset?.let {
            asset = it
            updateTitle()

            firstUpdate(null)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBillCreate(event: BillCreateEvent) {
        MisUtil.log(tagString, "sxlhxm - onBillCreate")

        firstUpdate(null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBillUpdate(event: BillUpdateEvent) {
        MisUtil.runOnBackground {
            // The asset is read again because its totals change when a bill changes; the rebuilt
            // header model then replaces the first row.
            val realAsset = AssetDal.getById(asset.id)!!

            val newTotalModel = realAsset.toAssetDetailHeaderModel()
            val updatedBillModel = event.bill.toBillModel()

            val newList = adapter.list.toMutableList().also { li ->
                li[0] = newTotalModel

                val index = li.indexOfFirst { baseModel ->
                    baseModel is BillModel && baseModel.originalBill.id == event.bill.id
                }
                // index > 0 skips the header slot and the -1 returned when the bill is not among
                // the loaded pages; in that case only the header changes.
                if (index > 0) {
                    li[index] = updatedBillModel
                }
            }

            MisUtil.runOnMain {
                adapter.list = newList
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBillDelete(event: BillDeleteEvent) {
        MisUtil.runOnBackground {
            val realAsset = AssetDal.getById(asset.id)!!

            val newTotalModel = realAsset.toAssetDetailHeaderModel()

            // Same patch as in onBillUpdate, except that the matching bill row is removed instead
            // of replaced.
            val newList = adapter.list.toMutableList().also { li ->
                li[0] = newTotalModel

                val index = li.indexOfFirst { baseModel ->
                    baseModel is BillModel && baseModel.originalBill.id == event.bill.id
                }
                // As in onBillUpdate, the header slot and -1 are excluded, so an unloaded bill
                // changes only the header.
                if (index > 0) {
                    li.removeAt(index)
                }
            }

            MisUtil.runOnMain {
                adapter.list = newList
            }
        }
    }
}
