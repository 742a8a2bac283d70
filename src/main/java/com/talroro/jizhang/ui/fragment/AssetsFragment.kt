/*
 * Shows the user's assets in a pull-to-refresh list that can be reordered by dragging, and handles
 * the toolbar actions for adding an asset and hiding amounts. Data reaches the adapter only
 * through updateSource, which loads from AssetDal or builds a placeholder list when no logged-in
 * user's database is ready. Every EventBus handler for logout, settings sync and asset create,
 * update or delete calls updateSource again. Pull-to-refresh syncs operation logs, and an
 * AssetOrderUIUpdateEvent is handled on a background thread that rewrites position weights and
 * uploads pending logs. The options menu must be created before the amount toggle runs, because
 * the toggle reads the stored menu.
 */
package com.talroro.jizhang.ui.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.ItemTouchHelper

import com.talroro.jizhang.R
import com.talroro.jizhang.adapter.RecyclerAdapterAssetManage
import com.talroro.jizhang.api.CallUtil
import com.talroro.jizhang.custom.AnimatePopupWindow
import com.talroro.jizhang.custom.AssetTypesPopupWindow
import com.talroro.jizhang.custom.BanksPopupWindow
import com.talroro.jizhang.dal.AssetDal
import com.talroro.jizhang.dal.OperationLogDal
import com.talroro.jizhang.dal.UserDal
import com.talroro.jizhang.event.AssetCreateEvent
import com.talroro.jizhang.event.AssetDeleteEvent
import com.talroro.jizhang.event.AssetOrderUIUpdateEvent
import com.talroro.jizhang.event.AssetUpdateEvent
import com.talroro.jizhang.event.OperationLogSyncSuccessEvent
import com.talroro.jizhang.event.SyncSettingFromDbSuccessEvent
import com.talroro.jizhang.event.UserLogoutEvent
import com.talroro.jizhang.extension.dimBehind
import com.talroro.jizhang.model.AssetCreditModel
import com.talroro.jizhang.model.AssetDefaultModel
import com.talroro.jizhang.model.AssetsLendModel
import com.talroro.jizhang.model.base.BaseModel
import com.talroro.jizhang.ui.fragment.base.BaseRecyclerRefreshFragment
import com.talroro.jizhang.util.ActivityUtil
import com.talroro.jizhang.util.DataUtil
import com.talroro.jizhang.util.ItemTouchHelperAdapter
import com.talroro.jizhang.util.ItemTouchHelperCallback
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.util.ObjectUtil
import com.scwang.smart.refresh.layout.api.RefreshLayout

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 预设-资产
 */
class AssetsFragment : BaseRecyclerRefreshFragment() {

    companion object {
        private val tagString = AssetsFragment::class.java.name
    }

    /**
     * 资产类型默认弹窗
     */
    private var assetTypesPopupWindow: AssetTypesPopupWindow? = null

    /**
     * 银行选择弹窗
     */
    private var banksPopupWindow: BanksPopupWindow? = null

    /**
     * Set in onCreateOptionsMenu; onAmountStateClick reads it, so it must not run before the menu
     * has been inflated.
     */
    private lateinit var optionMenu: Menu

    /**
     * One adapter instance serves as the RecyclerView adapter, the drag-callback target and the
     * source list read when order events arrive.
     */
    private val adapter: RecyclerAdapterAssetManage = RecyclerAdapterAssetManage()
    override fun getAdapter(): RecyclerAdapterAssetManage = adapter

    override var implicitAutoRefresh: Boolean = true

