/*
 * Wraps a vertical RecyclerView in a pull-to-refresh layout that also supports load-more, as a
 * base for list screens. The view binding is created in onCreateView and dropped in onDestroyView.
 * setupUI runs from onViewCreated: it attaches the subclass's adapter and registers this fragment
 * as the refresh and load-more listener. On the first onResume it starts one refresh, unless
 * disableRefresh turns both gestures off. That refresh is either animated through autoRefresh or
 * silent through a direct onRefresh call, and autoRefreshFinished stops it from repeating.
 * Subclasses load data in their onRefresh and onLoadMore overrides.
 */
package com.talroro.jizhang.ui.fragment.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talroro.jizhang.dal.OperationLogDal
import com.talroro.jizhang.databinding.FragmentRecyclerRefreshBinding
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.viewholder.base.BaseViewHolder
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * 包含下拉刷新的列表
 */
abstract class BaseRecyclerRefreshFragment : BaseFragment(), OnRefreshListener, OnLoadMoreListener {

    companion object {
        @Suppress("DEPRECATION")
        private val tagString = BaseRecyclerRefreshFragment::class.java.name
    }

    // ==================== 加载更多数据 ====================
    var page = 1
    /**
     * Set to true after the first automatic refresh in onResume and never reset here. Because it
     * lives on the fragment rather than the view, a view recreated from the back stack does not
     * trigger another automatic refresh.
     */
    var autoRefreshFinished = false
    open var disableRefresh = false // 禁用刷新

    // ==================== 自动刷新 ====================
    // 隐式自动刷新：直接调用onRefresh，不显示刷新动画
    open var implicitAutoRefresh = false

    // ========================= ViewBinding ========================
    private var _bing: FragmentRecyclerRefreshBinding? = null
    /**
     * Non-null accessor for the binding. It throws a NullPointerException if used before
     * onCreateView or after onDestroyView, so it must only be touched while the view exists.
     */
    protected val bing get() = _bing!!

    // ==================== Lifecycle functions ====================
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _bing = FragmentRecyclerRefreshBinding.inflate(inflater, container, false)
        return bing.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _bing = null // view binding特殊, 销毁view需要手动更改变量
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupUI()
    }

    private fun setupUI() {
        // 初始化下拉刷新
        bing.recyclerView.layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
        // getAdapter is called once each time the view is created. A null result leaves the list
        // without an adapter.
        bing.recyclerView.adapter = getAdapter()
        bing.refreshLayout.setOnRefreshListener(this)
        bing.refreshLayout.setOnLoadMoreListener(this)

        // 配置刷新组件
        MisUtil.configRefreshLayout(bing.refreshLayout)
        MisUtil.configRefreshHeader(bing.refreshLayout, requireActivity())
        MisUtil.configRefreshFooter(bing.refreshLayout, requireActivity())
    }

    override fun onResume() {
        super.onResume()

        // 自动刷新数据
        if (disableRefresh) {
            // disableRefresh is checked on every resume. When it is true, both gestures are
            // switched off and the automatic first load is skipped entirely.
            bing.refreshLayout.setEnableRefresh(false)
            bing.refreshLayout.setEnableLoadMore(false)
        } else {
            if (!autoRefreshFinished) {
                if (implicitAutoRefresh) {
                    // Calls the listener directly with the layout, so the subclass's loading code
                    // runs without the header animation showing.
                    this.onRefresh(bing.refreshLayout)
                } else {
                    bing.refreshLayout.autoRefresh()
                }
                // The flag is set on both paths, so only the first resume with refresh enabled
                // triggers a load.
                autoRefreshFinished = true
            }
        }
    }

    // ==================== Override functions ====================

    abstract fun getAdapter(): RecyclerView.Adapter<out BaseViewHolder>?

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // An override that does not call super skips this log line and the pending-log upload
        // below.
        MisUtil.log(tagString, "refresh")
        OperationLogDal.uploadPendingLogs() // 自动上传操作日志
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The base version only logs. page is not changed here, so advancing or resetting it is up
        // to the subclass.
        MisUtil.log(tagString, "load more")
    }

    // ==================== 公共方法 ====================

    fun scrollRecyclerViewToTop() {
        // Jumps straight to the first item without a smooth-scroll animation.
        bing.recyclerView.scrollToPosition(0)
    }

}
