/*
 * Shows the app's display and behaviour settings as switch rows and saves each change the user
 * makes. Most rows edit the model from SettingDal.requireSettingModel and pass it to
 * updateSettingModel. That method saves and re-syncs on a background thread, then posts
 * SyncSettingFromDbSuccessEvent and calls bind again on the main thread, so the views match the
 * stored state. The two reimbursement rows instead store flags through DataUtil and post the event
 * directly, without rebinding. The lateinit binding must be inflated in onCreate before setupUI,
 * bind or bindActions run, because all three read it.
 */
package com.talroro.jizhang.ui.activity

import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.PopupMenu
import com.talroro.jizhang.R
import com.talroro.jizhang.dal.OperationLogDal
import com.talroro.jizhang.dal.SettingDal
import com.talroro.jizhang.databinding.ActivitySettingBinding
import com.talroro.jizhang.event.SyncSettingFromDbSuccessEvent
import com.talroro.jizhang.model.SettingModel
import com.talroro.jizhang.ui.activity.base.BaseActivity
import com.talroro.jizhang.util.ActivityUtil
import com.talroro.jizhang.util.DataUtil
import com.talroro.jizhang.util.MisUtil
import org.greenrobot.eventbus.EventBus

class SettingActivity : BaseActivity() {

    private lateinit var bing: ActivitySettingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigned first, because reading the lateinit binding before this line throws
        // UninitializedPropertyAccessException.
        bing = ActivitySettingBinding.inflate(layoutInflater)
        setContentView(bing.root)
        setupUI()
        // Initial checked states are written before the consumers are attached in bindActions.
        bind()
        bindActions()
    }

    private fun setupUI() {
        bing.toolbar.title = MisUtil.getString(R.string.mine_setting)
        setSupportActionBar(this.bing.toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
    }

    /**
     * Copies the current stored values into the views; it also runs after every save made through
     * updateSettingModel.
     */
    internal fun bind() {
        val showBudgetOnHomePage = SettingDal.requireSettingModel.showBudgetOnHomePage
        bing.showBudgetView.checked = showBudgetOnHomePage

        val showCreateBillFab = SettingDal.requireSettingModel.showCreateBillFab
        bing.showCreateBillFabView.checked = showCreateBillFab

        val statisticDefaultCurrentYear = SettingDal.requireSettingModel.statisticDefaultCurrentYear
        bing.statisticTimeView.checked = statisticDefaultCurrentYear
        bing.statisticTimeView.setShowBottomLine(false)

        val fetchReimInCreateBillFlag = DataUtil.fetchReimInCreateBillFlag()
        bing.reimInCreateBillView.checked = fetchReimInCreateBillFlag

        val fetchReimInHomeFlag = DataUtil.fetchReimInHomeFlag()
        bing.reimInHomeView.checked = fetchReimInHomeFlag
        bing.reimInHomeView.setShowBottomLine(false)

        val vibrateEnabled = SettingDal.requireSettingModel.vibrateEnabled
        bing.vibrateView.checked = vibrateEnabled
        bing.vibrateView.setShowBottomLine(false)

        val amountSeparatorEnabled = SettingDal.requireSettingModel.amountSeparatorEnabled
        bing.amountSeparatorView.checked = amountSeparatorEnabled
        // Picks the separator text: type 2 shows the wan label with four-digit groups (1,0000.00).
        // Any other type, 1 included, shows the thousand label with three-digit groups (1,000.00).
        // When the separator is off, a fixed text is shown and the detail is cleared.
        if (amountSeparatorEnabled) {
            val amountSeparatorType = SettingDal.requireSettingModel.amountSeparatorType
            if (amountSeparatorType == 2) {
                bing.amountSeparatorTypeView.setInput(MisUtil.getString(R.string.separator_wan))
                bing.amountSeparatorTypeView.setDetail("示例：1,0000.00")
            } else {
                bing.amountSeparatorTypeView.setInput(MisUtil.getString(R.string.separator_thousand))
                bing.amountSeparatorTypeView.setDetail("示例：1,000.00")
            }
        } else {
            bing.amountSeparatorTypeView.setInput("未启用")
            bing.amountSeparatorTypeView.setDetail(null)
        }

        // Only the input part is hidden, so the row acts as a link and has no value to display.
        bing.systemPrivilegeView.setInputHidden(true)
    }

    private fun bindActions() {
        bing.showBudgetView.consumer = { b: Boolean ->
            run {
                // The model's field is set in place and the same object is then passed to
                // updateSettingModel for saving.
                val settingModel = SettingDal.requireSettingModel
                settingModel.showBudgetOnHomePage = b
                updateSettingModel(settingModel)
            }
        }

        bing.showCreateBillFabView.consumer = { b: Boolean ->
            run {
                val settingModel = SettingDal.requireSettingModel
                settingModel.showCreateBillFab = b
                updateSettingModel(settingModel)
            }
        }

        bing.statisticTimeView.consumer = { b: Boolean ->
            run {
                val settingModel = SettingDal.requireSettingModel
                settingModel.statisticDefaultCurrentYear = b
                updateSettingModel(settingModel)
            }
        }

        bing.reimInCreateBillView.consumer = { b: Boolean ->
            run {
                // These flags are not part of the setting model, so they skip updateSettingModel.
                // Posting the event alone lets listeners refresh, but this screen is not rebound.
                DataUtil.saveReimInCreateBillFlag(b)
                EventBus.getDefault().post(SyncSettingFromDbSuccessEvent())
            }
        }

        bing.reimInHomeView.consumer = { b: Boolean ->
            run {
                DataUtil.saveReimInHomeFlag(b)
                EventBus.getDefault().post(SyncSettingFromDbSuccessEvent())
            }
        }

        bing.vibrateView.consumer = { b: Boolean ->
            run {
                val settingModel = SettingDal.requireSettingModel
                settingModel.vibrateEnabled = b
                updateSettingModel(settingModel)
            }
        }

        bing.amountSeparatorView.consumer = { b: Boolean ->
            run {
                val settingModel = SettingDal.requireSettingModel
                settingModel.amountSeparatorEnabled = b
                updateSettingModel(settingModel)
            }
        }

        bing.amountSeparatorTypeView.setOnClickListener { view: View ->
            val thousand = MisUtil.getString(R.string.separator_thousand)
            val wan = MisUtil.getString(R.string.separator_wan)

            // The popup is anchored to the row's input view, and Gravity.END aligns it to that
            // view's end edge.
            val popupMenu = PopupMenu(this, bing.amountSeparatorTypeView.inputView)
            popupMenu.gravity = Gravity.END

            popupMenu.menu.add(thousand)
            popupMenu.menu.add(wan)

            // Choosing a separator type also turns the separator on
            popupMenu.setOnMenuItemClickListener { item: MenuItem ->
                val title = item.title
                val settingModel = SettingDal.requireSettingModel

                // Items are matched by title against the same strings that were added above. A
                // title matching neither leaves the model unchanged, yet it is still saved and the
                // handler still returns true.
                if (title == thousand) {
                    settingModel.amountSeparatorEnabled = true
                    settingModel.amountSeparatorType = 1
                } else if (title == wan) {
                    settingModel.amountSeparatorEnabled = true
                    settingModel.amountSeparatorType = 2
                }

                updateSettingModel(settingModel)
                true
            }

            popupMenu.show()
        }

        bing.systemPrivilegeView.setOnClickListener { view: View? ->
            ActivityUtil.startSystemPrivilegeActivity()
        }
    }

    private fun updateSettingModel(settingModel: SettingModel) {
        // Saving, reloading from the database and uploading pending logs run in this order off the
        // main thread. View and event work goes back to the main thread afterwards.
        MisUtil.runOnBackground {
            SettingDal.updateSettingModel(settingModel)

            SettingDal.syncSettingFromDb()

            OperationLogDal.uploadPendingLogs()

            MisUtil.runOnMain {
                EventBus.getDefault().post(SyncSettingFromDbSuccessEvent())

                // Rebinding shows the saved result. For example, choosing the wan item stores type
                // 2, so the row then shows the wan label with the 1,0000.00 example.
                bind()
            }
        }
    }

    companion object {
        @Deprecated("")
        private val tagString = SettingActivity::class.java.name
    }
}
