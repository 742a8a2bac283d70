/*
 * Lets the user view, reorder and add bill templates. onCreate registers with EventBus, attaches a
 * drag-enabled touch helper to the list and loads templates from TemplateBillDal into the adapter.
 * Create, update and delete events reload that list on the main thread. An order-update event
 * writes each template's list index back as its position weight on a background thread, and that
 * save sets a flag that makes onDestroy upload logs. Adding a template first counts the existing
 * ones in the background, then checks the login user's VIP limit on the main thread.
 */
package com.talroro.jizhang.ui.activity

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.recyclerview.widget.ItemTouchHelper
import com.talroro.jizhang.R
import com.talroro.jizhang.adapter.RecyclerAdapterTemplateManage
import com.talroro.jizhang.dal.TemplateBillDal
import com.talroro.jizhang.dal.UserDal
import com.talroro.jizhang.entity.TemplateBill
import com.talroro.jizhang.event.FinishTemplateManageEvent
import com.talroro.jizhang.event.TemplateCreateEvent
import com.talroro.jizhang.event.TemplateDeleteEvent
import com.talroro.jizhang.event.TemplateOrderUIUpdateEvent
import com.talroro.jizhang.event.TemplateUpdateEvent
import com.talroro.jizhang.model.TemplateModel
import com.talroro.jizhang.ui.activity.base.BaseRecyclerRefreshActivity
import com.talroro.jizhang.util.ActivityUtil
import com.talroro.jizhang.util.ItemTouchHelperCallback
import com.talroro.jizhang.util.MisUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TemplateManageActivity : BaseRecyclerRefreshActivity() {
    companion object {
        private const val tagString = "TemplateManageActivity"
    }

    /**
     * Read from the "bool" intent extra; while false, a FinishTemplateManageEvent leaves this
     * screen open.
     */
    private var respondFlag = false
    /**
     * Set once any template's position has been saved; onDestroy then calls
     * TemplateBillDal.uploadLogs.
     */
    private var templateOrderSaved = false

    override val adapter: RecyclerAdapterTemplateManage = RecyclerAdapterTemplateManage()

    private fun updateSource() {
        // The DAL hands the sources to a callback, which replaces the whole adapter list; every
        // event handler below reloads this way rather than patching single rows.
        TemplateBillDal.getSourceForTemplateManage { sources -> adapter.list = sources }
    }

    override var disableRefresh = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        intent.extras?.let {
            respondFlag = it.getBoolean("bool", false)
        }

        // Registration must happen before events arrive for the @Subscribe handlers to run; it is
        // undone in onDestroy.
        EventBus.getDefault().register(this)

        // Implementation of drag move.
        val callback = ItemTouchHelperCallback(adapter)
        callback.setDragEnable(true)
        ItemTouchHelper(callback).attachToRecyclerView(this.bing.recyclerView)

        this.setupUI()
        this.bindActions()
        this.updateSource()
    }

    private fun setupUI() {
        this.bing.toolbar.title = MisUtil.getString(R.string.mine_module_bill)
        this.setSupportActionBar(this.bing.toolbar)
        this.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        this.adapter.recyclerView = this.bing.recyclerView
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)

        if (templateOrderSaved) {
            TemplateBillDal.uploadLogs()
        }

        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_template_manage_activity, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.tool_add -> {
            onAddMenuClick()
            true
        }

        R.id.tool_tip -> {
            ActivityUtil.startWebActivity("https://www.appmaker.example/jizhang_manual/template.html")
            true
        }

        else -> {
            super.onOptionsItemSelected(item)
        }
    }

    private fun onAddMenuClick() {
        MisUtil.runOnBackground {
            // The count query runs off the main thread; the result is then checked against the
            // limits on the main thread, where the toast, alert and navigation happen.
            val count = TemplateBillDal.countTemplates(UserDal.requireLoginUserId)
                MisUtil.runOnMain {
                    val isVip = UserDal.requireLoginUser.isVipValid()
                if (isVip) {
                    // VIP users may hold up to 80 templates: with 80 already saved, a toast is
                    // shown and the create screen is not opened.
                    if (count >= 80) {
                        MisUtil.showToast("VIP 最多支持新建 80 个模板")
                        return@runOnMain
                    }
                } else {
                    // Non-VIP users stop at 2: a count of 1 goes on to creation, while a count of
                    // 2 shows the VIP alert instead.
                    if (count >= 2) {
                        MisUtil.showVipExpiredAlert("非会员最多支持新建 2 个模板，VIP 最多支持新建 80 个模板。我们提供了多种方式，来继续你的 VIP 权益。")
                        return@runOnMain
                    }
                }

                ActivityUtil.startCreateTemplateActivity(this@TemplateManageActivity)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTemplateCreate(e: TemplateCreateEvent) {
        this.updateSource()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTemplateUpdate(e: TemplateUpdateEvent) {
        this.updateSource()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTemplateDelete(e: TemplateDeleteEvent) {
        this.updateSource()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinishTemplateManage(e: FinishTemplateManageEvent) {
        if (respondFlag) {
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTemplateOrderUIUpdate(e: TemplateOrderUIUpdateEvent) {
        // Runs on a background thread and walks the adapter's current order, saving each
        // template's index as its stored position.
        MisUtil.runOnBackground {
            this.adapter.list.forEach { model ->
                (model as? TemplateModel)?.let { updateTemplatePosition(it.originalTemplate) }
            }
        }
    }

    private fun updateTemplatePosition(item: TemplateBill) {
        // The lookup goes by id, so the index is where the template now sits in the list; for
        // example, the third row gets positionWeight 2.
        var index = adapter.list.indexOfFirst { model ->
            (model as? TemplateModel)?.let {
                return@indexOfFirst item.id == it.id
            }
            return@indexOfFirst false
        }

        // A template that is not found (index -1) is not updated and does not mark the order as
        // saved.
        if (index != -1) {
            item.positionWeight = index
            TemplateBillDal.update(item, true)
            templateOrderSaved = true
        }
    }

    private fun bindActions() {
    }
}
