/*
 * Lets the user create a bill template, or edit one passed in as JSON in the "json" extra, around
 * a single meta bill that defines it. In edit mode the meta bill is loaded from BillDal on a
 * background thread. Tapping the empty view or the bill view opens CreateBillActivity, and its
 * returned JSON replaces metaBill and refreshes the view. The finish button stays gray until
 * metaBill is set. Finishing inserts or updates the bill and template in the background, uploads
 * pending logs, posts an EventBus event on the main thread and closes the screen.
 */
package com.talroro.jizhang.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.gyf.immersionbar.ImmersionBar
import com.talroro.jizhang.R
import com.talroro.jizhang.dal.BillDal
import com.talroro.jizhang.dal.OperationLogDal
import com.talroro.jizhang.dal.TemplateBillDal
import com.talroro.jizhang.dal.UserDal
import com.talroro.jizhang.databinding.ActivityCreateTemplateBinding
import com.talroro.jizhang.entity.Bill
import com.talroro.jizhang.entity.TemplateBill
import com.talroro.jizhang.event.TemplateCreateEvent
import com.talroro.jizhang.event.TemplateUpdateEvent
import com.talroro.jizhang.ui.activity.base.BaseActivity
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.JsonUtil
import com.talroro.jizhang.util.MisUtil
import org.greenrobot.eventbus.EventBus

class CreateTemplateActivity : BaseActivity() {
    companion object {
        private val tagString = "CreateTemplateActivity"
    }

    /**
     * Inflated in onCreate before setupUI and bindActions, which both read it.
     */
    private lateinit var bing: ActivityCreateTemplateBinding

    /**
     * Non-null means edit mode. It is set only when the "json" extra is present.
     */
    private var mOriginalTemplate: TemplateBill? = null // 用于保存传入的模板
    /**
     * Filled either by the background load in edit mode or by a CreateBillActivity result. While
     * null, the finish button is gray.
     */
    private var metaBill: Bill? = null // 使用 metaBill 表示元账单
    /**
     * Used only in create mode: its id is copied into the meta bill's templateId before both are
     * inserted.
     */
    var template = TemplateBill()

