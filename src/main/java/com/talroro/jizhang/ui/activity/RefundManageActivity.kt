/*
 * Shows the refund records of one bill in a list, using the bill id passed in the launch intent's
 * "id" extra. onCreate reads the id, registers with EventBus, sets up the toolbar and adapter,
 * then asks RefundDetailDal for the records. The same load runs again whenever a
 * SyncSettingFromDbSuccessEvent is delivered on the main thread. The toolbar add item opens the
 * create screen for the same bill id.
 */
package com.talroro.jizhang.ui.activity

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import com.talroro.jizhang.R
import com.talroro.jizhang.adapter.RecyclerAdapterDefault
import com.talroro.jizhang.dal.RefundDetailDal
import com.talroro.jizhang.event.SyncSettingFromDbSuccessEvent
import com.talroro.jizhang.ui.activity.base.BaseRecyclerRefreshActivity
import com.talroro.jizhang.util.ActivityUtil

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RefundManageActivity : BaseRecyclerRefreshActivity() {

    private companion object {
        private const val tagString = "RefundManageActivity"
    }

    override val adapter = RecyclerAdapterDefault()

    override var disableRefresh: Boolean = true

    private lateinit var billId: String

    private fun updateSource() {
        // The callback assigns the adapter's whole list, so each reload replaces the old rows
        // rather than appending to them.
        RefundDetailDal.getSource(billId) { adapter.list = it }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both the extras and the "id" string are asserted non-null, so a launch without an "id"
        // string extra throws here.
        billId = intent.extras!!.getString("id")!!

        EventBus.getDefault().register(this)
        setupUI()
        bindActions()
        // The first load comes after setupUI, so the adapter already has its recycler view when
        // the list arrives.
        updateSource()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_refund_manage_activity, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.tool_add -> {
                onAddItemClick()
                // Returning true marks the add item as handled; every other item goes to the base
                // class.
                return true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    private fun onAddItemClick() {
        ActivityUtil.startCreateRefundDetailActivity(billId)
    }

    private fun setupUI() {
        bing.toolbar.title = "退款记录"
        this.setSupportActionBar(bing.toolbar)
        this.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        adapter.recyclerView = bing.recyclerView
    }

    private fun bindActions() {
    }

    override fun onDestroy() {
        // Unregistering here balances the register call in onCreate, so no events reach a
        // destroyed activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSyncSettingFromDbSuccess(event: SyncSettingFromDbSuccessEvent) {
        updateSource()
    }
}