    /**
     * Load-more is turned off on every refresh, because the asset list is loaded in a single
     * piece.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)

        //关闭加载更多
        refreshLayout.setEnableLoadMore(false)

        // Sync runs only when there is a logged-in user and a usable device id; otherwise the
        // refresh spinner is stopped at once.
        if(UserDal.isLogin && DataUtil.deviceIdAvailable) {
            //同步
            CallUtil.reqSyncLogs(null, isImplicit = false, refreshLayout = refreshLayout, consumer = { list, hud ->
                if(list.isEmpty()) {
                    // An empty sync result has no logs to apply, so the success event is posted
                    // here and the HUD is dismissed directly; a non-empty list is passed with the
                    // HUD to handleSyncedLogs.
                    EventBus.getDefault().post(OperationLogSyncSuccessEvent())
                    hud?.dismiss()//收起加载动画
                }
                else {
                    //处理从接口返回的日志列表
                    OperationLogDal.handleSyncedLogs(list = list, hud = hud)
                }
                refreshLayout.finishRefresh()
            })
        }
        else {
            refreshLayout.finishRefresh()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected would not be called for
        // this fragment.
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The registration check keeps a recreated view from registering the same subscriber
        // twice. The subscription then lasts until onDestroy, not onDestroyView.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        //滑动删除/拖动排序相关内容
        val callback = ItemTouchHelperCallback(adapter as ItemTouchHelperAdapter)
        // Drag is enabled so that moving rows reorders the adapter.
        callback.setDragEnable(true)
        ItemTouchHelper(callback).attachToRecyclerView(bing.recyclerView)

        // The first fill happens here, once the recycler view exists.
        updateSource()
    }

    override fun onDestroy() {
        //反注册EventBus
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun toTop() {
        bing.recyclerView.scrollToPosition(0)
    }

    //
    // MARK: - Data
    //

    /**
     * 刷新资产数据
     */
    private fun updateSource() {
        // Placeholder for a signed-out user: a stats header, a borrowed/lent row with both totals
        // at "0.00", and an empty-assets tip, in that order.
        if(!UserDal.isLoginUserReadyForDB) {
            //未登录 -> 创建空界面
            val model1 = ObjectUtil.statHeaderModelAssets()
            val model2 = AssetsLendModel()
            model2.leftTitle = "总借入"
            model2.leftMessage = "0.00"
            model2.rightTitle = "总借出"
            model2.rightMessage = "0.00"
            val model3 = ObjectUtil.tipEmptyAssets()
            val source = listOf<BaseModel>(model1, model2, model3)
            adapter.list = source
            return
        }

        // The list is replaced by whatever AssetDal hands to the consumer, with no merge against
        // the current list.
        AssetDal.getSource(consumer = {
            adapter.list = it
        })
    }

    //
    // MARK: - EventBus
    //

    //用户登出
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserLogout(@Suppress("UNUSED_PARAMETER") event: UserLogoutEvent) {
        updateSource()
    }

    //用户设置同步成功
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSyncSettingFromDbSuccess(@Suppress("UNUSED_PARAMETER") event: SyncSettingFromDbSuccessEvent) {
        updateSource()
    }

    //新增资产
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAssetCreate(@Suppress("UNUSED_PARAMETER") event: AssetCreateEvent) {
        updateSource()
    }

    //更新资产
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAssetUpdate(@Suppress("UNUSED_PARAMETER") event: AssetUpdateEvent) {
        updateSource()
    }

    //删除资产
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAssetDelete(@Suppress("UNUSED_PARAMETER") event: AssetDeleteEvent) {
        updateSource()
    }

