/*
 * Shows a list whose first row is a shared CalendarHeaderModel and whose other rows come from
 * BillDal for the visible date. The list reloads on date selection and on bill, asset, category,
 * book, setting-sync or logout events received through EventBus. The header model holds the
 * visible year, month and day. onSelectDate changes all three and reloads, while
 * updateVisibleYearAndMonth changes only year and month and refreshes the toolbar title through
 * the host activity. Row clicks and the create-bill menu item both read the same visible date, and
 * both send logged-out users to login first.
 */
package com.talroro.jizhang.ui.fragment

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import com.talroro.jizhang.R
import com.talroro.jizhang.adapter.RecyclerAdapterDefault
import com.talroro.jizhang.dal.BillDal
import com.talroro.jizhang.dal.UserDal
import com.talroro.jizhang.databinding.RowCalendarHeaderBinding
import com.talroro.jizhang.event.AssetDeleteEvent
import com.talroro.jizhang.event.AssetUpdateEvent
import com.talroro.jizhang.event.BillCreateEvent
import com.talroro.jizhang.event.BillDeleteEvent
import com.talroro.jizhang.event.BillUpdateEvent
import com.talroro.jizhang.event.BookSwitchEvent
import com.talroro.jizhang.event.CategoryDeleteEvent
import com.talroro.jizhang.event.CategoryUpdateEvent
import com.talroro.jizhang.event.SyncSettingFromDbSuccessEvent
import com.talroro.jizhang.event.UserLogoutEvent
import com.talroro.jizhang.interfaces.TimePickerTitleListener
import com.talroro.jizhang.model.CalendarHeaderModel
import com.talroro.jizhang.model.DateComponentsModel
import com.talroro.jizhang.model.base.BaseModel
import com.talroro.jizhang.ui.fragment.base.BaseRecyclerRefreshFragment
import com.talroro.jizhang.util.ActivityUtil
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.MisUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CalendarFragment : BaseRecyclerRefreshFragment() {

    companion object {
        private val tagString: String = CalendarFragment::class.java.name
    }

    /**
     * Rows report their payload back to onClickRow, which acts only on Int payloads.
     */
    private val adapter = RecyclerAdapterDefault(::onClickRow)
    override fun getAdapter(): RecyclerAdapterDefault = adapter

    private fun onClickRow(row: Any) {
        // Any payload that is not an Int is ignored, so only rows reporting an Int id lead
        // anywhere.
        val clickedId = row as? Int ?: return
        if (UserDal.isLogout) {
            ActivityUtil.startLoginActivity()
            return
        }

        // Only year and month are passed on and the visible day is dropped, so the month bills
        // screen gets the whole visible month.
        val month = DateComponentsModel(
            calendarHeaderModel.visibleYear,
            calendarHeaderModel.visibleMonth
        )
        when (clickedId) {
            30005 -> {
                // The pay total (30005) passes 1 and the income total (30006) passes 2.
                ActivityUtil.startMonthBillsActivity(requireContext(), 1, month)
            }
            30006 -> {
                ActivityUtil.startMonthBillsActivity(requireContext(), 2, month)
            }
            else -> {}
        }
    }

    /**
     * Pull-to-refresh is off; the list reloads from date selection and events instead.
     */
    override var disableRefresh = true

    /**
     * refreshSource replaces this with a copy, so other code must read this property again rather
     * than keep an older reference.
     */
    var calendarHeaderModel = CalendarHeaderModel()

    private fun updateSource() {
        // 更新日历项
        val date = DateTimeUtil.getDate(calendarHeaderModel.visibleYear, calendarHeaderModel.visibleMonth, calendarHeaderModel.visibleDay)
        // The callback replaces the adapter's whole list, with the header at index 0 followed by
        // the calendar items; a header plus 42 items gives 43 rows. toTop and scrollCalendarTo
        // rely on the header being at position 0.
        BillDal.getSourceForCalendar(date) { calendarBillItems ->
            val source: ArrayList<BaseModel> = ArrayList()

            // 添加日历头
            source.add(calendarHeaderModel)
            // 添加日历内侧单元
            source.addAll(calendarBillItems)

            getAdapter().list = source
        }

    }

    private fun setupUI() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Gives the header model a back-reference to this fragment before it is first put into the
        // list.
        calendarHeaderModel.calendarFragment = this

        // 更新 toolbar 上的 title 信息
        updateVisibleYearAndMonth(calendarHeaderModel.visibleYear, calendarHeaderModel.visibleMonth)

        // The guard avoids registering twice if the view is created again while this instance
        // lives on; unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        setupUI()
        updateSource()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_calendar_fragment, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the create-bill item is handled here; any other item falls through to the
        // superclass.
        var processed = false
        when (item.itemId) {
            R.id.tool_create_bill -> {
                onCreateBill()
                processed = true
            }
        }
        if (!processed) {
            processed = super.onOptionsItemSelected(item)
        }
        return processed
    }

    private fun onCreateBill() {
        MisUtil.log(tagString, "action - onCreateBill")
        if (UserDal.isLogout) {
            ActivityUtil.startLoginActivity()
            return
        }

        // The new bill starts on the visible year, month and day, converted to a millisecond
        // timestamp.
        val date = DateTimeUtil.getDate(
            calendarHeaderModel.visibleYear,
            calendarHeaderModel.visibleMonth,
            calendarHeaderModel.visibleDay,
            true
        )
        val timeMillis = DateTimeUtil.getMillisTimestamp(date)

        val requireContext = requireContext()
        ActivityUtil.startCreateBillActivity(requireContext, 0, timeMillis)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Does not reload the list; only onSelectDate and refreshSource call updateSource.
     */
    fun updateVisibleYearAndMonth(year: Int, month: Int) {
        MisUtil.log(tagString, "action - updateVisibleYearAndMonth: $year, $month")
        calendarHeaderModel.visibleYear = year
        calendarHeaderModel.visibleMonth = month

        updateToolbarTitle(calendarHeaderModel.visibleYear, calendarHeaderModel.visibleMonth)
    }

    fun onSelectDate(year: Int, month: Int, day: Int) {
        // 修改 model
        calendarHeaderModel.visibleYear = year
        calendarHeaderModel.visibleMonth = month
        calendarHeaderModel.visibleDay = day

        updateSource()
    }

    /**
     * Casts the host activity, so a host that does not implement TimePickerTitleListener throws
     * ClassCastException here.
     */
    private fun updateToolbarTitle(year: Int, month: Int) {
        (requireActivity() as TimePickerTitleListener).onUpdateToolbarTitle("${year}年${month}月", true)
    }

    /**
     * Restores this page's year-and-month title each time it is shown again.
     */
    override fun onShow() {
        super.onShow()

        updateToolbarTitle(calendarHeaderModel.visibleYear, calendarHeaderModel.visibleMonth)
    }

    override fun toTop() {
        bing.recyclerView.scrollToPosition(0)
    }

    /**
     * Each subscriber below ignores the event's content and calls refreshSource on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBillCreate(event: BillCreateEvent) {
        refreshSource()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBillUpdate(event: BillUpdateEvent) {
        refreshSource()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBillDelete(event: BillDeleteEvent) {
        refreshSource()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSyncSettingFromDbSuccess(event: SyncSettingFromDbSuccessEvent) {
        refreshSource()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAssetUpdate(event: AssetUpdateEvent) {
        refreshSource()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAssetDelete(event: AssetDeleteEvent) {
        refreshSource()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCategoryUpdate(event: CategoryUpdateEvent) {
        refreshSource()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCategoryDelete(event: CategoryDeleteEvent) {
        refreshSource()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserLogout(event: UserLogoutEvent) {
        refreshSource()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBookSwitch(event: BookSwitchEvent) {
        refreshSource()
    }

    /**
     * Copying gives the list a new header instance with a new timestamp. The header row therefore
     * differs from the previous one even when the visible date is unchanged.
     */
    private fun refreshSource() {
        // 重新建立一个实例，并更新时间戳
        calendarHeaderModel = calendarHeaderModel.copy()
        calendarHeaderModel.timestamp = DateTimeUtil.getCurrentTimeMillis()
        updateSource()
    }

    /**
     * Scrolls to the top first so the header row can be attached, then looks it up at position 0.
     * If no view is attached there, nothing scrolls. day defaults to 1.
     */
    fun scrollCalendarTo(year: Int, month: Int, day: Int = 1) {
        scrollRecyclerViewToTop()
        val viewHolder = bing.recyclerView.layoutManager?.findViewByPosition(0)
        if (viewHolder != null) {
            // Binds to the existing header view to reach its calendarView; no new view is
            // inflated.
            val binding = RowCalendarHeaderBinding.bind(viewHolder)
            binding.calendarView.scrollToCalendar(year, month, day)
        }
    }

}
