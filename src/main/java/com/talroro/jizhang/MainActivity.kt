/*
 * Hosts the app's main screen: a bottom navigation bar swaps five lazily created fragments in one
 * container, and the toolbar title opens a year/month picker for whichever fragment is in front.
 * On a fresh create it loads the login user in the background. If the user is logged in but no
 * device id is stored, it fetches one and then either pulls operation logs or seeds a default
 * book, categories and setting, and finally calls doRebirth. Otherwise it shows the home fragment
 * and handles create-bill extras and shortcut actions. onResume drives the terms dialog, the
 * permission request, device validation and a one-time VIP alert.
 */
package com.talroro.jizhang

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.google.android.material.navigation.NavigationBarView
import com.gyf.immersionbar.ImmersionBar
import com.talroro.jizhang.api.CallUtil
import com.talroro.jizhang.dal.AccountBookDal
import com.talroro.jizhang.dal.CategoryDal
import com.talroro.jizhang.dal.OperationLogDal
import com.talroro.jizhang.dal.SettingDal
import com.talroro.jizhang.dal.UserDal
import com.talroro.jizhang.databinding.ActivityMainBinding
import com.talroro.jizhang.databinding.ViewMonthWheelsBinding
import com.talroro.jizhang.entity.AccountBook
import com.talroro.jizhang.entity.Category
import com.talroro.jizhang.entity.Setting
import com.talroro.jizhang.event.OperationLogSyncSuccessEvent
import com.talroro.jizhang.event.UserLoginEvent
import com.talroro.jizhang.interfaces.Action
import com.talroro.jizhang.interfaces.TimePickerTitleListener
import com.talroro.jizhang.model.SettingModel
import com.talroro.jizhang.ui.activity.base.BaseActivity
import com.talroro.jizhang.ui.fragment.AssetsFragment
import com.talroro.jizhang.ui.fragment.CalendarFragment
import com.talroro.jizhang.ui.fragment.HomeFragment
import com.talroro.jizhang.ui.fragment.MineFragment
import com.talroro.jizhang.ui.fragment.StatisticFragment
import com.talroro.jizhang.ui.fragment.base.BaseFragment
import com.talroro.jizhang.util.ActivityUtil
import com.talroro.jizhang.util.BitmapUtils
import com.talroro.jizhang.util.DataUtil
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.JsonUtil
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.util.StrUtil
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.analytics.MobclickAgent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Fragments report their title and whether the month arrow should appear through
 * onUpdateToolbarTitle, so the toolbar always reflects the fragment in front.
 */
class MainActivity : BaseActivity(), TimePickerTitleListener {
    private companion object {
        /**
         * Matched in onRequestPermissionsResult to mark the request round as finished.
         */
        private const val permissionRequestCode = 11
        /**
         * Serves both as the log tag and as the page name passed to MobclickAgent in onResume and
         * onPause.
         */
        val tagString = MainActivity::class.java.simpleName
    }

    /**
     * Assigned first thing in onCreate; every UI method reads it, so none of them may run before
     * the layout is inflated.
     */
    private lateinit var bing: ActivityMainBinding

    /**
     * Each fragment is created on first access and the same instance is reused afterwards, which
     * lets switchFragment and showTimePicker compare fragments by identity against frontFragment.
     */
    private val homeFragment by lazy { HomeFragment() }
    val calendarFragment by lazy { CalendarFragment() }
    private val assetsFragment by lazy { AssetsFragment() }
    val statisticFragment by lazy { StatisticFragment() }
    private val mineFragment by lazy { MineFragment() }
    /**
     * Assigned only in regToWx, which runs once the terms are agreed; shareToWechat reads it, so
     * calling that earlier would throw for an uninitialized lateinit.
     */
    private lateinit var wxApi: IWXAPI

    private var menu: Menu? = null

    /**
     * The fragment currently visible in R.id.frameLayout. It is null until setupFirstFragment runs
     * or onCreate restores it, and switchFragment does nothing while it is null.
     */
    private var frontFragment: Fragment? = null

    /**
     * Set to true when onCreate has already launched the create-bill screen from an intent extra
     * or a shortcut action.
     */
    internal var hasExtraAction = false
    /**
     * onResume can run again while the terms dialog is still open, so this flag prevents a second
     * dialog from stacking on top.
     */
    private var isTermsDialogShowing = false

