/*
 * Shows the group's members as a single-page list. Each refresh resets serverPage to 0 and calls
 * CallUtil.reqGroupMembers. The response either replaces the adapter list with flagged member
 * rows, shows an empty tip, or shows a network tip. autoRefresh opens a loading hud, which the
 * response callback dismisses and clears. Load-more is switched off after every non-null response,
 * because the request takes no page argument.
 */
package com.talroro.jizhang.ui.activity

import android.os.Bundle
import com.gyf.immersionbar.ImmersionBar
import com.talroro.jizhang.R
import com.talroro.jizhang.adapter.RecyclerAdapterDefault
import com.talroro.jizhang.api.CallUtil
import com.talroro.jizhang.model.TipModel
import com.talroro.jizhang.ui.activity.base.BaseRecyclerRefreshActivity
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.util.ObjectUtil
import com.scwang.smart.refresh.layout.api.RefreshLayout

class GroupMembersActivity : BaseRecyclerRefreshActivity() {
    companion object {
        private val tagString = GroupMembersActivity::class.java.name
    }

    override val adapter: RecyclerAdapterDefault = RecyclerAdapterDefault()

    /**
     * Set true here; onCreate itself makes no load call, unlike CycleManageActivity.
     */
    override var implicitAutoRefresh: Boolean = true

    //region refresh
    private fun firstUpdate(refreshLayout: RefreshLayout?) {
        // The reset matters because updateSource handles a response only when serverPage is 0.
        serverPage = 0
        updateSource(refreshLayout)
    }

    private fun tipModel(): TipModel {
        val model = TipModel()
        model.icon = "icon_empty_bills"
        model.message = "暂无死党入列你的战队"
        return model
    }

    private fun updateSource(refreshLayout: RefreshLayout?) {
        CallUtil.reqGroupMembers {
            // Nothing in this class changes serverPage except the reset in firstUpdate. Any other
            // value would make the response be ignored.
            if (serverPage == 0) {
                MisUtil.runOnMain {
                    refreshLayout?.finishRefresh()
                    hud?.dismiss()
                    hud = null
                }

                // With 3 members, element 0 gets isFirst and element 2 gets isLast; a single
                // member gets both flags. A null response leaves load-more as it was and shows the
                // network tip.
                MisUtil.runOnMain {
                    if (it != null) {
                        if (it.data.isNotEmpty()) {
                            it.data.first().isFirst = true
                            it.data.last().isLast = true
                            adapter.list = it.data
                            refreshLayout?.setEnableLoadMore(false)
                        } else {
                            adapter.list = listOf(tipModel())
                            refreshLayout?.setEnableLoadMore(false)
                        }
                    } else {
                        // 加载失败
                        adapter.list = listOf(ObjectUtil.tipNetwork())
                    }
                }
            }
        }
    }

    override fun autoRefresh() {
        super.autoRefresh()
        // The hud is stored so the first-page branch of updateSource can dismiss it and set it
        // back to null.
        hud = MisUtil.showHud("加载中...", this)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        MisUtil.log(tagString, "onRefresh")

        firstUpdate(refreshLayout)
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
        bing.toolbar.title = getString(R.string.group_members)
        setSupportActionBar(bing.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun bindActions() {
        
    }
}
