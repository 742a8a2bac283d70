/*
 * Shows a paged list of withdrawal records in a pull-to-refresh recycler. A refresh resets the
 * page counter to zero and reloads from the first page. Load-more requests whatever page the
 * counter holds and appends the result. Both paths go through updateSource, which marks the first
 * and last rows, substitutes an empty-state or network tip row, and switches load-more on or off
 * from the response's last-page flag, posting UI changes to the main thread.
 */
package com.talroro.jizhang.ui.activity

import android.os.Bundle

import com.gyf.immersionbar.ImmersionBar
import com.talroro.jizhang.R
import com.talroro.jizhang.adapter.RecyclerAdapterDefault
import com.talroro.jizhang.api.CallUtil
import com.talroro.jizhang.api.WithdrawRecordDtoResponse
import com.talroro.jizhang.model.TipModel
import com.talroro.jizhang.model.WithdrawRecordDto
import com.talroro.jizhang.ui.activity.base.BaseRecyclerRefreshActivity
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.util.ObjectUtil
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.talroro.jizhang.model.base.BaseModel

class WithdrawRecordsActivity : BaseRecyclerRefreshActivity() {

    private companion object {
        /**
         * Log tag used by onRefresh and onLoadMore.
         */
        private val tagString = WithdrawRecordsActivity::class.java.name
    }

    override val adapter = RecyclerAdapterDefault()
    override var implicitAutoRefresh = true

    /**
     * Resetting serverPage to 0 makes updateSource take its replace branch.
     */
    private fun firstUpdate(refreshLayout: RefreshLayout) {
        serverPage = 0
        updateSource(refreshLayout)
    }

    /**
     * Builds the single row shown when the first page returns no records.
     */
    private fun tipModel(): TipModel {
        val model = TipModel()
        model.icon = "icon_empty_bills"
        model.message = "你还没有提现记录"
        return model
    }

    /**
     * The requested page selects the branch. At 0 the response replaces the list. At any other
     * value it is appended. The page advances only after a page has been shown.
     */
    private fun updateSource(refreshLayout: RefreshLayout?) {
        // Captured before the async call so the branch follows the page that was actually
        // requested, even if serverPage changes before the response arrives.
        val requestedPage = serverPage
        CallUtil.reqWithdrawRecords(requestedPage) { response: WithdrawRecordDtoResponse? ->

            if (requestedPage == 0) {

                // Ends the refresh animation and dismisses the hud shown by autoRefresh, then
                // clears it so it is not dismissed twice.
                MisUtil.runOnMain {
                    refreshLayout?.finishRefresh()
                    hud?.dismiss()
                    hud = null
                }

                MisUtil.runOnMain {
                    if (response != null) {
                        if (response.data.isNotEmpty()) {
                            // A page with one record gets both flags on the same row.
                            response.data.first().isFirst = true
                            response.data.last().isLast = true

                            adapter.list = response.data
                            // Example: page 0 is not the last page, so load-more is enabled and
                            // serverPage goes 0 to 1, and the next onLoadMore requests page 1.
                            if (response.pageInfo.isLast) {
                                refreshLayout?.setEnableLoadMore(false)
                            } else {
                                refreshLayout?.setEnableLoadMore(true)
                                serverPage++
                            }
                        } else {
                            // With no records, load-more is disabled so page 1 is never requested.
                            adapter.list = listOf(tipModel())
                            refreshLayout?.setEnableLoadMore(false)
                        }
                    } else {
                        // A null response shows the network tip and leaves serverPage at 0.
                        adapter.list = listOf(ObjectUtil.tipNetwork())
                    }
                }

            } else {

                // Runs even for a null response, and serverPage is not advanced then, so the next
                // load-more asks for the same page again.
                MisUtil.runOnMain {
                    refreshLayout?.finishLoadMore()
                }

                if (response != null) {
                    // A new list is built from the current rows plus the new page and assigned to
                    // the adapter on the main thread.
                    val list = arrayListOf<BaseModel>()
                    list.addAll(adapter.list)
                    list.addAll(response.data)
                    // Moves the last-row flag from the old tail to the new tail; the casts expect
                    // both tails to be WithdrawRecordDto rows.
                    if (response.data.isNotEmpty()) {
                        (adapter.list.last() as WithdrawRecordDto).isLast = false
                        (list.last() as WithdrawRecordDto).isLast = true
                    }
                    MisUtil.runOnMain {
                        adapter.list = list
                        // Example: after page 1 is appended the counter becomes 2, even when that
                        // page was empty.
                        serverPage++
                        if (response.pageInfo.isLast)
                            // Stops the layout from requesting further pages.
                            refreshLayout?.finishLoadMoreWithNoMoreData()
                    }
                }

            }

        }
    }

    override fun autoRefresh() {
        super.autoRefresh()
        // This hud is dismissed in the page-0 branch of updateSource.
        hud = MisUtil.showHud("加载中...", this)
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
        ImmersionBar.with(this).apply {
            MisUtil.setupImmersionBar(this)
        }.init()
        setupUI()
        bindActions()
    }

    private fun setupUI() {
        // The up arrow enabled here is handled by onOptionsItemSelected in BaseActivity, which
        // calls onBackPressed.
        bing.toolbar.setTitle(getString(R.string.withdraw_records))
        setSupportActionBar(bing.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun bindActions() {}
}