    /**
     * 所有需要检查的权限
     */
    private val permissionsNeeded = arrayOf(
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_WIFI_STATE
    )

    // stores the denied permissions
    private lateinit var deniedPermissions: List<String>

    /**
     * Stays false until a result arrives for permissionRequestCode; until then every onResume
     * repeats either the permission request or the terms dialog.
     */
    private var permissionRequestFinished = false
    /**
     * Set when the user is sent to system settings; onResume only resets it.
     */
    private var settingVisited = false

    private val missingPermissionDialogCancelListener = DialogInterface.OnClickListener { _, _ -> }

    /**
     * Opens the system settings and records that the user went there.
     */
    private val missingPermissionDialogSettingListener = DialogInterface.OnClickListener { _, _ ->
        MisUtil.openSettings()
        settingVisited = true
    }

    /**
     * 找出未授予的权限
     */
    private fun findDeniedPermissions() {
        // A permission counts as denied when it is not granted, or when the system says a
        // rationale should be shown. Each call replaces deniedPermissions with a new list, so an
        // empty result means nothing is requested.
        val result = ArrayList<String>()
        for (perm in permissionsNeeded) {
            val denied = (ContextCompat.checkSelfPermission(this, perm)
                    != PackageManager.PERMISSION_GRANTED)
            val shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(this,
                    perm)
            if (denied || shouldShowRationale) {
                result += perm
            }
        }

        deniedPermissions = result
    }

    /**
     * Returns true for an empty array. Any single result other than PERMISSION_GRANTED makes it
     * return false.
     */
    private fun isAllPermissionsGranted(grantResults: IntArray): Boolean {
        for (result in grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }

        return true
    }

    /**
     * 权限申请
     */
    private fun requestPermissions() {
        // deniedPermissions is filled by findDeniedPermissions in onCreate, which must run first.
        // With an empty list no request is made, so onRequestPermissionsResult never fires,
        // permissionRequestFinished stays false, and each onResume comes back here and returns at
        // once.
        if (deniedPermissions.isEmpty()) {
            return
        }

        ActivityCompat.requestPermissions(this, deniedPermissions.toTypedArray(),
                permissionRequestCode)
    }

    /**
     * replace makes the home fragment the only content of the container. commitAllowingStateLoss
     * lets the commit go through even if the state has already been saved, since this runs from a
     * callback posted to the main thread.
     */
    internal fun setupFirstFragment() {
        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()
        frontFragment = homeFragment
        transaction.replace(R.id.frameLayout, homeFragment).commitAllowingStateLoss()
    }

    /**
     * There are three cases. Switching to a different fragment hides the current one and adds or
     * shows the target. Picking the fragment already in front scrolls it back with toTop. If from
     * is null and the target is not in front, nothing happens.
     */
    private fun switchFragment(from: Fragment?, to: BaseFragment) {
        val frontFragment = this.frontFragment
        if (frontFragment != to && from != null) {
            this.frontFragment = to

            val fm = supportFragmentManager
            val transaction = fm.beginTransaction()
            // A fragment added for the first time goes through its own lifecycle, so onShow is
            // called only for fragments that are already added.
            if (!to.isAdded) {
                transaction.hide(from).add(R.id.frameLayout, to).commitAllowingStateLoss()
            } else {
                transaction.hide(from).show(to).commitAllowingStateLoss()

                // 先执行挂起的事务，再调用 onShow
                fm.executePendingTransactions()
                to.onShow()
            }
        } else if (frontFragment == to) {
            to.toTop()
        }
    }

