/*
 * Shows the home screen: one month of bills for the current account book in a refreshable list,
 * plus a create-bill button and a toolbar menu for switching books. The displayed year and month
 * live in dateComponentsModel; changing them goes through onSelectMonth, which updates the model
 * and toolbar title before reloading the list. updateSource rebuilds the whole list, and the
 * EventBus handlers call it whenever bills, assets, categories, budgets or the login state change.
 * Book events instead invalidate the options menu, whose book items are rebuilt from
 * AccountBookDal.cacheList. Pull-to-refresh syncs operation logs from the server when a logged-in
 * user has a usable device id.
 */
package com.talroro.jizhang.ui.fragment

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AlertDialog

import com.talroro.jizhang.R
import com.talroro.jizhang.adapter.RecyclerAdapterDefault
import com.talroro.jizhang.api.CallUtil
import com.talroro.jizhang.dal.AccountBookDal
import com.talroro.jizhang.dal.BillDal
import com.talroro.jizhang.dal.OperationLogDal
import com.talroro.jizhang.dal.SettingDal
import com.talroro.jizhang.dal.UserDal
import com.talroro.jizhang.event.AssetDeleteEvent
import com.talroro.jizhang.event.AssetUpdateEvent
import com.talroro.jizhang.event.BillCreateEvent
import com.talroro.jizhang.event.BillDeleteEvent
import com.talroro.jizhang.event.BillUpdateEvent
import com.talroro.jizhang.event.BookCreateEvent
import com.talroro.jizhang.event.BookDeleteEvent
import com.talroro.jizhang.event.BookSwitchEvent
import com.talroro.jizhang.event.BookUpdateEvent
import com.talroro.jizhang.event.BudgetUpdateEvent
import com.talroro.jizhang.event.CategoryDeleteEvent
import com.talroro.jizhang.event.CategoryUpdateEvent
import com.talroro.jizhang.event.OperationLogSyncSuccessEvent
import com.talroro.jizhang.event.SyncSettingFromDbSuccessEvent
import com.talroro.jizhang.event.UserLogoutEvent
import com.talroro.jizhang.interfaces.TimePickerTitleListener
import com.talroro.jizhang.model.CreateBillButtonsModel
import com.talroro.jizhang.model.DateComponentsModel
import com.talroro.jizhang.model.HomeBudgetModel
import com.talroro.jizhang.ui.fragment.base.BaseRecyclerRefreshFragment
import com.talroro.jizhang.util.ActivityUtil
import com.talroro.jizhang.util.DataUtil
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.util.ObjectUtil
import com.talroro.jizhang.util.PermissionUtil
import com.scwang.smart.refresh.layout.api.RefreshLayout

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeFragment : BaseRecyclerRefreshFragment() {
    private companion object {
        @Deprecated("")
        private val tagString = HomeFragment::class.java.name
    }

    /**
     * Click callback for list items. Only Int payloads are handled and anything else is ignored. A
     * logged-out user is sent to login before any id is acted on.
     */
    private val adapter: RecyclerAdapterDefault = RecyclerAdapterDefault {
        val id = it as? Int ?: return@RecyclerAdapterDefault
        if (UserDal.isLogout) {
            ActivityUtil.startLoginActivity()
            return@RecyclerAdapterDefault
        }

        // 30000/30001: previous/next month, 30002/30003: month bills/stat
        if (id == 30000) {
            val mContext = requireContext()
            MisUtil.doVibrate(mContext)

            // Month navigation goes through onSelectMonth, so the model, title, scroll position
            // and list change together.
            val year = dateComponentsModel.previousMonthYear()
            val month = dateComponentsModel.previousMonthMonth()!!
            onSelectMonth(year, month)
        } else if (id == 30001) {
            val mContext = requireContext()
            MisUtil.doVibrate(mContext)

            val year = dateComponentsModel.nextMonthYear()
            val month = dateComponentsModel.nextMonthMonth()!!
            onSelectMonth(year, month)
        } else if (id == 30002) {
            val mContext = requireContext()
            val type = 1
            ActivityUtil.startMonthBillsActivity(mContext, type, dateComponentsModel)
        } else if (id == 30003) {
            val mContext = requireContext()
            val type = 2
            ActivityUtil.startMonthBillsActivity(mContext, type, dateComponentsModel)
        }
    }
    override fun getAdapter(): RecyclerAdapterDefault = adapter

    /**
     * Holds the year and month on screen, starting at the current month. updateSource reads it for
     * the query range and the toolbar title reads it too; within this class it is written only
     * through updateVisibleYearAndMonth.
     */
    var dateComponentsModel = DateComponentsModel(month = DateTimeUtil.getCurrentMonth())
    /**
     * Book items get ids menuBookBaseId + index, for example 101, 102, 103 for three books. The
     * manage item sits just below them at 100 so the two never overlap.
     */
    private val menuBookManageId = 100
    private val menuBookBaseId = 101
    override var implicitAutoRefresh = true

    /**
     * Loading more is turned off for a pull-down. finishRefresh runs on every path, so the spinner
     * stops whether or not a sync is attempted.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)

        // 下拉刷新默认不加载更多
        refreshLayout.setEnableLoadMore(false)

        if (UserDal.isLogin && DataUtil.deviceIdAvailable) {
            CallUtil.reqSyncLogs(
                activity = null,
                isImplicit = false,
                refreshLayout = refreshLayout
            ) { operationLogs, hud ->
                if (operationLogs.isEmpty()) {
                    EventBus.getDefault().post(OperationLogSyncSuccessEvent())
                    hud?.dismiss()
                } else {
                    OperationLogDal.handleSyncedLogs(operationLogs, hud)
                }
                refreshLayout.finishRefresh()
            }
        } else {
            refreshLayout.finishRefresh()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registration here is paired with unregistration in onDestroyView, so handlers that touch
        // bing only run while the view exists.
        EventBus.getDefault().register(this)

        // The title is set before the first load so that it matches the month being queried.
        updateVisibleYearAndMonth(year = dateComponentsModel.year, month = dateComponentsModel.month)

        updateSource()

        bindActions()

        if (UserDal.isLoginUserReadyForDB) {
            val autoBillEnabled = DataUtil.fetchAutoBillEnabled()
            val autoBillStopCheck = DataUtil.fetchAutoBillStopCheck()
            // The prompt appears only when auto-billing is on, the stop check is enabled and the
            // accessibility service is not running. Its button opens the accessibility settings.
            if (autoBillEnabled && autoBillStopCheck) {
                val mContext = requireContext()
                if (!PermissionUtil.isAutoBillServiceRunning(mContext)) {
                    MisUtil.showMessageConfirmAlert(MisUtil.getString(R.string.tip),
                        MisUtil.getString(R.string.enable_auto_bill_message),
                        MisUtil.getString(R.string.setting)) {
                        val ctx = requireContext()
                        PermissionUtil.toAccessibilitySetting(ctx)
                    }
                }
            }

            showInviteAlert()
        }
    }

    /**
     * Shows the invite dialog at most once per saved flag, and only to logged-in lifetime VIP
     * users. The title and message are built inside the reward-amount callback so they carry the
     * amount.
     */
    private fun showInviteAlert() {
        if (UserDal.isLogout) {
            return
        }

        if (DataUtil.fetchInviteAlertShowed()) {
            return
        }

        if (UserDal.requireLoginUser.isLifetimeVip) {
            CallUtil.reqInviteRewardAmount { rewardAmount ->
                val builder = AlertDialog.Builder(requireContext(), R.style.AlertDialog)
                builder.setTitle("每邀请一位，奖${rewardAmount}元现金")
                builder.setMessage("邀请奖现金活动上线了，每邀请成功一位用户，奖励实打实${rewardAmount}元现金，随时可以提现。")
                builder.setNegativeButton("没兴趣") { dialog, which ->
                    DataUtil.saveInviteAlertShowed()
                }
                builder.setPositiveButton("去看看") { dialog, which ->
                    DataUtil.saveInviteAlertShowed()
                    ActivityUtil.startInviteActivity(requireContext())
                }
                // The dialog cannot be cancelled, so it closes only through one of the two
                // buttons. Both buttons save the shown flag.
                builder.setCancelable(false)
                val alert = builder.create()
                alert.show()
                MisUtil.roundAlert(alert)
            }
        }
    }

    override fun onDestroyView() {
        // Unregistering before super stops events from arriving while the view is being torn down.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /**
     * Rebuilds the list from scratch. When the user is ready for the database, it asks BillDal for
     * bills from the start to the end of the displayed month and replaces the adapter list in the
     * callback. Otherwise it shows a fixed placeholder list.
     */
    fun updateSource() {
        if (UserDal.isLoginUserReadyForDB) {
            val timeMin = DateTimeUtil.getMonthStart(dateComponentsModel.year, dateComponentsModel.month!!)
            val timeMax = DateTimeUtil.getMonthEnd(dateComponentsModel.year, dateComponentsModel.month!!)
            BillDal.getSourceForHome(timeMin, timeMax) {
                adapter.list = it
            }

            // The create-bill button follows the user's setting only when data is loaded; in the
            // placeholder state it is always visible.
            val showCreateBillFab = SettingDal.requireSettingModel.showCreateBillFab
            bing.createBillFab.visibility = if (!showCreateBillFab) {
                View.GONE
            } else {
                View.VISIBLE
            }
        } else {
            // The placeholder header and budget title use the real current month, not the one
            // stored in dateComponentsModel.
            val yearMonth = DateTimeUtil.getCurrentMonthString()
            val models = listOf(
                ObjectUtil.statHeaderModelHome(yearMonth),
                CreateBillButtonsModel(),
                HomeBudgetModel().apply {
                    title = "${yearMonth}预算"
                },
                ObjectUtil.tipEmptyHome()
            )
            adapter.list = models

            bing.createBillFab.visibility = View.VISIBLE
        }
    }

    private fun bindActions() {
        bing.createBillFab.setOnClickListener {
            ActivityUtil.startCreateBillActivity(requireContext(), 0)
        }
        // Returning true consumes the long press, so a normal click does not also fire.
        bing.createBillFab.setOnLongClickListener {
            // 跳转到模版页
            ActivityUtil.startTemplateManageActivity(requireContext(), respondFlag = true)
            true
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_home_fragment, menu)

        // The book submenu is filled only for a logged-in user who has a current book. Otherwise
        // the menu item keeps its title from the XML.
        if (UserDal.isLogin && AccountBookDal.current != null) {
            val currentBookMenu = menu.findItem(R.id.tool_current_book)
            currentBookMenu.title = AccountBookDal.requireCurrentName
            val subMenu = currentBookMenu.subMenu
            subMenu?.add(Menu.NONE, menuBookManageId, 0, R.string.book_manage)
            // Each item id encodes the book's position in cacheList. onOptionsItemSelected decodes
            // it by subtraction, so the list must keep the same order until the menu is rebuilt by
            // invalidateOptionsMenu.
            AccountBookDal.cacheList.forEachIndexed { index, book ->
                val bName: String
                // The current book is matched by id, so only the current one gets the marker.
                if (book.id == AccountBookDal.requireCurrentId) {
                    bName = book.name + "（√）"
                    subMenu?.add(Menu.NONE, menuBookBaseId + index, 0, bName)
                } else {
                    bName = book.name
                    subMenu?.add(Menu.NONE, menuBookBaseId + index, 0, bName)
                }
            }
        }

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.tool_search) {
            val mContext = requireContext()
            ActivityUtil.startSearchActivity(mContext)
            return true
        } else if (item.itemId == R.id.tool_current_book) {
            // This returns true even for a logged-in user, because tapping this item only opens
            // its submenu.
            if (UserDal.isLogout) {
                ActivityUtil.startLoginActivity()
            }
            return true
        } else if (item.itemId == menuBookManageId) {
            ActivityUtil.startBookManageActivity()
            return true
        }

        // For example, id 103 gives index 2, the third cached book. Ids that fall outside the
        // list's indices are passed to super.
        val bookIndex = item.itemId - menuBookBaseId
        if (bookIndex in AccountBookDal.cacheList.indices) {
            val selectedBook = AccountBookDal.cacheList[bookIndex]
            AccountBookDal.switchToBook(selectedBook)
            return true
        } else {
            return super.onOptionsItemSelected(item)
        }
    }

    /**
     * The host activity must implement TimePickerTitleListener, or the cast throws. A null month
     * leaves the title unchanged. The year is shortened to two digits, so 2024 becomes 24.
     */
    private fun updateToolbarTitle(year: Int, month: Int?) {
        (requireActivity() as TimePickerTitleListener).apply {
            if (null != month) {
                onUpdateToolbarTitle("${year % 100}年${month}月账单", true)
            }
        }
    }

    private fun updateVisibleYearAndMonth(year: Int, month: Int?) {
        MisUtil.log(tagString, "action - updateVisibleYearAndMonth: $year, $month")
        dateComponentsModel.year = year
        dateComponentsModel.month = month

        updateToolbarTitle(dateComponentsModel.year, dateComponentsModel.month)
    }

    /**
     * The title is set again each time the fragment is shown, taken from the stored model.
     */
    override fun onShow() {
        super.onShow()

        updateToolbarTitle(dateComponentsModel.year, dateComponentsModel.month)
    }

    override fun toTop() {
        bing.recyclerView.scrollToPosition(0)
    }

    /**
     * The model is updated before updateSource because updateSource reads the month range from it.
     */
    fun onSelectMonth(year: Int, month: Int) {
        updateVisibleYearAndMonth(year = year, month = month)
        scrollRecyclerViewToTop()
        updateSource()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSyncSettingFromDbSuccess(event: SyncSettingFromDbSuccessEvent) {
        // Settings synced from the database can change the book list, so the menu is rebuilt.
        requireActivity().invalidateOptionsMenu()

        // The book lookup runs off the main thread. If the current book no longer exists, the app
        // switches to the book named in the settings. Otherwise the list is reloaded on the main
        // thread, because updateSource touches views.
        MisUtil.runOnBackground {
            if (AccountBookDal.getById(DataUtil.requireCurrentBookId()) == null) {
                // 当前账本不存在，切换到设置中的账本
                val bookId = SettingDal.requireSettingModel.accountBookId
                val book = AccountBookDal.getById(bookId)
                AccountBookDal.switchToBook(book!!)
            } else {
                MisUtil.runOnMain {
                    updateSource()
                }
            }
        }
    }

    /**
     * Logging out reloads the list, which then falls back to the placeholder content.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserLogout(event: UserLogoutEvent) {
        updateSource()
    }

    /**
     * Any change to bills, assets, categories or the budget triggers a full reload of the
     * displayed month.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBillCreate(event: BillCreateEvent) {
        updateSource()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBillUpdate(event: BillUpdateEvent) {
        updateSource()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBillDelete(event: BillDeleteEvent) {
        updateSource()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAssetUpdate(event: AssetUpdateEvent) {
        updateSource()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAssetDelete(event: AssetDeleteEvent) {
        updateSource()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCategoryUpdate(event: CategoryUpdateEvent) {
        updateSource()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCategoryDelete(event: CategoryDeleteEvent) {
        updateSource()
    }

    /**
     * Creating, renaming or deleting a book only rebuilds the menu. Switching books (onBookSwitch)
     * also scrolls to the top and reloads the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBookCreate(event: BookCreateEvent) {
        requireActivity().invalidateOptionsMenu()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBookUpdate(event: BookUpdateEvent) {
        requireActivity().invalidateOptionsMenu()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBookDelete(event: BookDeleteEvent) {
        requireActivity().invalidateOptionsMenu()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBookSwitch(event: BookSwitchEvent) {
        requireActivity().invalidateOptionsMenu()
        scrollRecyclerViewToTop()
        updateSource()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBudgetUpdate(event: BudgetUpdateEvent) {
        updateSource()
    }
}
