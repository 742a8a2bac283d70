/*
 * Shows invited users as a paged list driven by serverPage, the adapter list and the hud. A
 * refresh resets serverPage to 0 and replaces the list with page 0. Load-more requests the current
 * serverPage and appends the rows it returns. The isFirst and isLast flags on the rows mark the
 * ends of the list. serverPage advances only after a successful response, so a failed load-more
 * retries the same page.
 */
package com.talroro.jizhang.ui.activity

import android.os.Bundle
import com.gyf.immersionbar.ImmersionBar
import com.talroro.jizhang.R
import com.talroro.jizhang.adapter.RecyclerAdapterDefault
import com.talroro.jizhang.api.CallUtil
import com.talroro.jizhang.model.InvitedUserDto
import com.talroro.jizhang.model.TipModel
import com.talroro.jizhang.model.base.BaseModel
import com.talroro.jizhang.ui.activity.base.BaseRecyclerRefreshActivity
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.util.ObjectUtil
import com.scwang.smart.refresh.layout.api.RefreshLayout

class InvitedUsersActivity : BaseRecyclerRefreshActivity() {
    companion object {
        private val tagString = InvitedUsersActivity::class.java.name
    }

    override val adapter: RecyclerAdapterDefault = RecyclerAdapterDefault()

    override var implicitAutoRefresh: Boolean = true

    //region refresh
    private fun firstUpdate(refreshLayout: RefreshLayout?) {
        serverPage = 0
        updateSource(refreshLayout)
    }

    private fun tipModel(): TipModel {
        val model = TipModel()
        model.icon = "icon_empty_bills"
        model.message = "你还没有成功邀请过用户"
        return model
    }

    private fun updateSource(refreshLayout: RefreshLayout?) {
        
        
        
        

        // 发送后台请求
        val requestedPage = serverPage
        CallUtil.reqInvitedUsers(requestedPage) {
            if (requestedPage == 0) {
                MisUtil.runOnMain {
                    
                    refreshLayout?.finishRefresh()
                    hud?.dismiss()
                    hud = null
                }

                MisUtil.runOnMain {
                    if (it != null) {
                        if (it.data.isNotEmpty()) {
                            it.data.first().isFirst = true
                            it.data.last().isLast = true
                            adapter.list = it.data
                            // If page 0 is not the last page, load-more is enabled and serverPage
                            // moves to 1, which is the next page onLoadMore will ask for.
                            if (it.pageInfo.isLast) {
                                refreshLayout?.setEnableLoadMore(false)
                            } else {
                                refreshLayout?.setEnableLoadMore(true)
                                ++serverPage
                            }
                        } else {
                            adapter.list = listOf(tipModel())
                            refreshLayout?.setEnableLoadMore(false)
                        }
                    } else {
                        // 加载失败
                        adapter.list = listOf(ObjectUtil.tipNetwork())
                    }
                }
            } else {
                // On the append path, finishLoadMore runs whatever the result. A null response
                // changes nothing else, so the next load-more asks for the same page again.
                MisUtil.runOnMain {
                    refreshLayout?.finishLoadMore()
                }

                if (it != null) {
                    // The new list copies the old rows and then appends the new ones. The isLast
                    // flag moves to the new end. Example: 20 shown rows (index 19 flagged) plus a
                    // page of 5 clears index 19 and flags index 24.
                    val newList = ArrayList<BaseModel>()
                    newList.addAll(adapter.list)
                    newList.addAll(it.data)
                    if (it.data.isNotEmpty()) {
                        (adapter.list.last() as InvitedUserDto).isLast = false
                        (newList.last() as InvitedUserDto).isLast = true
                    }

                    MisUtil.runOnMain {
                        adapter.list = newList
                        // serverPage advances even on the last page. finishLoadMoreWithNoMoreData
                        // then stops further load-more requests.
                        ++serverPage
                        
                        if (it.pageInfo.isLast) {
                            refreshLayout?.finishLoadMoreWithNoMoreData()
                        }
                    }
                }
            }
        }
    }

    override fun autoRefresh() {
        super.autoRefresh()
        // The stored hud is dismissed and cleared only by a response to page 0.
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

        // No reset here, so the request uses serverPage as advanced by the previous successful
        // response.
        updateSource(refreshLayout)
    }
    //endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val immersionBar = ImmersionBar.with(this)
        MisUtil.setupImmersionBar(immersionBar)
        immersionBar.init()

        setupUI()

        bindActions()
    }

    private fun setupUI() {
        bing.toolbar.title = getString(R.string.invited_users)
        setSupportActionBar(bing.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun bindActions() {
        
    }
}
