/*
 * Screen for turning automatic bookkeeping on and off and for its related options, each of which
 * is saved through DataUtil. onCreate registers with EventBus, builds the views, fills the
 * switches from stored settings and permission checks, and then attaches the handlers. Turning the
 * main switch on runs a fixed chain of permission checks. Any missing permission opens a dialog
 * that leads to the matching settings page, and the isEnablingAutoBill flag lets onResume re-run
 * the chain when the user comes back. The status row under the switch shows whether the service is
 * running or paused, and it is refreshed both locally and by events posted from elsewhere.
 */
package com.talroro.jizhang.ui.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.talroro.jizhang.R
import com.talroro.jizhang.dal.UserDal
import com.talroro.jizhang.databinding.ActivityAutoBillBinding
import com.talroro.jizhang.event.AutoBillStateUpdateEvent
import com.talroro.jizhang.service.YifeiAutoBillService
import com.talroro.jizhang.ui.activity.base.BaseActivity
import com.talroro.jizhang.util.ActivityUtil
import com.talroro.jizhang.util.DataUtil
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.util.PermissionUtil
import com.talroro.jizhang.util.RomUtil
import com.talroro.jizhang.viewmodel.AutoBillViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AutoBillActivity: BaseActivity() {
    private companion object {
        @Deprecated("")
        private val tagString: String = AutoBillActivity::class.java.name
    }

    private lateinit var bing: ActivityAutoBillBinding
    /**
     * Holds the single permission dialog that enableAutoBill may show. It is kept so a second
     * dialog is never stacked on top of a visible one, and it is dismissed once the permission it
     * asked for is found granted.
     */
    private var currentAlert: AlertDialog? = null
    /**
     * Set when the user switches auto-bill on and cleared when they switch it off or when every
     * check in enableAutoBill passes. While it is true, each onResume repeats the permission
     * checks.
     */
    private var isEnablingAutoBill = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister in onDestroy. The subscriber below reads bing, which is
        // assigned on the next lines.
        EventBus.getDefault().register(this)
        bing = ActivityAutoBillBinding
            .inflate(layoutInflater)
        setContentView(bing.root)
        setupUI()
        bind()
        bindActions()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }


    /**
     * Delivered on the main thread because the handler changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAutoBillStateUpdate(event: AutoBillStateUpdateEvent) {
        updateAutoBillStateView()
    }

    override fun onResume() {
        super.onResume()
        // The user may be returning from a settings page opened by one of the permission dialogs,
        // so the checks are run again to continue enabling.
        if (this.isEnablingAutoBill) {
            this.enableAutoBill()
        }
    }

    private fun setupUI() {
        this.bing.toolbar.title = MisUtil.getString(R.string.auto_bill)
        this.setSupportActionBar(this.bing.toolbar)
        this.supportActionBar?.setDisplayHomeAsUpEnabled(true)

        this.bing.enableAutoBillView.setShowBottomLine(true)
        this.bing.autoBillStopCheckView.setShowBottomLine(true)
        this.bing.repetitionOptionView.setShowBottomLine(true)
        this.bing.showSuccessTipView.setShowBottomLine(false)

        // Deferred through runOnMainDelayed. The tip appears only when the ROM check matches and
        // the stored flag is still set, and confirming it saves false so it is never shown again.
        MisUtil.runOnMainDelayed(0.5) {
            if (RomUtil.isMIUI() && DataUtil.fetchAutoBillShowMIUITip()) {
                MisUtil.showMessageConfirmAlert("MIUI 用户注意", "在MIUI设置app里搜索：支付保险箱，关闭对应app（例：微信、支付宝）的开关后，自动记账才能弹出来。") {
                    DataUtil.saveAutoBillShowMIUITip(false)
                }
            }
        }
    }

    private fun bind() {
        val autoBillEnabled = DataUtil.fetchAutoBillEnabled()

        // 授权状态
        val notificationEnabled = PermissionUtil.isNotificationEnabled(this)
        val drawOverlayEnabled = PermissionUtil.isDrawOverlayEnabled(this)
        val autoBillServiceRunning = PermissionUtil.isAutoBillServiceRunning(this)

        MisUtil.log(tagString, """
            autoBillEnabled: $autoBillEnabled,
            notificationEnabled: $notificationEnabled,
            drawOverlayEnabled: $drawOverlayEnabled,
            autoBillServiceRunning: $autoBillServiceRunning
        """.trimIndent())
        // The switch starts checked only if the stored flag, the overlay check and the service
        // check all pass. The notification result is only logged here, although enableAutoBill
        // does require it.
        if (autoBillEnabled && drawOverlayEnabled && autoBillServiceRunning) { // 全部授权
            this.bing.enableAutoBillView.checked = true
        } else { // 未授权，需要用户再次授权
            this.bing.enableAutoBillView.checked = false
        }

        // 是否停止检查
        val autoBillStopCheck = DataUtil.fetchAutoBillStopCheck()
        this.bing.autoBillStopCheckView.checked = autoBillStopCheck

        // 是否启用后台通知
        val autoBillNotificationEnabled = DataUtil.fetchAutoBillNotificationEnabled()
        this.bing.autoBillNotificationEnabledView.checked = autoBillNotificationEnabled

        // 记账重复弹出选项
        val autoBillRepetitionPop = DataUtil.fetchAutoBillRepetitionPop()
        this.bing.repetitionOptionView.checked = autoBillRepetitionPop

        // 记账成功是否显示提示
        val autoBillShowSuccessTip = DataUtil.fetchAutoBillShowSuccessTip()
        this.bing.showSuccessTipView.checked = autoBillShowSuccessTip

        // 记账指南
        this.bing.autoBillGuideView.setInput("建议阅读")

        // 自动记账的app
        this.bing.appsView.setInputHidden(true)
        this.bing.appsView.setDetail("配置识别哪些应用")

        this.bing.billsView.setInputHidden(true)

        this.updateAutoBillStateView()
    }

    /**
     * Called by bind, by the EventBus handler and at the end of enableAutoBill. It branches on the
     * switch's current checked state, not on the stored enabled flag.
     */
    private fun updateAutoBillStateView() {
        if (this.bing.enableAutoBillView.checked) { // 打开自动记账开关
            // autoBillShowSuccessTip底部背景改为白色
            bing.showSuccessTipView.background = MisUtil.getDrawable(R.color.colorWhite)
            bing.autoBillStateView.visibility = View.VISIBLE
            // A suspended service shows red paused text. Tapping this row, which is wired in
            // bindActions, flips the suspended state.
            val autoBillSuspended = DataUtil.fetchAutoBillSuspended()
            if (autoBillSuspended) {
                this.bing.autoBillStateView.setInput("已暂停", MisUtil.getColor(R.color.colorRed))
                this.bing.autoBillStateView.setDetail(getString(R.string.notification_text_suspended))
            } else {
                this.bing.autoBillStateView.setInput("已启用")
                this.bing.autoBillStateView.setDetail(getString(R.string.notification_text_started))
            }
        } else {
            // autoBillShowSuccessTip底部背景改为圆角
            bing.showSuccessTipView.background = MisUtil.getDrawable(R.drawable.shape_round_white_bottom)
            // autoBillStateView隐藏
            bing.autoBillStateView.visibility = View.GONE
        }

    }

    private fun bindActions() {
        // The lambda is labelled so the expired-membership case can return early after forcing the
        // switch back off.
        this.bing.enableAutoBillView.consumer = setConsumer@{ check ->
            if (check) {
                if (UserDal.requireLoginUser.isVipExpired) {
                    MisUtil.showVipExpiredAlert()
                    this.bing.enableAutoBillView.checked = false
                    return@setConsumer
                }
                // The flag is set before the checks run, so a failed check followed by a visit to
                // settings is resumed in onResume.
                this.isEnablingAutoBill = true
                this.enableAutoBill()
            } else {
                this.isEnablingAutoBill = false
                // Switching off hides the window through the view model, shuts the service down if
                // an instance is reachable, and stores false. Already-granted permissions are left
                // untouched.
                AutoBillViewModel.showWindow.postValue(false)

                // 关闭自动记账服务
                YifeiAutoBillService.ref?.get()?.shutdown()

                DataUtil.saveAutoBillEnabled(false)
            }
        }

        this.bing.autoBillStopCheckView.consumer = { check: Boolean -> DataUtil.saveAutoBillStopCheck(check) }

        this.bing.autoBillNotificationEnabledView.consumer = { setAutoBillNotificationEnabled(it) }

        this.bing.repetitionOptionView.consumer = { check: Boolean -> DataUtil.saveAutoBillRepetitionPop(check) }

        this.bing.showSuccessTipView.consumer = { check: Boolean -> DataUtil.saveAutoBillShowSuccessTip(check) }

        this.bing.autoBillGuideView.setOnClickListener {
            ActivityUtil.startWebActivity("https://docs.example/manual/autobill.html")
        }

        this.bing.appsView.setOnClickListener {
            ActivityUtil.startAutoBillAppsActivity()
        }

        this.bing.billsView.setOnClickListener {
            ActivityUtil.startRecognisedBillsActivity()
        }

        this.bing.autoBillStateView.setOnClickListener {
            // Does nothing when no service instance is reachable. Otherwise it sends start when
            // stored as suspended and suspend when running, so each tap toggles the state.
            YifeiAutoBillService.ref?.get()?.run {
                val action = if (DataUtil.fetchAutoBillSuspended()) {
                    this.actionStartAutoBill
                } else {
                    this.actionSuspendAutoBill
                }
                updateAutoBillState(action)
            }
        }

    }

    /**
     * The preference is always saved. A running service instance, if one is reachable, also shows
     * or cancels its notification immediately.
     */
    private fun setAutoBillNotificationEnabled(flag: Boolean) {
        DataUtil.saveAutoBillNotificationEnabled(flag)
        val service = YifeiAutoBillService.ref?.get()
        if (flag) {
            service?.showNotification()
        } else {
            service?.cancelNotification()
        }
    }

    /**
     * The checks run in a fixed order: notification, then overlay, then the accessibility service.
     * Each check that passes dismisses any open dialog. The first one that fails shows its dialog,
     * unchecks the switch and returns. For example, with notifications on and overlay off, the
     * overlay dialog appears. When the user comes back with overlay granted, onResume calls this
     * again, that dialog is dismissed, and the service check runs next.
     */
    private fun enableAutoBill() {
        val notificationEnabled = PermissionUtil.isNotificationEnabled(this)
        if (notificationEnabled) {
            currentAlert?.dismiss()
        } else { // 通知未开启，去开启
            // While an earlier dialog is still visible, this returns at once without replacing the
            // dialog or unchecking the switch.
            if (currentAlert?.isShowing == true) return

            currentAlert = MisUtil.getMessageConfirmAlert(MisUtil.getString(R.string.tip), "缺少通知栏权限。在打开的页面中寻找类似【通知管理】，点击后开启类似【允许通知】选项。", MisUtil.getString(R.string.setting), {
                PermissionUtil.toNotificationSettingPage(this)
            })

            currentAlert?.show()
            this.bing.enableAutoBillView.checked = false

            return
        }

        val drawOverlayEnabled = PermissionUtil.isDrawOverlayEnabled(this)
        if (drawOverlayEnabled) {
            currentAlert?.dismiss()
        } else { // 小悬浮窗权限未开启，去开启
            if (currentAlert?.isShowing == true) return

            currentAlert = MisUtil.getMessageConfirmAlert(MisUtil.getString(R.string.tip), "缺少悬浮窗权限。在打开的页面中寻找【一飞记账】，点击后开启类似【允许显示在其他应用的上层】选项。"
            , MisUtil.getString(R.string.setting), {
                PermissionUtil.toDrawOverlaySetting(this)
            })

            currentAlert?.show()
            this.bing.enableAutoBillView.checked = false

            return
        }

        val autoBillServiceRunning = PermissionUtil.isAutoBillServiceRunning(this)
        if (autoBillServiceRunning) {
            currentAlert?.dismiss()
        } else { // 自动记账服务未开启，去开启
            if (currentAlert?.isShowing == true) return

            currentAlert = MisUtil.getMessageConfirmAlert(MisUtil.getString(R.string.tip), MisUtil.getString(R.string.enable_auto_bill_message), MisUtil.getString(R.string.setting), {
                PermissionUtil.toAccessibilitySetting(this)
            })

            currentAlert?.show()
            this.bing.enableAutoBillView.checked = false

            return
        }

        // Reached only when all three checks pass. It checks the switch, stores enabled, clears
        // the retry flag so onResume stops repeating the checks, and refreshes the status row.
        this.bing.enableAutoBillView.checked = true

        DataUtil.saveAutoBillEnabled(true)

        this.isEnablingAutoBill = false

        this.updateAutoBillStateView()
    }

}