    /**
     * 资产排序变更
     *
     * @param event 若type为2(信用卡)，取出列表中的信用卡资产；
     *              否则，取出列表中type对应的资产。
     *              按当前列表顺序更新排序权重并上传日志
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onAssetOrderUIUpdate(event: AssetOrderUIUpdateEvent) {
        val type = event.type
        // Credit cards are grouped by model class rather than by the type field; every other type
        // is matched on AssetDefaultModel.type.
        if(type == 2) {
            val creditList = ArrayList<BaseModel>()
            for(tempModel in adapter.list) {
                if(tempModel is AssetCreditModel) {
                    creditList.add(tempModel)
                }
            }
            for(tempModel in creditList as List<AssetCreditModel>) {
                val asset = tempModel.originalAsset
                // The weight is the entry's index within its filtered group, not within the whole
                // adapter list. For example, three credit cards shown after two other rows get
                // weights 0, 1 and 2.
                val newPositionIndex = creditList.indexOfFirst { it.id == asset.id }
                // An asset whose id has no match in the group keeps its old weight and is not
                // saved.
                if(newPositionIndex != -1) {
                    asset.positionWeight = newPositionIndex
                    AssetDal.update(asset)
                }
            }//end for
            // Upload happens once, after all updates in the group, not once per asset.
            OperationLogDal.uploadPendingLogs()
        }
        else {
            val tempList = ArrayList<BaseModel>()
            for(tempModel in adapter.list) {
                // Only rows of the same type are collected, so reordering one type never changes
                // the weights of another.
                if(tempModel is AssetDefaultModel && tempModel.type == type) {
                    tempList.add(tempModel)
                }
            }
            for(tempModel in tempList as List<AssetDefaultModel>) {
                val asset = tempModel.originalAsset
                val newPositionIndex = tempList.indexOfFirst { it.id == asset.id }
                if(newPositionIndex != -1) {
                    asset.positionWeight = newPositionIndex
                    AssetDal.update(asset)
                }
            }//end for
            OperationLogDal.uploadPendingLogs()
        }
    }

    //
    // MARK: - 顶部右上角三点菜单响应事件
    //

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_assets_fragment, menu)
        this.optionMenu = menu
        val amountStateMenuItem = menu.findItem(R.id.tool_amount_state)
        // The icon and title show the action available next: while amounts are hidden, the closed
        // eye and the "show" title are displayed.
        if(DataUtil.isHideAmount) {
            amountStateMenuItem.icon = MisUtil.getDrawable(R.drawable.menu_icon_eye_close)
            amountStateMenuItem.title = getString(R.string.show_amount)
        }
        else {
            amountStateMenuItem.icon = MisUtil.getDrawable(R.drawable.menu_icon_eye_open)
            amountStateMenuItem.title = getString(R.string.hide_amount)
        }

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Both handled items return true to consume the click; any other id falls through to the
        // default handling.
        return when (item.itemId) {
            R.id.tool_add -> {
                onAddItemClick()
                true
            }
            R.id.tool_amount_state -> {
                onAmountStateClick()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * 点击右上角的加号item
     */
    private fun onAddItemClick() {
        // A logged-out user is sent to login instead of seeing the popup.
        if(UserDal.isLogout) {
            ActivityUtil.startLoginActivity()
            return
        }

        // The popup is created lazily once and reused; its listeners and bank actions are
        // reassigned on every click.
        if(assetTypesPopupWindow == null) {
            assetTypesPopupWindow = AssetTypesPopupWindow(requireActivity(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        assetTypesPopupWindow?.setOnDismissListener(object: AnimatePopupWindow.OnDismissPopupWindowListener {
            override fun onStartDismiss() {

            }

            override fun onDismiss() {

            }
        })
        // The fund and credit actions open the same bank picker and differ only in the
        // assetIsCredit flag.
        assetTypesPopupWindow?.onSelectFundBankAction = {
           onSelectBank(assetIsCredit = false)
        }
        assetTypesPopupWindow?.onSelectCreditBankAction = {
            onSelectBank(assetIsCredit = true)
        }
        // A second tap while the popup is open closes it instead of showing it again.
        if(assetTypesPopupWindow!!.isShowing) {
            assetTypesPopupWindow?.dismiss()
        }
        else {
            assetTypesPopupWindow?.showAtLocation(bing.recyclerView, Gravity.BOTTOM, 0, 0)
            assetTypesPopupWindow?.dimBehind()
        }
    }

    /**
     * 点击右上角的睁眼/闭眼状态切换item
     */
    private fun onAmountStateClick() {
        if(UserDal.isLogout) {
            ActivityUtil.startLoginActivity()
            return
        }

        val amountStateMenuItem = optionMenu.findItem(R.id.tool_amount_state)
        // The flag is read before the UI changes; the menu is set to the opposite state, and then
        // the inverted value is saved.
        val isHideAmount = DataUtil.fetchHideAmountFlag()
        if(isHideAmount) {
            amountStateMenuItem.icon = MisUtil.getDrawable(R.drawable.menu_icon_eye_open)
            amountStateMenuItem.title = getString(R.string.hide_amount)
        }
        else {
            amountStateMenuItem.icon = MisUtil.getDrawable(R.drawable.menu_icon_eye_close)
            amountStateMenuItem.title = getString(R.string.show_amount)
        }
        //切换状态
        DataUtil.saveHideAmountFlag(!isHideAmount)
        // Reloading makes the rows render again with the new hide-amount setting.
        updateSource()
    }

    /**
     * 选择资产银行
     */
    private fun onSelectBank(assetIsCredit: Boolean) {
        if(banksPopupWindow == null) {
            // Height is 70% of the screen; for example, a 2000 px screen gives 1400 px after
            // truncation to Int.
            banksPopupWindow = BanksPopupWindow(requireActivity(), ViewGroup.LayoutParams.MATCH_PARENT, (MisUtil.screenHeightInPixel() * 0.7).toInt())
        }
        // The flag is set on the shared instance each time, so a reused picker follows the latest
        // request.
        banksPopupWindow?.assetIsCredit = assetIsCredit
        banksPopupWindow?.setOnDismissListener(object: AnimatePopupWindow.OnDismissPopupWindowListener {
            override fun onStartDismiss() {

            }

            override fun onDismiss() {

            }
        })

        // As with the asset-type popup, calling this while the picker is showing dismisses it.
        if(banksPopupWindow!!.isShowing) {
            banksPopupWindow?.dismiss()
        }
        else {
            banksPopupWindow?.showAtLocation(bing.recyclerView, Gravity.BOTTOM, 0, 0)
            banksPopupWindow?.dimBehind()
        }
    }
}
