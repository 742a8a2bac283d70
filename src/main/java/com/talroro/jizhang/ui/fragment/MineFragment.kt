/*
 * Builds the "mine" screen as a list of models: a header for the current user, then fixed icon
 * cells, with the second slot chosen by login state and team or group status. updateSource
 * rebuilds the list when the view is created, on pull-to-refresh, and on EventBus login, logout
 * and user-info-update events. A refresh requests the user info, stores and persists it, posts an
 * update event, then asks for the group status before rebuilding. The fragment registers on
 * EventBus in onViewCreated and unregisters in onDestroy.
 */
package com.talroro.jizhang.ui.fragment

import android.os.Bundle
import android.view.View

import com.talroro.jizhang.AppDelegate
import com.talroro.jizhang.R
import com.talroro.jizhang.adapter.RecyclerAdapterDefault
import com.talroro.jizhang.api.CallUtil
import com.talroro.jizhang.dal.UserDal
import com.talroro.jizhang.entity.User
import com.talroro.jizhang.event.UserInfoUpdateEvent
import com.talroro.jizhang.event.UserLoginEvent
import com.talroro.jizhang.event.UserLogoutEvent
import com.talroro.jizhang.model.IconCellModel
import com.talroro.jizhang.model.MineHeaderModel
import com.talroro.jizhang.model.base.BaseModel
import com.talroro.jizhang.ui.fragment.base.BaseRecyclerRefreshFragment
import com.talroro.jizhang.util.DataUtil
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.EnvUtil
import com.talroro.jizhang.util.MisUtil
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.header.ClassicsHeader

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MineFragment : BaseRecyclerRefreshFragment() {

    /**
     * Set only by the group-status response in onRefresh, so until a refresh gets that response, a
     * logged-in user who is not a team target sees the share cell.
     */
    private var isGroupSuccess = false

    private val adapter = RecyclerAdapterDefault()
    override fun getAdapter(): RecyclerAdapterDefault = adapter
    override var implicitAutoRefresh = true

    private companion object {
        private val tagString: String = MineFragment::class.java.name
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        // The list is a fixed set of cells, so load-more is turned off on each refresh.
        refreshLayout.setEnableLoadMore(false);
        // Without a login or an available device id nothing is requested and the refresh indicator
        // closes at once.
        if (UserDal.isLogin && DataUtil.deviceIdAvailable) {
            CallUtil.reqGetUserInfo(UserDal.requireLoginUserId,{
                it?.let { user ->
                    UserDal.loginUser = user
                    // The insert runs off the main thread and the event is posted on main only
                    // after it, so subscribers such as onUserInfoUpdate rebuild from a user that
                    // is already stored.
                    MisUtil.runOnBackground {
                        UserDal.insert(user)
                        MisUtil.runOnMain {
                            EventBus.getDefault().post(UserInfoUpdateEvent(user))
                        }
                    }

                    // The failure callback is empty, so on error isGroupSuccess keeps its old
                    // value and only the update event above rebuilds the list.
                    CallUtil.reqIsGroupSuccess({
                        isGroupSuccess = it
                        updateSource(user)
                    }, {})
                }
                // Runs whether or not a user came back, and without waiting for the group request.
                refreshLayout.finishRefresh()
            })
        } else {
            refreshLayout.finishRefresh()
        }
    }

    private fun updateSource(loginUser: User) {
        val headerModel = MineHeaderModel().apply {
            userId = loginUser.id
            name = loginUser.name
            headImg = loginUser.headImg
            // If getDaysPastToNow returns 30, the text reads "坚持记账第 30 天".
            duration = "坚持记账第 ${
                DateTimeUtil.getDaysPastToNow(loginUser.registerTime)
            } 天"
            vipTypeImageId = MisUtil.getVipImageId(loginUser)
        }
        updateSource(headerModel)
    }

    /**
     * The default empty header is what a logged-out user sees.
     */
    private fun updateSource(headerModel: MineHeaderModel = MineHeaderModel()) {

        val iconCellModelShortcut = IconCellModel().apply {
            icon = "cell_share"
            title = MisUtil.getString(R.string.share_app)
        }

        val iconCellModelJoinVip = IconCellModel().apply {
            icon = "cell_join_vip"
            title = MisUtil.getString(R.string.free_vip)
        }

        val iconCellModelThumb = IconCellModel().apply {
            icon = "cell_invite"
            title = MisUtil.getString(R.string.join_team)
        }

        val iconCellModelMore = IconCellModel().apply {
            icon = "cell_privacy_terms"
            title = MisUtil.getString(R.string.privacy_terms)
        }

        val iconCellModelFeedback = IconCellModel().apply {
            icon = "cell_feedback"
            title = MisUtil.getString(R.string.feedback)
        }

        val iconCellModelStar = IconCellModel().apply {
            icon = "cell_star"
            title = MisUtil.getString(R.string.star)
        }

        val iconCellModelAbout = IconCellModel().apply {
            icon = "cell_about"
            title = MisUtil.getString(R.string.about)
        }

        val iconCellModelVersion = IconCellModel().apply {
            icon = "cell_version"
            title = MisUtil.getString(R.string.version)
            detail = MisUtil.getVersionString()
        }

        val list = mutableListOf<BaseModel>()
        list.add(headerModel)

        // Team targets get the join-team cell, group members the free VIP cell, everyone else the share cell
        if (UserDal.isLogin && UserDal.requireLoginUser.isJoinTeamTarget()) {
            // A team target gets the free VIP cell before the join-team cell only if it is a
            // free-VIP alert target or the app runs in the dev environment.
            if (UserDal.requireLoginUser.isFreeVipAlertTarget() || EnvUtil.isDevEnv()) list.add(iconCellModelJoinVip)
            list.add(iconCellModelThumb)
        } else if (UserDal.isLogin && isGroupSuccess) {
            list.add(iconCellModelJoinVip)
        } else {
            list.add(iconCellModelShortcut)
        }

        list.addAll(
            listOf(
                iconCellModelMore,
                iconCellModelFeedback,
                iconCellModelStar,
                iconCellModelAbout,
                iconCellModelVersion
            )
        )
        // Replaces the adapter's whole list, in this order: header, one or two status cells, then
        // the five fixed cells.
        adapter.list = list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The check stops a recreated view from registering this fragment a second time.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)

        setupUI()

        if (UserDal.isLogin) {
            updateSource(UserDal.requireLoginUser)
            val promotionFlag: Boolean = UserDal.requireLoginUser.isFreeVipAlertTarget()
            MisUtil.log(tagString, "promotionFlag: $promotionFlag")
        } else {
            updateSource()
        }
    }

    private fun setupUI() {
        bing.fragmentLayout.background = MisUtil.getDrawable(R.color.colorWhite);
        bing.refreshLayout.refreshHeader?.let {
            (it as? ClassicsHeader)?.apply {
                setPrimaryColorId(R.color.colorWhite);
            }
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserLogin(event: UserLoginEvent) {
        updateSource(event.user)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserInfoUpdate(event: UserInfoUpdateEvent) {
        updateSource(event.user)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserLogout(event: UserLogoutEvent) {
        updateSource()
        // Besides falling back to the empty header and share cell, logout removes the shortcut
        // items held by AppDelegate.
        AppDelegate.shared().removeShortcutItems()
    }
}
