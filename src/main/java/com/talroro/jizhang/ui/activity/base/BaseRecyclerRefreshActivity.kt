/*
 * Builds an activity around a vertical recycler inside a pull-to-refresh container and registers
 * itself as both the refresh and the load-more listener. Subclasses supply the adapter and extend
 * onRefresh and onLoadMore. The base refresh only logs and asks OperationLogDal to upload pending
 * logs. On the first onResume it triggers one refresh, either directly or through the layout,
 * unless refreshing is disabled.
 */
package com.talroro.jizhang.ui.activity.base

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talroro.jizhang.dal.OperationLogDal
import com.talroro.jizhang.databinding.ActivityRefreshRecyclerBinding
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.viewholder.base.BaseViewHolder
import com.kaopiz.kprogresshud.KProgressHUD
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

abstract class BaseRecyclerRefreshActivity : BaseActivity(), OnRefreshListener, OnLoadMoreListener {

    companion object {
        private val tagString = BaseRecyclerRefreshActivity::class.java.name
    }

    /**
     * Assigned in onCreate; setupUI and onResume both read it.
     */
    protected lateinit var bing: ActivityRefreshRecyclerBinding

    var serverPage = 0
    var page = 1

    /**
     * When true, the first refresh calls onRefresh directly and skips the layout's own
     * auto-refresh.
     */
    open var implicitAutoRefresh = false
    open var disableRefresh = false

    /**
     * Guards onResume so that the automatic refresh runs only once per activity instance.
     */
    var autoRefreshFinished = false

    var hud: KProgressHUD? = null
    var refreshFinished = false

    abstract val adapter: RecyclerView.Adapter<out BaseViewHolder>

    override fun onRefresh(refreshLayout: RefreshLayout) {
        MisUtil.log(tagString, "refresh")
        OperationLogDal.uploadPendingLogs()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        MisUtil.log(tagString, "load more")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflation must come before setupUI, which reads bing.
        bing = ActivityRefreshRecyclerBinding.inflate(layoutInflater)
        setContentView(bing.root)
        setupUI()
    }

    /**
     * Private, so a subclass's own setupUI does not replace this wiring.
     */
    private fun setupUI() {
        bing.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        bing.recyclerView.adapter = adapter
        val refreshLayout = bing.refreshLayout
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        MisUtil.configRefreshLayout(refreshLayout)
        MisUtil.configRefreshHeader(refreshLayout, this)
        MisUtil.configRefreshFooter(refreshLayout, this)
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume; it also skips the first automatic refresh.
        if (disableRefresh) {
            bing.refreshLayout.setEnableRefresh(false)
            bing.refreshLayout.setEnableLoadMore(false)
            return
        }
        if (!autoRefreshFinished) {
            autoRefresh()
            if (implicitAutoRefresh) {
                onRefresh(bing.refreshLayout)
            } else {
                bing.refreshLayout.autoRefresh()
            }
            autoRefreshFinished = true
        }
    }

    // 首次 onResume 时、自动刷新之前调用
    open fun autoRefresh() {

    }

}