    /**
     * The flag guards against duplicates and is cleared only by the exit and agree buttons.
     * Because the dialog is not cancelable, one of them must be pressed.
     */
    private fun showTermsDialog() {
        if (isTermsDialogShowing) {
            return
        }

        isTermsDialogShowing = true

        val builder = AlertDialog.Builder(this, R.style.AlertDialog)
        builder.setTitle("服务协议和隐私政策")
        val message = "感谢你使用一飞记账。为了保护你的个人信息安全，我们将依据<a href=\"https://app.example/terms/terms-of-service.html\">《用户服务条款》</a>和<a href=\"https://app.example/terms/privacy-policy.html\">《隐私政策》</a>来帮助你了解：我们将如何收集个人信息，如何使用及存储个人信息，以及你享有的相关权力。如你同意，请点击“同意”，开始使用本应用。"
        // The message is HTML, so its anchors become link spans. After the dialog is shown, its
        // message view gets LinkMovementMethod so those links respond to taps.
        builder.setMessage(HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_LEGACY))
        builder.setNegativeButton(R.string.exit, termsDialogExitListener)
        builder.setPositiveButton(R.string.agree, termsDialogAgreeListener)
        builder.setCancelable(false)
        val dialog = builder.create()
        dialog.show()
        MisUtil.roundAlert(dialog)

        // The dialog's message view exists only after show(), so the lookup has to come after it;
        // the safe call tolerates a null view.
        val messageTextView = dialog.findViewById<TextView>(android.R.id.message)
        messageTextView?.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Declining the terms ends the activity and removes its task.
     */
    private val termsDialogExitListener = DialogInterface.OnClickListener { _, _ ->
        isTermsDialogShowing = false
        finishAndRemoveTask()
    }

    /**
     * Agreeing persists the choice, starts the permission request, runs the app-wide follow-up,
     * and then registers with WeChat through doWithTermsAgreed.
     */
    private val termsDialogAgreeListener = DialogInterface.OnClickListener { _, _ ->
        DataUtil.saveTermsAgreed(true)
        requestPermissions()
        isTermsDialogShowing = false
        AppDelegate.shared().doWithTermsAgreed()
        doWithTermsAgreed()
    }