    // 从账单编辑页返回元账单
    private val requestMetaBillLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A RESULT_OK result must carry a "jsonString" extra holding the edited bill;
                // other result codes leave metaBill unchanged.
                val data: Intent? = result.data
                val billJson = data?.getStringExtra("jsonString")
                metaBill = JsonUtil.transformToBill(billJson!!)
                setupMetaBillView()
            }
        }

    /**
     * Throws when not editing, so it is read only on paths guarded by isEditingTemplate.
     */
    private val requireOriginalTemplate: TemplateBill get() = mOriginalTemplate!!

    private val isEditingTemplate: Boolean get() = mOriginalTemplate != null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val bundle = intent.extras
        // A "json" extra switches the screen into edit mode before the UI is built.
        bundle?.getString("json")?.let { json ->
            mOriginalTemplate = JsonUtil.transformToTemplateBill(json)
        }

        bing = ActivityCreateTemplateBinding.inflate(layoutInflater)
        setContentView(bing.root)

        // 沉浸式状态栏
        ImmersionBar.with(this).apply {
            MisUtil.setupImmersionBar(this)
            init()
        }

        setupUI()
        bindActions()
    }

    private fun setupUI() {
        if (isEditingTemplate) {
            bing.toolbar.title = "修改模板"
        } else {
            bing.toolbar.title = "新建模板"
        }
        setSupportActionBar(bing.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        bing.metaBillEmptyView.setInput("")

        if (isEditingTemplate) {
            // The database read runs off the main thread, and the view update is posted back to
            // the main thread.
            MisUtil.runOnBackground {
                // 使用 metaBill 表示元账单
                metaBill = BillDal.getMetaTemplateBill(requireOriginalTemplate.id)

                MisUtil.runOnMain {
                    setupMetaBillView()
                }
            }
        }
    }

    internal fun setupMetaBillView() {
        // When metaBill is null, the empty view stays shown, but the button state is still
        // refreshed below.
        metaBill?.let {
            val model = it.toBillModel()
            // Both flags are set because the meta bill is shown as a lone entry.
            model.isFirst = true
            model.isLast = true

            bing.metaBillEmptyView.visibility = View.GONE
            bing.metaBillView.visibility = View.VISIBLE
            bing.metaBillView.bind(model)
        }
        updateFinishButtonUI()
    }

    private fun updateFinishButtonUI() {
        // Primary styling is applied first and then overridden to gray when there is no meta bill,
        // so the button always matches the current metaBill.
        MisUtil.enablePrimary(bing.finishButton)
        if (metaBill == null) {
            MisUtil.enableGray(bing.finishButton)
        }
    }

    private fun bindActions() {
        bing.metaBillEmptyView.setOnClickListener {
            // Opens the bill editor for a new meta bill: tab index 0, current time, meta-bill
            // mode, zero amount allowed.
            val intent = Intent(this, CreateBillActivity::class.java)
            val bundle = Bundle().apply {
                putInt("index", 0)
                putLong("timestamp", DateTimeUtil.getCurrentTimeMillis())
                putBoolean("useForMetaBill", true)
                putBoolean("allowZeroAmount", true)
            }
            intent.putExtras(bundle)
            requestMetaBillLauncher.launch(intent)
        }

        bing.metaBillView.setOnClickListener {
            Log.d(tagString, "metaBillView click")
            onMetaBillViewClick()
        }

        bing.finishButton.setOnClickListener {
            onFinishButtonClick()
        }
    }

    private fun onMetaBillViewClick() {
        val intent = Intent(this, CreateBillActivity::class.java)
        // Maps the bill type to the editor tab, for example billType 3 gives index 2 and type 1
        // gives 0. metaBill is set here because this view is shown only after setupMetaBillView
        // found a bill.
        val index = when (metaBill!!.billType) {
            2 -> 1
            3 -> 2
            else -> 0
        }
        val billJson = JsonUtil.transformToJsonString(metaBill!!)
        val bundle = Bundle().apply {
            putInt("index", index)
            putString("billJson", billJson)
            putBoolean("useForMetaBill", true)
            putBoolean("allowZeroAmount", true)
        }
        intent.putExtras(bundle)

        requestMetaBillLauncher.launch(intent)
    }

    private fun onFinishButtonClick() {
        if (isEditingTemplate) {
            // Runs only after the user confirms. If metaBill is null, nothing is saved and the
            // screen stays open.
            MisUtil.showMessageConfirmAlert(MisUtil.getString(R.string.tip), "修改模板只对后面生成的账单有效，不影响已经生成的账单。") {
                metaBill?.let { bill ->
                    MisUtil.runOnBackground {
                        // 使用 metaBill 做元账单的更新
                        BillDal.update(bill)
                        // Saves the template object as it was passed in.
                        TemplateBillDal.update(requireOriginalTemplate)
                        OperationLogDal.uploadPendingLogs()

                        MisUtil.runOnMain {
                            EventBus.getDefault().post(TemplateUpdateEvent())
                            finish()
                        }
                    }
                }
            }
        } else {
            // Create mode needs a meta bill, otherwise a toast is shown and nothing is saved.
            val bill = metaBill ?: run {
                MisUtil.showToast("请添加元账单")
                return
            }
            MisUtil.runOnBackground {
                // 使用 metaBill 做元账单的插入
                bill.templateId = template.id
                BillDal.insert(bill)
                template.userId = UserDal.requireLoginUserId
                TemplateBillDal.insert(template)
                OperationLogDal.uploadPendingLogs()

                // The event is posted on the main thread so listeners can refresh before this
                // screen closes.
                MisUtil.runOnMain {
                    EventBus.getDefault().post(TemplateCreateEvent())
                    finish()
                }
            }
        }
    }
}
