/*
 * Shows the cycle-task list in a recycler and keeps it current while the screen is alive. The list
 * is loaded through CycleDal in onCreate and reloaded by four main-thread EventBus subscribers.
 * Each load replaces the whole adapter list. The add menu item counts the logged-in user's valid
 * cycles on a background thread, then checks VIP status on the main thread to choose between a
 * limit message and the create screen. EventBus registration in onCreate is paired with the
 * unregister in onDestroy.
 */
package com.talroro.jizhang.ui.activity

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.talroro.jizhang.R
import com.talroro.jizhang.adapter.RecyclerAdapterDefault
import com.talroro.jizhang.dal.CycleDal
import com.talroro.jizhang.dal.UserDal
import com.talroro.jizhang.event.CycleBillsCreateEvent
import com.talroro.jizhang.event.CycleCreateEvent
import com.talroro.jizhang.event.CycleDeleteEvent
import com.talroro.jizhang.event.CycleUpdateEvent
import com.talroro.jizhang.ui.activity.base.BaseRecyclerRefreshActivity
import com.talroro.jizhang.util.ActivityUtil
import com.talroro.jizhang.util.MisUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Lists the user's cycle tasks. The list is reloaded on start and whenever a cycle create, update
 * or delete event arrives, or due bills of the cycles are made.
 */
class CycleManageActivity : BaseRecyclerRefreshActivity() {
    companion object {
        private const val tagString = "CycleManageActivity"
    }

    /**
     * Set true here, so reloads of this list come only from updateSource calls.
     */
    override var disableRefresh: Boolean = true

    override val adapter: RecyclerAdapterDefault = RecyclerAdapterDefault()

    /**
     * Every call is a full reload: the callback assigns the complete result to adapter.list rather
     * than merging, so back-to-back events just reload twice.
     */
    private fun updateSource() {
        CycleDal.getSourceForCycleManage {
            
            adapter.list = it
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registering before the first load means an event posted while that load is running still
        // triggers another reload.
        EventBus.getDefault().register(this)
        setupUI()
        bindActions()
        updateSource()
    }

    private fun setupUI() {
        bing.toolbar.title = MisUtil.getString(R.string.mine_cycle_bill)
        setSupportActionBar(bing.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The adapter is tied to the view before updateSource delivers the first list.
        adapter.recyclerView = bing.recyclerView
    }

    override fun onDestroy() {
        // Without this, EventBus would keep this destroyed activity registered and keep calling
        // its subscribers.
        EventBus.getDefault().unregister(this)

        super.onDestroy()
        
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_cycle_manage_activity, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.tool_add -> {
                onAddMenuClick()
                true
            }
            R.id.tool_tip -> {
                ActivityUtil.startWebActivity("https://docs.example/manual/cycle.html")
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The count is read off the main thread, and the toast, alert or navigation is posted back to
     * main. Example: a non-VIP user with 2 valid cycles gets the VIP alert, while one with 1 opens
     * the create screen. A VIP user with 80 gets the toast.
     */
    private fun onAddMenuClick() {
        MisUtil.runOnBackground {
            val validCount = CycleDal.countValidCycles(UserDal.requireLoginUserId)
            
            
            
            MisUtil.runOnMain {
                if (UserDal.requireLoginUser.isVipValid()) {
                    if (validCount >= 80) {
                        MisUtil.showToast("VIP 最多支持新建 80 个周期任务")
                    } else {
                        ActivityUtil.startCreateCycleActivity(this)
                    }
                } else {
                    if (validCount >= 2) {
                        MisUtil.showVipExpiredAlert("非会员最多支持新建 2 个周期任务，VIP 最多支持新建 80 个周期任务。我们提供了多种方式，来继续你的 VIP 权益。")
                    } else {
                        ActivityUtil.startCreateCycleActivity(this)
                    }
                }
            }
        }
    }

    /**
     * Each subscriber ignores its event's contents and simply reloads the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCycleCreate(event: CycleCreateEvent) {
        updateSource()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCycleUpdate(event: CycleUpdateEvent) {
        updateSource()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCycleDelete(event: CycleDeleteEvent) {
        updateSource()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCycleBillsCreate(event: CycleBillsCreateEvent) {
        updateSource()
    }

    private fun bindActions() {
        
    }
}