    /**
     * GONE rather than INVISIBLE, so a hidden arrow takes no space beside the title.
     */
    override fun onUpdateToolbarTitle(title: String, showMonthDownArrow: Boolean) {
        bing.titleView.text = title

        if (showMonthDownArrow) {
            bing.monthDownArrow.visibility = View.VISIBLE
        } else {
            bing.monthDownArrow.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.bing = ActivityMainBinding.inflate(layoutInflater)
        setContentView(bing.root)

        // Registration lets onUserLogin receive UserLoginEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this)

        setSupportActionBar(bing.toolbar)

        // When the activity is recreated, FragmentManager restores the fragments itself, so only
        // the frame's visible fragment has to be found again.
        if (savedInstanceState == null) { // 仅首次创建时初始化数据
            // Reading the user from the database happens off the main thread; every UI step
            // afterwards is posted back with runOnMain.
            MisUtil.runOnBackground {
                // read from local
                UserDal.syncLoginUserFromDb()
                // This path is taken only for a logged-in user with no stored device id. Every
                // outcome, including failure, ends in doRebirth.
                if (UserDal.isLogin && DataUtil.fetchDeviceId() == null) {
                    CallUtil.reqGetDeviceId({
                        DataUtil.saveDeviceId(it)
                        // A returned id above 1 leads to pulling operation logs through syncLogs.
                        // An id of 1 or less seeds the default book, categories and setting
                        // locally.
                        if (it > 1) {
                            syncLogs { MisUtil.runOnMain { this.doRebirth() } } // read from cloud
                        } else {
                            MisUtil.runOnBackground {
                                setupDbData() // 创建默认的用户数据
                                MisUtil.runOnMain { this.doRebirth() }
                            }
                        }
                    }, {
                        MisUtil.runOnMain { this.doRebirth() }
                    })
                } else {
                    // In this path the app state is loaded from the database and the home fragment
                    // is shown directly, without doRebirth.
                    AppDelegate.shared().syncFromDb()
                    MisUtil.runOnMain {
                        setupFirstFragment()
                        // The openCreateBill extra and the three shortcut actions all open the
                        // create-bill screen, with types 0, 1 and 2 respectively. Any of them sets
                        // hasExtraAction.
                        intent.extras?.apply {
                            if(getBoolean("openCreateBill")) {
                                ActivityUtil.startCreateBillActivity(this@MainActivity, 0)
                                hasExtraAction = true
                            }
                        }
                        intent.action?.apply {
                            when(this) {
                                "shortcutTypePay" -> {
                                    ActivityUtil.startCreateBillActivity(this@MainActivity, 0)
                                    hasExtraAction = true
                                }
                                "shortcutTypeIncome" -> {
                                    ActivityUtil.startCreateBillActivity(this@MainActivity, 1)
                                    hasExtraAction = true
                                }
                                "shortcutTypeTransfer" -> {
                                    ActivityUtil.startCreateBillActivity(this@MainActivity, 2)
                                    hasExtraAction = true
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // The last fragment in frameLayout that is not hidden is the one that was in front
            // before recreation.
            frontFragment = supportFragmentManager.fragments.lastOrNull { it.id == R.id.frameLayout && !it.isHidden }
        }

        // This must run in onCreate because onResume and the agree listener call
        // requestPermissions, which reads the lateinit list.
        findDeniedPermissions()

        val bar = ImmersionBar.with(this)
        MisUtil.setupImmersionBar(bar)
        bar.init()

        setupUI()
        bindActions()

        // WeChat registration happens only after the terms are agreed, either here or from the
        // agree button.
        if (DataUtil.fetchTermsAgreed()) {
            doWithTermsAgreed()
        }
    }

    private fun doWithTermsAgreed() {
        regToWx()
    }

    /**
     * Creates the WeChat API handle and registers the app id. A receiver for WeChat's refresh
     * broadcast registers it again whenever that broadcast arrives.
     */
    private fun regToWx() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        wxApi = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID", true)
        // 将应用的appId注册到微信
        wxApi.registerApp("WECHAT_APP_ID")
        // 监听微信启动广播，重新注册到微信
        registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // 将该app注册到微信
                wxApi.registerApp("WECHAT_APP_ID")
            }
        }, IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"))
    }

    override fun onDestroy() {
        // Unregistering before super stops main-thread events from reaching an activity that is
        // being torn down.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
        MisUtil.log(tagString, "onDestroy")
        finishAndRemoveTask()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        MisUtil.log(tagString, "onSaveInstanceState")
    }

    private fun setupUI() {
        // Every selection first hides the app bar cover; only the mine tab shows it again, in
        // white. Returning true marks the item as selected, and an unknown id returns false.
        bing.bottomNav.setOnItemSelectedListener(object : NavigationBarView.OnItemSelectedListener {
            override fun onNavigationItemSelected(item: MenuItem): Boolean {
                hideAppBarCover()
                return when (item.itemId) {
                    R.id.navigation_home -> {
                        switchFragment(frontFragment, homeFragment)
                        true
                    }
                    R.id.navigation_cal -> {
                        switchFragment(frontFragment, calendarFragment)
                        true
                    }
                    R.id.navigation_stat -> {
                        switchFragment(frontFragment, statisticFragment)
                        true
                    }
                    R.id.navigation_assets -> {
                        // The assets tab sets its toolbar title here before switching.
                        onUpdateToolbarTitle(MisUtil.getString(R.string.title_assets_manage))
                        switchFragment(frontFragment, assetsFragment)
                        true
                    }
                    R.id.navigation_mine -> {
                        showAppBarCoverWithColor(R.color.colorWhite)
                        switchFragment(frontFragment, mineFragment)
                        true
                    }
                    else -> {
                        false
                    }
                }
            }
        })
        // A null tint list disables tinting, so the icons are drawn in their own colors.
        bing.bottomNav.itemIconTintList = null
    }

    private fun bindActions() {
        // The title and the arrow next to it both open the same month picker.
        bing.titleView.setOnClickListener {
            MisUtil.log(tagString, "action - titleView clicked")
            showTimePicker()
        }
        bing.monthDownArrow.setOnClickListener {
            MisUtil.log(tagString, "action - monthDownArrow clicked")
            showTimePicker()
        }
    }

    private fun showTimePicker() {
        // A logged-out user is sent to login instead. When any other fragment (assets or mine) is
        // in front, nothing opens.
        if (UserDal.isLogout) {
            ActivityUtil.startLoginActivity()
        } else {
            val isHomeFragment = frontFragment == homeFragment
            val isCalFragment = frontFragment == calendarFragment
            val isStatFragment = frontFragment == statisticFragment
            if (isCalFragment || isStatFragment || isHomeFragment) { // from cal, stat, home
                // The year wheel lists 115 entries. Index 0 maps to 1985 and index 114 maps to
                // 2099, and the same list turns a wheel index back into a year on confirm.
                val minDate = 1985
                val maxDate = 2099

                val yearArray = (minDate..maxDate).toList()
                val monthArray = (1..12).toList()

                // The three fragment flags are captured when the picker opens, so confirm acts on
                // the fragment that was in front at that moment.
                val dialog = MaterialDialog(this).apply {
                    title(null, "请选择月份")
                    customView(R.layout.view_month_wheels)
                    positiveButton(R.string.confirm) {
                        // The wheels' current indices map back through yearArray and monthArray.
                        // For example, year index 2 with month index 0 gives 1987 and 1.
                        val wheelBing = ViewMonthWheelsBinding.bind(it.getCustomView())
                        val year = yearArray[wheelBing.yearWheelview.currentItem]
                        val month = monthArray[wheelBing.monthWheelview.currentItem]
                        MisUtil.log(tagString, "action - 选中确定按钮: $year, $month")
                        if (isCalFragment) {
                            calendarFragment.scrollCalendarTo(year, month)
                        } else if (isHomeFragment) {
                            homeFragment.onSelectMonth(year, month)
                        } else {
                            // Only the statistic fragment distinguishes a whole-year choice from a
                            // single month, through the checkbox that is visible only for it.
                            if (wheelBing.wholeYearCheckbox.isChecked) {
                                statisticFragment.onSelectYear(year)
                            } else {
                                statisticFragment.onSelectMonth(year, month)
                            }
                        }
                    }
                    negativeButton(R.string.cancel) {
                        MisUtil.log(tagString, "action - negativeButton clicked")
                    }
                }

                // adapter should set here
                dialog.show()

                // Binding the dialog's custom view again gives access to the same wheels that the
                // confirm callback reads.
                val wheelBing = ViewMonthWheelsBinding.bind(dialog.getCustomView())

                wheelBing.yearWheelview.setCyclic(false)
                // If the fragment's year lies outside the range, no element matches and the wheel
                // stays at index 0, which is 1985.
                var yearIndex = 0
                val yearList = ArrayList<String>()
                yearArray.forEachIndexed { index, element ->
                    yearList += element.toString()
                    // The initial year comes from whichever fragment opened the picker: the
                    // calendar's visible year, or the home or statistic date model.
                    val isInitValue = if (isCalFragment) {
                        element == calendarFragment.calendarHeaderModel.visibleYear
                    } else if (isHomeFragment) {
                        element == homeFragment.dateComponentsModel.year
                    } else {
                        element == statisticFragment.dateComponentsModel.year
                    }

                    if (isInitValue) {
                        yearIndex = index
                    }
                }
                wheelBing.yearWheelview.adapter = ArrayWheelAdapter(yearList)
                wheelBing.yearWheelview.currentItem = yearIndex

                wheelBing.monthWheelview.setCyclic(false)
                var monthIndex = 0
                val monthList = ArrayList<String>()
                monthArray.forEachIndexed { index, element ->
                    monthList += element.toString()
                    if (isCalFragment) {
                        if (element == calendarFragment.calendarHeaderModel.visibleMonth) {
                            monthIndex = index
                        }
                    } else if (isHomeFragment) {
                        if (element == homeFragment.dateComponentsModel.month) {
                            monthIndex = index
                        }
                    } else {
                        // The statistic month is null in whole-year mode. The month wheel then
                        // falls back to the current month, and the checkbox below is pre-checked.
                        if (element == (statisticFragment.dateComponentsModel.month
                                        ?: DateTimeUtil.getCurrentMonth())) {
                            monthIndex = index
                        }
                    }
                }

                wheelBing.monthWheelview.adapter = ArrayWheelAdapter(monthList)
                wheelBing.monthWheelview.currentItem = monthIndex

                // For other fragments the checkbox keeps its layout visibility, and confirm never
                // reads it.
                if (isStatFragment) {
                    wheelBing.wholeYearCheckbox.visibility = View.VISIBLE
                    if (statisticFragment.dateComponentsModel.month == null) {
                        wheelBing.wholeYearCheckbox.isChecked = true
                    }
                }

            }
        }
    }

    override fun onResume() {
        super.onResume()
        MisUtil.log(tagString, "onResume")
        // Analytics page tracking starts only after the terms are agreed, matching the check in
        // onPause.
        if (DataUtil.fetchTermsAgreed()) {
            MobclickAgent.onPageStart(tagString)
        }

        // Until a permission result arrives, each resume either requests the permissions or shows
        // the terms dialog; the dialog's own flag keeps it from stacking.
        if (!permissionRequestFinished) {
            if (DataUtil.fetchTermsAgreed()) {
                requestPermissions()
            } else {
                showTermsDialog()
            }
        }

        if (settingVisited) {
            settingVisited = false
        }

        // The device is validated only for a logged-in user with a device id whose VIP has
        // expired.
        if (UserDal.isLogin && DataUtil.deviceIdAvailable && UserDal.requireLoginUser.isVipExpired) {
            validateDevice()
        }

        // The flag is cleared before anything else, so the alert appears at most once per time it
        // is set. The statFree call ignores both its success and its failure.
        if (AppDelegate.shared().getShouldShowFreeVipAlert() && UserDal.isLogin) {
            AppDelegate.shared().setShouldShowFreeVipAlert(false)
            CallUtil.reqStatFree({
                MisUtil.log(tagString, "statFree success")
            }, {
            })
            // vipType 0 picks the trial-expired title; every other value picks the general one.
            val title = if (UserDal.requireLoginUser.vipType == 0) {
                "体验 VIP 已到期"
            } else {
                "VIP 已到期"
            }
            val subject = "🎉🎉🎉「白嫖」永久会员活动来袭！凑十死党组队，立享永久特权！"

            val alertBuilder = AlertDialog.Builder(this, R.style.AlertDialog)
            alertBuilder.setTitle(title)
            alertBuilder.setMessage(subject)
            alertBuilder.setNegativeButton("没兴趣") { _, _ ->
                MisUtil.showToast("抱歉打扰，祝您幸福安康~")
            }
            alertBuilder.setPositiveButton("去组队") { _, _ -> ActivityUtil.startFreeVipActivity(this) }
            alertBuilder.setCancelable(false)
            val confirmDialog = alertBuilder.create()
            confirmDialog.show()
            MisUtil.roundAlert(confirmDialog)

        }
    }

    /**
     * A result of 0 shows the expiry alert, whose confirm button opens the join-VIP screen; any
     * other result does nothing.
     */
    private fun validateDevice() {
        CallUtil.reqValidateDevice {
            if (it == 0) {
                val title = if (UserDal.requireLoginUser.vipType == 0) {
                    "体验 VIP 已到期"
                } else {
                    "VIP 已到期"
                }

                MisUtil.showMessageConfirmAlert(title, "协同记账（多人用同一个账户记账）为 VIP 权益功能，你的 VIP 已到期。我们提供了多种方式，来继续你的 VIP 权益。", MisUtil.getString(R.string.go_check)
                ) { ActivityUtil.startJoinVipActivity() }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        if (DataUtil.fetchTermsAgreed()) {
            // Paired with onPageStart in onResume under the same terms check.
            MobclickAgent.onPageEnd(tagString)
        }
    }

    /**
     * An empty log list posts the success event right away, then after a 0.3 delay through MisUtil
     * dismisses the progress hud and runs completeAction. A non-empty list is passed, together
     * with the hud and the action, to OperationLogDal, which becomes responsible for both.
     */
    private fun syncLogs(completeAction: Action? = null) {
        CallUtil.reqSyncLogs(this, false) { list, hud ->
            if (list.isEmpty()) {
                EventBus.getDefault().post(OperationLogSyncSuccessEvent())

                MisUtil.runOnMainDelayed(0.3) {
                    hud?.dismiss()
                    completeAction?.run()
                }
            } else {
                OperationLogDal.handleSyncedLogs(list, hud, completeAction)
            }
        }
    }

    /**
     * This runs off the main thread and needs a logged-in user, since it reads requireLoginUserId.
     * It inserts a default book and makes it current. It then creates 26 categories of type 1 with
     * weights 1 to 26 and 9 of type 2 with weights 1 to 9. Finally it stores a setting pointing at
     * the book and uploads pending logs.
     */
    internal fun setupDbData() {
        val id = UserDal.requireLoginUserId
        val accountBook =
                AccountBook().apply { name = "默认账本"; userId = id; }
        AccountBookDal.insert(accountBook)

        AccountBookDal.current = accountBook

        // 创建默认分类
        setupDbCategory(StrUtil.categoryIcon("2001"), MisUtil.getString(R.string.cat_meals), 1, 1)
        setupDbCategory(StrUtil.categoryIcon("2004"), MisUtil.getString(R.string.cat_transportation), 1, 2)
        setupDbCategory(StrUtil.categoryIcon("9002"), MisUtil.getString(R.string.cat_coffee), 1, 3)
        setupDbCategory(StrUtil.categoryIcon("9003"), MisUtil.getString(R.string.cat_new_pay_3), 1, 4)
        setupDbCategory(StrUtil.categoryIcon("9001"), MisUtil.getString(R.string.cat_new_pay_1), 1, 5)
        setupDbCategory(StrUtil.categoryIcon("2002"), MisUtil.getString(R.string.cat_snacks), 1, 6)
        setupDbCategory(StrUtil.categoryIcon("2006"), MisUtil.getString(R.string.cat_children), 1, 7)
        setupDbCategory(StrUtil.categoryIcon("2003"), MisUtil.getString(R.string.cat_clothes), 1, 8)
        setupDbCategory(StrUtil.categoryIcon("2010"), MisUtil.getString(R.string.cat_study), 1, 9)
        setupDbCategory(StrUtil.categoryIcon("2020"), MisUtil.getString(R.string.cat_sport), 1, 10)
        setupDbCategory(StrUtil.categoryIcon("2011"), MisUtil.getString(R.string.cat_commodity), 1, 11)
        setupDbCategory(StrUtil.categoryIcon("2013"), MisUtil.getString(R.string.cat_makeup), 1, 12)
        setupDbCategory(StrUtil.categoryIcon("2012"), MisUtil.getString(R.string.cat_house), 1, 13)
        setupDbCategory(StrUtil.categoryIcon("2016"), MisUtil.getString(R.string.cat_car), 1, 14)
        setupDbCategory(StrUtil.categoryIcon("2021"), MisUtil.getString(R.string.cat_fees), 1, 15)
        setupDbCategory(StrUtil.categoryIcon("2017"), MisUtil.getString(R.string.cat_entertainment), 1, 16)
        setupDbCategory(StrUtil.categoryIcon("9014"), MisUtil.getString(R.string.cat_star), 1, 17)
        setupDbCategory(StrUtil.categoryIcon("2014"), MisUtil.getString(R.string.cat_medical), 1, 18)
        setupDbCategory(StrUtil.categoryIcon("2019"), MisUtil.getString(R.string.cat_it), 1, 19)
        setupDbCategory(StrUtil.categoryIcon("9010"), MisUtil.getString(R.string.cat_cell), 1, 20)
        setupDbCategory(StrUtil.categoryIcon("2007"), MisUtil.getString(R.string.cat_pet), 1, 21)
        setupDbCategory(StrUtil.categoryIcon("2009"), MisUtil.getString(R.string.cat_drink), 1, 22)
        setupDbCategory(StrUtil.categoryIcon("2018"), MisUtil.getString(R.string.cat_gift), 1, 23)
        setupDbCategory(StrUtil.categoryIcon("2015"), MisUtil.getString(R.string.cat_red_packet_pay), 1, 24)
        setupDbCategory(StrUtil.categoryIcon("2005"), MisUtil.getString(R.string.cat_travel), 1, 25)
        setupDbCategory(StrUtil.categoryIcon("2022"), MisUtil.getString(R.string.cat_other_pay), 1, 26)
        setupDbCategory(StrUtil.categoryIcon("3001"), MisUtil.getString(R.string.cat_salary), 2, 1)
        setupDbCategory(StrUtil.categoryIcon("a001"), MisUtil.getString(R.string.cat_new_income_1), 2, 2)
        setupDbCategory(StrUtil.categoryIcon("a003"), MisUtil.getString(R.string.cat_share), 2, 3)
        setupDbCategory(StrUtil.categoryIcon("a002"), MisUtil.getString(R.string.cat_new_income_2), 2, 4)
        setupDbCategory(StrUtil.categoryIcon("3002"), MisUtil.getString(R.string.cat_alimony), 2, 5)
        setupDbCategory(StrUtil.categoryIcon("3005"), MisUtil.getString(R.string.cat_stocks), 2, 6)
        setupDbCategory(StrUtil.categoryIcon("3004"), MisUtil.getString(R.string.cat_extra), 2, 7)
        setupDbCategory(StrUtil.categoryIcon("3003"), MisUtil.getString(R.string.cat_red_packet_income), 2, 8)
        setupDbCategory(StrUtil.categoryIcon("3006"), MisUtil.getString(R.string.cat_other_income), 2, 9)

        // The book's id is copied into the setting model and saved as the current book id only
        // after the book has been inserted.
        val settingModel =
                SettingModel().apply { this.accountBookId = accountBook.id }

        DataUtil.saveCurrentBookId(accountBook.id)

        val setting = Setting()
        setting.userId = id
        setting.modelJson = JsonUtil.transformToJsonString(settingModel)

        // The setting is inserted and also cached in SettingDal.setting, so later readers get it
        // without another database read.
        SettingDal.insert(setting)
        SettingDal.setting = setting

        OperationLogDal.uploadPendingLogs()
    }

    /**
     * type separates the two category groups, and positionWeight orders the categories within a
     * group.
     */
    private fun setupDbCategory(icon: String, name: String, type: Int, positionWeight: Int) {
        val category =
                Category().apply { this.icon = icon; this.name = name; userId = UserDal.requireLoginUserId; this.type = type; this.positionWeight=positionWeight }

        CategoryDal.insert(category)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        MisUtil.log(tagString, "onOptionsItemSelected: ${item.itemId}")
        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String>,
                                            grantResults: IntArray) {
        // Any result for this request code, granted or not, ends the per-resume request loop.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == permissionRequestCode) {
            permissionRequestFinished = true
        }
    }

    private fun showAppBarCoverWithColor(resId: Int) {
        bing.appBarCover.background = MisUtil.getDrawable(resId)
        bing.appBarCover.visibility = View.VISIBLE
    }

    private fun hideAppBarCover() {
        // INVISIBLE keeps the cover's layout space, so hiding it does not shift the views around
        // it.
        bing.appBarCover.visibility = View.INVISIBLE
    }

    /**
     * This is delivered on the main thread after login. Unlike onCreate it calls no doRebirth and
     * passes no failure callback, and it adds the shortcut items in every case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserLogin(event: UserLoginEvent) {
        if (DataUtil.fetchDeviceId() == null) {
            CallUtil.reqGetDeviceId({
                DataUtil.saveDeviceId(it)
                // This uses the same device-id rule as onCreate: above 1 pulls the logs, and 1 or
                // less seeds the defaults on a background thread.
                if (it > 1) {
                    syncLogs()
                } else {
                    MisUtil.runOnBackground {
                        // 创建默认的用户数据
                        setupDbData()
                    }
                }
            })
        } else {
            syncLogs()
        }
        AppDelegate.shared().addShortcutItems()
    }

    /**
     * scene is passed straight through as the WeChat request scene. The page link, texts and the
     * thumbnail from R.drawable.pyq_100 are fixed, and wxApi must already be set by regToWx.
     */
    fun shareToWechat(scene: Int) {
        val webPageObj = WXWebpageObject()
        webPageObj.webpageUrl = "https://app.example/invite/pyq.html"
        val wxMediaMessage = WXMediaMessage(webPageObj)
        wxMediaMessage.title = "自动化加持，省去90%记账时间，App自己会记账。"
        wxMediaMessage.description = "你相信记账能让你实现财富自由么？我也不信。"
        val thumbBmp = BitmapFactory.decodeResource(resources, R.drawable.pyq_100)
        wxMediaMessage.thumbData = BitmapUtils.bmpToByteArray(thumbBmp, true)

        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction("webpage")
        req.message = wxMediaMessage
        req.scene = scene
        wxApi.sendReq(req)
    }

    /**
     * The transaction id is the type followed by the current millisecond clock, for example
     * "webpage" plus that number; a null type gives the clock value alone.
     */
    private fun buildTransaction(type: String?): String {
        return if (type == null) System.currentTimeMillis().toString() else type + System.currentTimeMillis()
    }
}
