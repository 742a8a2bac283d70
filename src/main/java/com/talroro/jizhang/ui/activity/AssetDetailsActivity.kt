/*
 * Shows the paged history of one asset, whose id comes from the launching intent, in a refreshable
 * list. A refresh resets the page counter to 1 and reloads, while load-more fetches the next page;
 * both go through updateSource, which asks AssetHistoryDal for that page and advances the counter
 * after each result. A page shorter than 100 items is treated as the end of the data.
 */
package com.talroro.jizhang.ui.activity

import android.os.Bundle
import com.talroro.jizhang.R
import com.talroro.jizhang.adapter.RecyclerAdapterDefault
import com.talroro.jizhang.dal.AssetHistoryDal
import com.talroro.jizhang.model.AssetDetailModel
import com.talroro.jizhang.model.base.BaseModel
import com.talroro.jizhang.ui.activity.base.BaseRecyclerRefreshActivity
import com.talroro.jizhang.util.MisUtil
import com.scwang.smart.refresh.layout.api.RefreshLayout

class AssetDetailsActivity : BaseRecyclerRefreshActivity() {
    private companion object {
        @Deprecated(
            "internal use",
            ReplaceWith(
                "AssetDetailsActivity::class.java.name",
                "com.talroro.jizhang.ui.activity.AssetDetailsActivity"
            )
        )
        /**
         * Log tag for the refresh and load-more messages.
         */
        val tagString = AssetDetailsActivity::class.java.name
    }

    private lateinit var assetId: String

    override val adapter = RecyclerAdapterDefault()

    override var implicitAutoRefresh = true

    private fun firstUpdate(refreshLayout: RefreshLayout?) {
        // Restarting at 1 makes a refresh replace the list instead of fetching the page after the
        // last one loaded.
        page = 1
        updateSource(refreshLayout)
    }

    private fun updateSource(refreshLayout: RefreshLayout?) {
        AssetHistoryDal.getSource(assetId, page) { list ->
            // A full page of 100 items means more may follow
            val isFull = list.size >= 100

            // Load-more is only switched on here, after a full page.
            if (isFull) {
                refreshLayout?.setEnableLoadMore(true)
            }

            // For example, a first page of 40 items marks item 1 as first and item 40 as last,
            // replaces the adapter list and sets page to 2.
            if (page == 1) {
                (list.first() as AssetDetailModel).isFirst = true

                if (!isFull) {
                    (list.last() as AssetDetailModel).isLast = true
                }

                adapter.list = list
                page += 1
                refreshLayout?.finishRefresh()
            } else {
                runOnUiThread {
                    // Both lists are copied into a new one: 100 loaded plus 30 new gives 130
                    // items, the one at index 129 is marked last and redrawn, and load-more
                    // reports no more data.
                    val mList = ArrayList<BaseModel>()
                    mList.addAll(adapter.list)
                    mList.addAll(list)
                    adapter.list = mList
                    page += 1
                    refreshLayout?.finishLoadMore()
                    if (list.size < 100) {
                        (adapter.list.last() as AssetDetailModel).isLast = true
                        adapter.notifyItemChanged(adapter.list.lastIndex)
                        refreshLayout?.finishLoadMoreWithNoMoreData()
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
        // Throws if the intent has no "assetId" string; updateSource reads this id on every load.
        assetId = intent.extras!!.getString("assetId")!!
        setupUI()
        bindActions()
    }

    private fun setupUI() {
        bing.toolbar.title = MisUtil.getString(R.string.asset_details)
        setSupportActionBar(bing.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun bindActions() {
    }
}
