/*
 * Lists borrowing or lending records of one type, split into open and finished lists. The
 * launching intent picks the type and whether finished records are shown. The list comes from
 * LendDal with both values and reloads on each SyncSettingFromDbSuccessEvent. On the open list,
 * the menu can add a record or open the finished list as a new instance of this screen.
 */
package com.talroro.jizhang.ui.activity

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.talroro.jizhang.R
import com.talroro.jizhang.adapter.RecyclerAdapterDefault
import com.talroro.jizhang.dal.LendDal
import com.talroro.jizhang.event.SyncSettingFromDbSuccessEvent
import com.talroro.jizhang.ui.activity.base.BaseRecyclerRefreshActivity
import com.talroro.jizhang.util.ActivityUtil
import com.talroro.jizhang.util.MisUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

// 借入/借出 列表页面（管理页面）
class LendManageActivity : BaseRecyclerRefreshActivity() {

    companion object {
        private val tagString = "LendManageActivity"
    }

    /**
     * Set from the "bool" extra. When it is true, finished records are shown and the menu is left
     * out.
     */
    private var isEnded = false
    override val adapter = RecyclerAdapterDefault()
    override var disableRefresh = true
    // 类型 1 表示借出，2 表示借入
    private var type = 1

    private val isForBorrow
        get() = type == 2

    private fun updateSource() {
        LendDal.getSourceForLendManage(type, isEnded) {
            adapter.list = it
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without extras the defaults stay: type 1 and the open list. With extras, a missing
        // "type" key reads as 0, which isForBorrow treats as lending.
        intent.extras?.let {
            type = it.getInt("type")
            isEnded = it.getBoolean("bool")
        }
        EventBus.getDefault().register(this)
        setupUI()
        bindActions()
        updateSource()
    }

    private fun setupUI() {
        if (isForBorrow) {
            var title = MisUtil.getString(R.string.borrow_manage)
            if (isEnded) {
                title += " - 已结束"
            }
            bing.toolbar.title = title
        } else {
            var title = MisUtil.getString(R.string.lend_manage)
            if (isEnded) {
                title += " - 已结束"
            }
            bing.toolbar.title = title
        }
        // 设置 toolbar
        setSupportActionBar(bing.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Gives the adapter the recycler view it fills.
        adapter.recyclerView = bing.recyclerView
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Finished lists get neither the add action nor the done-list action.
        if (!isEnded) {
            menuInflater.inflate(R.menu.menu_lend_manage_activity, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.tool_add -> {
            ActivityUtil.startCreateLendActivity(type)
            true
        }
        R.id.tool_done_list -> {
            // Opens this screen again with the same type and isEnded set to true.
            ActivityUtil.startLendManageActivity(type, true)
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSyncSettingFromDbSuccess(event: SyncSettingFromDbSuccessEvent) {
        // Reloads with the current type and isEnded, so records changed elsewhere show up here.
        updateSource()
    }

    private fun bindActions() {}
}
