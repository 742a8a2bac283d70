/*
 * Shows one borrowing or lending record as a list and offers actions on it through an overflow
 * menu. The record arrives as JSON in the launching intent and is parsed once in onCreate. Every
 * title, menu label and action then branches on its type. The list comes from LendDal, keyed by
 * the record id, and is reloaded whenever a SyncSettingFromDbSuccessEvent arrives. Deleting posts
 * that event and a LendDeleteEvent, and the delete event makes this screen close itself.
 */
package com.talroro.jizhang.ui.activity

import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import com.talroro.jizhang.R
import com.talroro.jizhang.adapter.RecyclerAdapterDefault
import com.talroro.jizhang.dal.LendDal
import com.talroro.jizhang.dal.OperationLogDal
import com.talroro.jizhang.entity.Lend
import com.talroro.jizhang.event.LendDeleteEvent
import com.talroro.jizhang.event.SyncSettingFromDbSuccessEvent
import com.talroro.jizhang.ui.activity.base.BaseRecyclerRefreshActivity
import com.talroro.jizhang.util.ActivityUtil
import com.talroro.jizhang.util.JsonUtil
import com.talroro.jizhang.util.MisUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

// 借入/借出详情页面
class LendDetailActivity : BaseRecyclerRefreshActivity() {

    companion object {
        private val tagString = LendDetailActivity::class.java.name
    }

    /**
     * Set in onCreate before setupUI runs. isForBorrow and the menu handlers read it, so touching
     * them earlier throws because the property is lateinit.
     */
    private lateinit var lend: Lend
    override val adapter = RecyclerAdapterDefault()
    override var disableRefresh = true
    /**
     * These ids only need to differ from one another so the when in onOptionsItemSelected can tell
     * the added items apart.
     */
    private val menuIdBack = 101
    private val menuIdEdit = 102
    private val menuIdDelete = 103
    private val menuIdViewImage = 104

    // 类型 2 表示借入
    private val isForBorrow get() = lend.type == 2

    private fun updateSource() {
        // The callback replaces the whole adapter list with the rows built for this record id; it
        // does not merge with or keep the old rows.
        LendDal.getSourceForLendDetail(lend.id) {
            adapter.list = it
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        // Both the extras bundle and the "lendJson" string are asserted non-null, so launching
        // without them throws here.
        lend = JsonUtil.transformToLend(intent.extras!!.getString("lendJson")!!)
        setupUI()
        bindActions()
        updateSource()
    }

    private fun setupUI() {
        // Any type other than 2 gets the lending title.
        if (isForBorrow) {
            bing.toolbar.title = "借入 - ${lend.lendUserName}"
        } else {
            bing.toolbar.title = "借出 - ${lend.lendUserName}"
        }
        // 设置 toolbar
        setSupportActionBar(bing.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_empty, menu)

        // The label follows the direction: repaying for a borrow, collecting for a loan. All items
        // stay in the overflow menu.
        menu?.add(Menu.NONE, menuIdBack, Menu.NONE,
                if (isForBorrow) "还款" else "收款")
                ?.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)

        menu?.add(Menu.NONE, menuIdEdit, Menu.NONE,
                MisUtil.getString(R.string.edit))
                ?.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)

        menu?.add(Menu.NONE, menuIdViewImage, Menu.NONE,
                MisUtil.getString(R.string.view_lend_image))
                ?.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)

        val deleteTitle = MisUtil.getString(R.string.delete)
        val deleteSpan = SpannableString(deleteTitle)
        // Colours the full title red, from index 0 to its length. The plain string is passed to
        // add first and then replaced by this span.
        deleteSpan.setSpan(
                ForegroundColorSpan(MisUtil.getColor(R.color.colorRed)), 0,
                deleteSpan.length, 0)
        menu?.add(Menu.NONE, menuIdDelete, Menu.NONE,
                deleteTitle)
                ?.setTitle(deleteSpan)
                ?.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        menuIdBack -> {
            // A finished record only gets a toast; an open one opens the repayment or collection
            // screen for it.
            if (lend.isEnded) {
                if (isForBorrow)
                    MisUtil.showToast("该借入已全部还清")
                else
                    MisUtil.showToast("该借出已全部收清")
                true
            } else {
                ActivityUtil.startCreateLendBackActivity(lend)
                true
            }
        }
        menuIdEdit -> {
            ActivityUtil.startEditLendActivity(lend)
            true
        }
        menuIdDelete -> {
            onDeleteMenuSelected()
            true
        }
        menuIdViewImage -> {
            onViewImageMenuSelected()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    private fun onDeleteMenuSelected() {
        val lendAction = if (isForBorrow) "借入" else "借出"
        val lendBackAction = if (isForBorrow) "还款" else "收款"
        // The deletion runs only after the user confirms. The delete and the log upload run off
        // the main thread, then the events and the toast are posted back on the main thread.
        MisUtil.showMessageConfirmAlert(MisUtil.getString(R.string.tip),
                "确定要删除该条${lendAction}记录么？会同时删除对应的${lendBackAction}和账单记录，并恢复相关资产的数额。") {
            MisUtil.runOnBackground {
                LendDal.deleteById(lend.id)
                OperationLogDal.uploadPendingLogs()
                MisUtil.runOnMain {
                    // The sync event goes out before the delete event, so subscribed screens can
                    // reload their data.
                    EventBus.getDefault().post(SyncSettingFromDbSuccessEvent())
                    // This screen also receives this event, which runs onLendDelete and closes it.
                    EventBus.getDefault().post(LendDeleteEvent())
                    MisUtil.showToastSuccess("${lendAction}记录删除成功")
                }
            }
        }
    }

    private fun onViewImageMenuSelected() {
        MisUtil.showImage(lend.imageUrl)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSyncSettingFromDbSuccess(event: SyncSettingFromDbSuccessEvent) {
        // Re-reads the record by id so later menu actions use current values. A null result leaves
        // the previous record and list untouched.
        MisUtil.runOnBackground {
            val e = LendDal.getById(lend.id)
            if (e != null) {
                lend = e
                updateSource()
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLendDelete(event: LendDeleteEvent) {
        // Delays finish by passing 1.0 to runOnMainDelayed instead of closing at once.
        MisUtil.runOnMainDelayed(1.toDouble(), {
            finish()
        })
    }

    private fun bindActions() {}
}
