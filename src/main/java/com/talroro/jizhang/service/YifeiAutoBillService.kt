/*
 * Watches accessibility events from a fixed set of payment and shopping apps, flattens the active
 * window into a list of text leaves, and hands the first bill that a per-app finder recognizes to
 * a background task. currentBillTarget works as a busy flag. It is set just before a task is
 * dispatched, and while it is non-null every later event is ignored. It is cleared by
 * prepareAutoBillViewModel when a bill is dropped, and by floatWindowCancel, floatWindowSuccess
 * and otherReasonCancel. prepareAutoBillViewModel drops bills already handled recently, using a
 * key from package, target, amount and time, then fills AutoBillViewModel and asks the floating
 * window to show. An ongoing notification reflects the persisted suspended flag, and its tap sends
 * a CHANGE_STATE intent back to onStartCommand to toggle that flag.
 */
package com.talroro.jizhang.service

import android.accessibilityservice.AccessibilityService
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.talroro.jizhang.AppDelegate
import com.talroro.jizhang.MainActivity
import com.talroro.jizhang.R
import com.talroro.jizhang.dal.AssetDal
import com.talroro.jizhang.dal.CategoryDal
import com.talroro.jizhang.dal.UserDal
import com.talroro.jizhang.entity.AutoBillHelper
import com.talroro.jizhang.event.AutoBillStateUpdateEvent
import com.talroro.jizhang.model.AutoBillDto
import com.talroro.jizhang.model.NodeDto
import com.talroro.jizhang.util.DataUtil
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.EnvUtil
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.viewmodel.AutoBillViewModel
import java.lang.ref.WeakReference
import java.util.Date
import org.greenrobot.eventbus.EventBus

class YifeiAutoBillService : AccessibilityService(), LifecycleOwner {
    companion object {
        /**
         * Set in onCreate; a weak reference lets other code reach the running service without
         * keeping it alive after the system destroys it.
         */
        var ref: WeakReference<YifeiAutoBillService>? = null
        private val tagString = YifeiAutoBillService::class.java.simpleName

        /**
         * Compared with the root node's package name in onAccessibilityEvent to pick a finder;
         * events from any package not listed here never produce a bill.
         */
        const val packageWeixin = "com.tencent.mm"
        const val packageAlipay = "com.eg.android.AlipayGphone"
        const val packageUnionpay = "com.unionpay"
        const val packageJdJrapp = "com.jd.jrapp"
        const val packageTaobao = "com.taobao.taobao"
        const val packageTmall = "com.tmall.wireless"
        const val packageIdleFish = "com.taobao.idlefish"
        const val packageJingdong = "com.jingdong.app.mall"
        const val packageMeituan = "com.sankuai.meituan"
        const val packageMeiTake = "com.sankuai.meituan.takeoutnew"
    }

    /**
     * Taken from baseContext in onCreate; updateAutoBillState and onServiceConnected dereference
     * it with !!, so they rely on onCreate having run first.
     */
    private var appContext: Context? = null
    /**
     * Driven by hand from the service callbacks: ON_CREATE in onCreate, ON_START in
     * onServiceConnected, ON_STOP in onUnbind, ON_DESTROY in onDestroy.
     */
    private val mLifecycleRegistry = LifecycleRegistry(this)
    override val lifecycle: Lifecycle get() {
        return mLifecycleRegistry
    }

    /**
     * Non-null while a detected bill is being processed or shown; onAccessibilityEvent returns
     * early in that state, so only one bill is in flight at a time.
     */
    private var currentBillTarget: String? = null

    override fun onCreate() {
        super.onCreate()
        MisUtil.log(tagString, "onCreate")
        ref = WeakReference(this)
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        appContext = baseContext
    }

    /**
     * Used both to register the channel and to build the notification; on API 26 and later a
     * notification shows only on a channel registered under this id.
     */
    private val CHANNEL_ID = "501"

    /**
     * The notification's tap intent arrives here; the state changes only when the action is
     * CHANGE_STATE and a user is logged in, and START_STICKY asks the system to recreate the
     * service if it is killed.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        if (intent != null && intent.action == CHANGE_STATE && UserDal.isLogin) {
            // Intents with this action are expected to carry extras, as the ones built in
            // makeNotification always do.
            val extras = intent.extras!!
            // getInt returns 0 when the key is absent, and 0 equals actionSuspendAutoBill, so a
            // CHANGE_STATE intent without EXTRA_ACTION suspends auto billing.
            updateAutoBillState(extras.getInt(EXTRA_ACTION))
        }
        return START_STICKY
    }

    private val notificationId = 34501
    private val CHANGE_STATE = "CHANGE_STATE"
    private val EXTRA_ACTION = "EXTRA_ACTION"
    /**
     * makeNotification puts the opposite of the current state into the tap intent: 1 when
     * suspended (start), 0 when running (suspend).
     */
    val actionStartAutoBill = 1
    var actionSuspendAutoBill = 0
        private set

    /**
     * Any action value other than the start and suspend codes is ignored.
     */
    fun updateAutoBillState(action: Int) {
        if (action == actionStartAutoBill) {
            // The flag is saved before updateNotification because makeNotification reads it back
            // to choose the title, text and next action.
            DataUtil.saveAutoBillSuspended(false)
            updateNotification()
            MisUtil.showSystemToast(appContext!!, getString(R.string.notification_title_started))
        } else if (action == actionSuspendAutoBill) {
            DataUtil.saveAutoBillSuspended(true)
            updateNotification()
            MisUtil.showSystemToast(appContext!!, getString(R.string.notification_title_suspended))
        }
    }

    /**
     * Reports a successful start, then moves the lifecycle to STARTED before the background work
     * runs.
     */
    override fun onServiceConnected() {
        super.onServiceConnected()
        MisUtil.log(tagString, "onServiceConnected")
        MisUtil.showSystemToast(appContext!!, "一飞自动记账启动成功")
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)

        // The database sync runs off the main thread; for a logged-out user only the sync runs,
        // and the cache reset and main-thread follow-up are skipped.
        MisUtil.runOnBackground {
            AppDelegate.shared().syncFromDb()
            if (UserDal.isLogin) {
                AssetDal.resetCache()
                CategoryDal.resetCache()
                MisUtil.runOnMain(onServiceConnectedMainTask(this@YifeiAutoBillService))
            }
        }
    }

    /**
     * Notification channels exist only from Android O, so older versions skip this; creating a
     * channel whose id already exists does not change its importance, so repeated calls from
     * showNotification are harmless.
     */
    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = getString(R.string.yifei_auto_bill)
            val descriptionText = getString(R.string.auto_bill_channel_description)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(CHANNEL_ID, name, importance).apply {
                description = descriptionText
            }
            // Register the channel with the system
            val notificationManager: NotificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * Does nothing when the user has turned the auto-bill notification off, not even channel
     * creation.
     */
    fun showNotification() {
        if (!DataUtil.fetchAutoBillNotificationEnabled()) {
            return
        }

        createNotificationChannel()
        NotificationManagerCompat.from(this).notify(notificationId, makeNotification())
    }

    /**
     * Notifying with the same id replaces the notification on screen; the EventBus event lets
     * subscribers refresh their own view of the suspended state. This path does not check the
     * notification-enabled setting.
     */
    private fun updateNotification() {
        NotificationManagerCompat.from(this).notify(notificationId, makeNotification())
        EventBus.getDefault().post(AutoBillStateUpdateEvent())
    }

    /**
     * Called from onUnbind and shutdown so the ongoing notification does not outlive the service.
     */
    fun cancelNotification() {
        NotificationManagerCompat.from(this).cancel(notificationId)
    }

    /**
     * Builds the notification from the persisted flag. For example, when suspended is true, the
     * title and text are the suspended strings and the tap intent carries action 1, so a tap
     * restarts auto billing.
     */
    private fun makeNotification(): Notification {
        var title: String
        var text: String
        var buttonAction: Int
        val stopped = DataUtil.fetchAutoBillSuspended()
        if (stopped) {
            title = getString(R.string.notification_title_suspended)
            text = getString(R.string.notification_text_suspended)
            buttonAction = actionStartAutoBill
        } else {
            title = getString(R.string.notification_title_started)
            text = getString(R.string.notification_text_started)
            buttonAction = actionSuspendAutoBill
        }

        val intent = Intent(this, YifeiAutoBillService::class.java)
        intent.action = CHANGE_STATE
        intent.putExtra(EXTRA_ACTION, buttonAction)

        // FLAG_UPDATE_CURRENT makes the existing PendingIntent take the new EXTRA_ACTION, so the
        // tap always carries the latest opposite action.
        val pendingIntent =
            PendingIntent.getService(this,0, intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

        // Launcher-style intent: with RESET_TASK_IF_NEEDED it brings the app's existing task
        // forward instead of starting a fresh one.
        val intent2 = Intent(this, MainActivity::class.java)
        intent2.setAction(Intent.ACTION_MAIN)
        intent2.addCategory(Intent.CATEGORY_LAUNCHER)
        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)

        val pendingIntent2 =
            PendingIntent.getActivity(this,0, intent2,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

        // Starts MainActivity in a cleared task with the openCreateBill extra. Both activity
        // PendingIntents use request code 0, but this intent has no action or category while
        // intent2 has MAIN and LAUNCHER, so the two are kept as distinct PendingIntents.
        val intent3 = Intent(this, MainActivity::class.java)
        intent3.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent3.putExtra("openCreateBill", true)

        val pendingIntent3 =
            PendingIntent.getActivity(this,0, intent3,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

        // Ongoing and not auto-cancelled, so the user cannot swipe it away and tapping it does not
        // remove it; the body tap toggles the state and the two buttons open the app or the
        // create-bill screen.
        val builder = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.icon_notification_square)
            .setContentTitle(title)
            .setContentText(text)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setOngoing(true)
            .setAutoCancel(false)
            .setShowWhen(false)
            .setContentIntent(pendingIntent)
            .addAction(0, getString(R.string.open_app), pendingIntent2)
            .addAction(0, getString(R.string.create_bill), pendingIntent3)

        return builder.build()
    }


    /**
     * Flow: skip when logged out or suspended, resolve a usable root node, skip while a bill is in
     * flight, collect text leaves, then try the finders of the matching app in a fixed order; the
     * first finder that returns a dto wins.
     */
    override fun onAccessibilityEvent(event: AccessibilityEvent?) {
        if (UserDal.isLogout || DataUtil.fetchAutoBillSuspended()) {
            return
        }

        // No active window means nothing can be read, so the event is dropped.
        var rootNode: AccessibilityNodeInfo? = rootInActiveWindow ?: return

        if (EnvUtil.isDevEnv()) {
            MisUtil.log(tagString, "rootNode.className: ${rootNode!!.className}")
            MisUtil.log(tagString, "rootNode.isVisibleToUser: ${rootNode!!.isVisibleToUser}")
        }

        // When the active root has no class name or is not visible to the user, the event's source
        // node is used instead; if that is also null, the event is dropped below.
        rootNode = if (rootNode!!.className == null || !rootNode!!.isVisibleToUser) {
            event?.source
        } else {
            rootNode
        }

        if (rootNode == null) {
            return
        }

        // Checked after root resolution but before the tree walk, so no traversal cost is paid
        // while a bill is pending.
        if (currentBillTarget != null) {
            return
        }

        val allLeafNodes = mutableListOf<NodeDto>()
        // The call counter is shared across the recursion and must be reset before each walk, or
        // an earlier walk's count would cut this one short.
        findLeafNodesCallTimes = 0
        findLeafNodes(rootNode, allLeafNodes)

        if (EnvUtil.isDevEnv()) {
            MisUtil.log(tagString, "Event: $event")
            MisUtil.log(tagString, "Activity: ${event?.className}")
            MisUtil.log(tagString, "RootNode: $rootNode")
            MisUtil.log(tagString, "PackageName: ${rootNode.packageName}")
            MisUtil.log(tagString, "allLeafNodes.count(): ${allLeafNodes.size}")
            for (node in allLeafNodes) {
                MisUtil.log(tagString, "node text: ${node.text}")
            }
        }

        val packageName = rootNode.packageName
        // A null or blank package cannot match any app constant, so returning here only skips the
        // comparisons.
        if (packageName == null || packageName.isBlank()) {
            return
        }

        // For WeChat the order matters: the bill-detail finder and its V2 fallback run first, then
        // withdraw detail, red-packet detail, transfer out, transfer in, red packet out and in,
        // withdraw and scan. A screen matching several finders is handled by the earliest one.
        if (packageName == packageWeixin && DataUtil.fetchAutoBillWeixinEnabled()) {
            var dtoBillDetail = FinderWeixin.findBillDtoBillDetail(allLeafNodes)
            if (dtoBillDetail == null) {
                dtoBillDetail = FinderWeixin.findBillDtoBillDetailV2(allLeafNodes)
            }
            if (dtoBillDetail != null) {
                // The busy flag is set before the background task starts, so events arriving while
                // the task runs return early at the busy check.
                currentBillTarget = dtoBillDetail.billTarget
                dtoBillDetail.appPackage = packageName.toString()

                // Only the WeChat bill-detail path fills in extra fields from the leaves before
                // dispatch.
                FinderWeixin.findBillDetailOtherInfo(allLeafNodes, dtoBillDetail)
                MisUtil.consoleLogAutoBillDto(dtoBillDetail, "FinderWeixin dtoBillDetail")
                MisUtil.runOnBackground(weixinBillDetailTask(dtoBillDetail, this))
                return
            }
            val dtoDetailWithdraw = FinderWeixin.findBillDtoBillDetailWithdraw(allLeafNodes)
            if (dtoDetailWithdraw != null) {
                currentBillTarget = dtoDetailWithdraw.billTarget
                dtoDetailWithdraw.appPackage = packageName.toString()

                MisUtil.consoleLogAutoBillDto(dtoDetailWithdraw, "FinderWeixin dtoDetailWithdraw")
                MisUtil.runOnBackground(weixinDetailWithdrawTask(dtoDetailWithdraw, this))
                return
            }
            val dtoDetailHongbao = FinderWeixin.findBillDtoBillDetailHongbao(allLeafNodes)
            if (dtoDetailHongbao != null) {
                currentBillTarget = dtoDetailHongbao.billTarget
                dtoDetailHongbao.appPackage = packageName.toString()
                MisUtil.consoleLogAutoBillDto(dtoDetailHongbao, "FinderWeixin dtoDetailHongbao")
                MisUtil.runOnBackground(weixinDetailHongbaoTask(dtoDetailHongbao, this))
                return
            }
            val dtoTransferOut = FinderWeixin.findBillDtoTransferOut(allLeafNodes)
            if (dtoTransferOut != null) {
                currentBillTarget = dtoTransferOut.billTarget
                dtoTransferOut.appPackage = packageName.toString()

                MisUtil.consoleLogAutoBillDto(dtoTransferOut, "FinderWeixin dtoTransferOut")
                MisUtil.runOnBackground(weixinTransferOutTask(dtoTransferOut, this))
                return
            }

            val dtoTransferIn = FinderWeixin.findBillDtoTransferIn(allLeafNodes)
            if (dtoTransferIn != null) {
                currentBillTarget = dtoTransferIn.billTarget
                dtoTransferIn.appPackage = packageName.toString()

                MisUtil.consoleLogAutoBillDto(dtoTransferIn, "FinderWeixin dtoTransferIn")
                MisUtil.runOnBackground(weixinTransferInTask(dtoTransferIn, this))
                return
            }

            val dtoHongbaoOut = FinderWeixin.findBillDtoHongbaoOut(allLeafNodes)
            if (dtoHongbaoOut != null) {
                currentBillTarget = dtoHongbaoOut.billTarget
                dtoHongbaoOut.appPackage = packageName.toString()

                MisUtil.consoleLogAutoBillDto(dtoHongbaoOut, "FinderWeixin dtoHongbaoOut")
                MisUtil.runOnBackground(weixinHongbaoOutTask(dtoHongbaoOut, this))
                return
            }

            val dtoHongbaoIn = FinderWeixin.findBillDtoHongbaoIn(allLeafNodes)
            if (dtoHongbaoIn != null) {
                currentBillTarget = dtoHongbaoIn.billTarget
                dtoHongbaoIn.appPackage = packageName.toString()
                MisUtil.consoleLogAutoBillDto(dtoHongbaoIn, "FinderWeixin dtoHongbaoIn")
                MisUtil.runOnBackground(weixinHongbaoInTask(dtoHongbaoIn, this))
                return
            }

            val dtoWithdraw = FinderWeixin.findBillDtoWithdraw(allLeafNodes)
            if (dtoWithdraw != null) {
                currentBillTarget = dtoWithdraw.billTarget
                dtoWithdraw.appPackage = packageName.toString()

                MisUtil.consoleLogAutoBillDto(dtoWithdraw, "FinderWeixin dtoWithdraw")
                MisUtil.runOnBackground(weixinWithdrawTask(dtoWithdraw, this))
                return
            }
            val dtoScan = FinderWeixin.findBillDtoScan(allLeafNodes)
            if (dtoScan != null) {
                currentBillTarget = dtoScan.billTarget
                dtoScan.appPackage = packageName.toString()

                MisUtil.consoleLogAutoBillDto(dtoScan, "FinderWeixin dtoScan")

                MisUtil.runOnBackground(weixinScanTask(dtoScan, this))
                return
            }
        } else if (packageName == packageAlipay && DataUtil.fetchAutoBillAlipayEnabled()) {
            val dtoBillDetail = FinderAlipay.findBillDtoBillDetail(allLeafNodes)
            if (dtoBillDetail != null) {
                currentBillTarget = dtoBillDetail.billTarget
                dtoBillDetail.appPackage = packageName.toString()
                MisUtil.consoleLogAutoBillDto(dtoBillDetail, "FinderAlipay dtoBillDetail")
                MisUtil.runOnBackground(alipayBillDetailTask(dtoBillDetail, this))
                return
            }
            val dtoDetailWithdraw = FinderAlipay.findBillDtoBillDetailWithdraw(allLeafNodes)
            if (dtoDetailWithdraw != null) {
                currentBillTarget = dtoDetailWithdraw.billTarget
                dtoDetailWithdraw.appPackage = packageName.toString()
                MisUtil.consoleLogAutoBillDto(dtoDetailWithdraw, "FinderAlipay dtoDetailWithdraw")
                MisUtil.runOnBackground(alipayDetailWithdrawTask(dtoDetailWithdraw, this))
                return
            }
            val dtoTransferOut = FinderAlipay.findBillDtoTransferOut(allLeafNodes)
            if (dtoTransferOut != null) {
                currentBillTarget = dtoTransferOut.billTarget
                dtoTransferOut.appPackage = packageName.toString()
                MisUtil.consoleLogAutoBillDto(dtoTransferOut, "FinderAlipay dtoTransferOut")
                MisUtil.runOnBackground(alipayTransferOutTask(dtoTransferOut, this))
                return
            }
            val dtoHongbaoOut = FinderAlipay.findBillDtoHongbaoOut(allLeafNodes)
            if (dtoHongbaoOut != null) {
                currentBillTarget = dtoHongbaoOut.billTarget
                dtoHongbaoOut.appPackage = packageName.toString()
                MisUtil.consoleLogAutoBillDto(dtoHongbaoOut, "FinderAlipay dtoHongbaoOut")
                MisUtil.runOnBackground(alipayHongbaoOutTask(dtoHongbaoOut, this))
                return
            }
            val dtoHongbaoIn = FinderAlipay.findBillDtoHongbaoIn(allLeafNodes)
            if (dtoHongbaoIn != null) {
                currentBillTarget = dtoHongbaoIn.billTarget
                dtoHongbaoIn.appPackage = packageName.toString()
                MisUtil.consoleLogAutoBillDto(dtoHongbaoIn, "FinderAlipay dtoHongbaoIn")
                MisUtil.runOnBackground(alipayHongbaoInTask(dtoHongbaoIn, this))
                return
            }
            val dtoWithdraw = FinderAlipay.findBillDtoWithdraw(allLeafNodes)
            if (dtoWithdraw != null) {
                currentBillTarget = dtoWithdraw.billTarget
                dtoWithdraw.appPackage = packageName.toString()
                MisUtil.consoleLogAutoBillDto(dtoWithdraw, "FinderAlipay dtoWithdraw")
                MisUtil.runOnBackground(alipayWithdrawTask(dtoWithdraw, this))
                return
            }
            val dtoScan = FinderAlipay.findBillDtoScan(allLeafNodes)
            if (dtoScan != null) {
                currentBillTarget = dtoScan.billTarget
                dtoScan.appPackage = packageName.toString()
                MisUtil.consoleLogAutoBillDto(dtoScan, "FinderAlipay dtoScan")
                MisUtil.runOnBackground(alipayScanTask(dtoScan, this))
                return
            }
        } else if (packageName == packageUnionpay && DataUtil.fetchAutoBillUnionpayEnabled()) {
            val dtoBillDetail = FinderUnionpay.findBillDtoBillDetail(allLeafNodes)
            if (dtoBillDetail != null) {
                currentBillTarget = dtoBillDetail.billTarget
                dtoBillDetail.appPackage = packageName.toString()
                MisUtil.consoleLogAutoBillDto(dtoBillDetail, "FinderUnionpay dtoBillDetail")
                MisUtil.runOnBackground(unionpayBillDetailTask(dtoBillDetail, this))
                return
            }
            val dtoTransferOut = FinderUnionpay.findBillDtoTransferOut(allLeafNodes)
            if (dtoTransferOut != null) {
                currentBillTarget = dtoTransferOut.billTarget
                dtoTransferOut.appPackage = packageName.toString()
                MisUtil.consoleLogAutoBillDto(dtoTransferOut, "FinderUnionpay dtoTransferOut")
                MisUtil.runOnBackground(unionpayTransferOutTask(dtoTransferOut, this))
                return
            }
            val dtoScan = FinderUnionpay.findBillDtoScan(allLeafNodes)
            if (dtoScan != null) {
                currentBillTarget = dtoScan.billTarget
                dtoScan.appPackage = packageName.toString()
                MisUtil.consoleLogAutoBillDto(dtoScan, "FinderUnionpay dtoScan")
                MisUtil.runOnBackground(unionpayScanTask(dtoScan, this))
                return
            }
        } else if (packageName == packageJdJrapp && DataUtil.fetchAutoBillJdJrappEnabled()) {
            val dtoScan = FinderJdJrapp.findBillDtoScan(allLeafNodes)
            if (dtoScan != null) {
                currentBillTarget = dtoScan.billTarget
                dtoScan.appPackage = packageName.toString()
                MisUtil.consoleLogAutoBillDto(dtoScan, "FinderJdJrapp dtoScan")
                MisUtil.runOnBackground(jdJrappScanTask(dtoScan, this))
                return
            }
            val dtoBillDetail = FinderJdJrapp.findBillDtoBillDetail(allLeafNodes)
            if (dtoBillDetail != null) {
                currentBillTarget = dtoBillDetail.billTarget
                dtoBillDetail.appPackage = packageName.toString()
                MisUtil.consoleLogAutoBillDto(dtoBillDetail, "FinderJdJrapp dtoBillDetail")
                MisUtil.runOnBackground(jdJrappBillDetailTask(dtoBillDetail, this))
                return
            }
        } else if (packageName == packageTaobao && DataUtil.fetchAutoBillTaobaoEnabled()) {
            val dto = FinderTaobao.findBillDto(allLeafNodes)
            if (dto != null) {
                currentBillTarget = dto.billTarget
                dto.appPackage = packageName.toString()
                MisUtil.consoleLogAutoBillDto(dto, "FinderTaobao dto")
                MisUtil.runOnBackground(taobaoTask(dto, this))
                return
            }
        } else if (packageName == packageTmall && DataUtil.fetchAutoBillTmallEnabled()) {
            val dto = FinderTmall.findBillDto(allLeafNodes)
            if (dto != null) {
                currentBillTarget = dto.billTarget
                dto.appPackage = packageName.toString()
                MisUtil.consoleLogAutoBillDto(dto, "FinderTmall dto")
                MisUtil.runOnBackground(tmallTask(dto, this))
                return
            }
        } else if (packageName == packageIdleFish && DataUtil.fetchAutoBillIdleFishEnabled()) {
            val dto = FinderIdleFish.findBillDto(allLeafNodes)
            if (dto != null) {
                currentBillTarget = dto.billTarget
                dto.appPackage = packageName.toString()
                MisUtil.consoleLogAutoBillDto(dto, "FinderIdleFish dto")
                MisUtil.runOnBackground(idleFishTask(dto, this))
                return
            }
        } else if (packageName == packageJingdong && DataUtil.fetchAutoBillJingdongEnabled()) {
            val dto = FinderJingdong.findBillDto(allLeafNodes)
            if (dto != null) {
                currentBillTarget = dto.billTarget
                dto.appPackage = packageName.toString()
                MisUtil.consoleLogAutoBillDto(dto, "FinderJingdong dto")
                MisUtil.runOnBackground(jingdongTask(dto, this))
                return
            }
            val billDetailDto = FinderJingdong.findBillDtoBillDetail(allLeafNodes)
            if (billDetailDto != null) {
                currentBillTarget = billDetailDto.billTarget
                billDetailDto.appPackage = packageName.toString()
                MisUtil.consoleLogAutoBillDto(billDetailDto, "FinderJingdong dtoBillDetail")
                MisUtil.runOnBackground(jingdongBillDetailTask(billDetailDto, this))
                return
            }
        } else if (packageName == packageMeituan && DataUtil.fetchAutoBillMeituanEnabled()) {
            val dto = FinderMeituan.findBillDto(allLeafNodes)
            if (dto != null) {
                currentBillTarget = dto.billTarget
                dto.appPackage = packageName.toString()

                MisUtil.consoleLogAutoBillDto(dto, "FinderMeituan dto")
                MisUtil.runOnBackground(meituanTask(dto, this))
                return
            }
        } else if (packageName == packageMeiTake && DataUtil.fetchAutoBillMeiTakeEnabled()) {
            val dto = FinderMeiTake.findBillDto(allLeafNodes)
            if (dto != null) {
                currentBillTarget = dto.billTarget
                dto.appPackage = packageName.toString()

                MisUtil.consoleLogAutoBillDto(dto, "FinderMeiTake dto")
                MisUtil.runOnBackground(meiTakeTask(dto, this))
                return
            }
        }
    }

    /**
     * Synchronized on the service instance, so concurrent callers cannot interleave their lookups
     * and updates of billHandledMap within this method. Every early return clears
     * currentBillTarget, so a dropped bill does not leave the service stuck in the busy state.
     */
    @Synchronized
    internal fun prepareAutoBillViewModel(
        billDto: AutoBillDto,
        helper: AutoBillHelper?,
        billExists: Boolean
    ) {
        // See handledMapKey: a bill created within the last minute gets a key without its creation
        // time.
        val key = handledMapKey(billDto.appPackage,
            billDto.billTarget,
            billDto.amount,
            billDto.createTime
        )
        val exist = billHandledMap[key]

        if (EnvUtil.isDevEnv()) {
            Log.d(tagString, "重复弹窗测试 - amount ${billDto.amount}, value $exist")
        }

        // A key seen before is dropped if it was last recorded less than the window ago: 20 s in
        // the dev environment, 5 minutes otherwise. For example, the same transfer recorded 2
        // minutes ago gives 120000 < 300000 and is dropped in production, while one recorded 6
        // minutes ago gives 360000 and is shown again.
        if (exist != null) {
            val lastHandled = DateTimeUtil.parseDateStringUltra(exist)
            val next = Date()
            val interval = DateTimeUtil.intervalInMilli(lastHandled, next)

            val depsBillInterval = if (EnvUtil.isDevEnv()) {
                20 * 1000
            } else {
                5 * 60 * 1000
            }

            if (EnvUtil.isDevEnv()) {
                Log.d(tagString, "重复弹窗测试 - amount ${billDto.amount}, interval $interval")
            }

            if (interval < depsBillInterval) {
                if (EnvUtil.isProdEnv()) {
                    currentBillTarget = null
                    return
                } else if (EnvUtil.isDevEnv()) {
                    currentBillTarget = null
                    return
                }
            } else {
                // The stored time is refreshed only when the bill is accepted, so it always marks
                // the last time the bill passed this check.
                val value = DateTimeUtil.dateStringForParse(Date())
                billHandledMap[key] = value
            }
        } else {
            // The first sighting of a key stores the current time in the string format that
            // parseDateStringUltra reads back.
            val value = DateTimeUtil.dateStringForParse(Date())
            billHandledMap[key] = value
        }

        // 是否需要弹窗？
        if (!DataUtil.fetchAutoBillRepetitionPop() && billExists) {
            currentBillTarget = null
            return
        }

        // reset() clears the previous bill first so no field from it leaks into this one. billType
        // always comes from the dto; with a helper, category, asset ids and bookId come from the
        // helper, otherwise from the dto, and bookId is left at its reset value.
        AutoBillViewModel.apply {
            reset()
            this.billTarget = billDto.billTarget
            this.createTime = billDto.createTime
            this.remark = billDto.remark
            this.amount = billDto.amount
            this.serviceCharge = billDto.serviceCharge
            this.discount = billDto.discount
            this.appPackage = billDto.appPackage
            this.billNo = billDto.billNo
            this.billExists = billExists
            // The view model holds the service only weakly, so it can call back (for example
            // floatWindowCancel or floatWindowSuccess) without keeping the service alive.
            this.autoBillServiceRef = WeakReference(this@YifeiAutoBillService)
            this.errorMsg = billDto.errorMsg

            if (helper == null) {
                this.billType = billDto.billType
                this.assetId = billDto.assetId
                this.fromAssetId = billDto.fromAssetId
                this.toAssetId = billDto.toAssetId
                this.categoryId = billDto.categoryId
            } else {
                this.categoryId = helper.categoryId
                this.billType = billDto.billType
                this.assetId = helper.assetId
                this.fromAssetId = helper.fromAssetId
                this.toAssetId = helper.toAssetId
                this.bookId = helper.bookId
            }
            // postValue can be called from a background thread and delivers the value on the main
            // thread.
            showWindow.postValue(true)
        }
    }

    /**
     * A field rather than a local so that every recursive call of one traversal shares the same
     * count.
     */
    private var findLeafNodesCallTimes = 0
    /**
     * Depth-first walk that collects only leaf nodes with non-blank text. It stops after 100 calls
     * per traversal, and a node with more than 100 children is skipped together with its whole
     * subtree. For example, a root with three leaf children costs 4 calls and yields up to 3
     * entries.
     */
    private fun findLeafNodes(targetNode: AccessibilityNodeInfo?, allLeafNodes: MutableList<NodeDto>) {
        findLeafNodesCallTimes++
        if (findLeafNodesCallTimes > 100) {
            return
        }

        if (targetNode == null || targetNode.className == null) {
            return
        }

        val count = targetNode.childCount
        if (count > 100) {
            return
        }

        if (count == 0) {
            val currentDto = NodeDto()
            val text = targetNode.text
            // The node's text is preferred, and contentDescription is the fallback when the text
            // is null or blank; a leaf whose both values are blank is not added.
            if (text != null && !text.isBlank()) {
                currentDto.text = targetNode.text
            }

            if (currentDto.text == null || currentDto.text!!.isBlank()) {
                currentDto.text = targetNode.contentDescription
            }

            if (currentDto.text != null && !currentDto.text!!.isBlank()) {
                allLeafNodes.add(currentDto)
            }
        } else {
            for (i in 0 until count) {
                findLeafNodes(targetNode.getChild(i), allLeafNodes)
            }
        }
    }

    /**
     * Only logged; no in-flight bill is cancelled here.
     */
    override fun onInterrupt() {
        MisUtil.log(tagString, "onInterrupt")
    }

    /**
     * Stops the lifecycle and removes the ongoing notification when the system unbinds the
     * accessibility service.
     */
    override fun onUnbind(intent: Intent?): Boolean {
        MisUtil.log(tagString, "onUnbind")
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        cancelNotification()
        return super.onUnbind(intent)
    }

    override fun onDestroy() {
        MisUtil.log(tagString, "onUnbind")
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        super.onDestroy()
    }

    /**
     * Stops the floating-window service, removes the notification, then disableSelf turns this
     * accessibility service off.
     */
    fun shutdown() {
        stopService(Intent(this, FloatWindowService::class.java))
        cancelNotification()
        disableSelf()
    }

    /**
     * A bill created less than 60 s ago gets a key of package, target and amount only, so repeated
     * detections of a fresh bill whose shown time differs slightly map to one key; older bills add
     * createTime. For example, package P, target "A", amount 12.5 seen 30 s after creation gives
     * "PA12.5", while 10 minutes after creation it gives "PA12.5" followed by the createTime
     * millis.
     */
    private fun handledMapKey(packageName: String, billTarget: String, amount: Double, createTime: Long): String {
        Log.d(tagString, "createTime: $createTime")
        val offset = 60000

        val diff = DateTimeUtil.getCurrentTimeMillis() - createTime
        Log.d(tagString, "offset: $offset")
        Log.d(tagString, "diff: $diff")
        val result =
            if (diff < offset) {
                "$packageName$billTarget$amount"
            } else {
                "$packageName$billTarget$amount$createTime"
            }
        return result
    }


    /**
     * Records the bill as handled now, so the same bill is not offered again within the window in
     * prepareAutoBillViewModel, and frees the busy flag.
     */
    fun floatWindowCancel(appPackage: String, billTarget: String, amount: Double, createTime: Long) {
        val key = handledMapKey(appPackage, billTarget, amount, createTime)
        val timeStr = DateTimeUtil.dateStringForParse(Date())
        billHandledMap[key] = timeStr

        currentBillTarget = null
    }


    /**
     * Frees the busy flag without recording the bill, so the same bill can be offered again on the
     * next matching event.
     */
    fun otherReasonCancel() {
        currentBillTarget = null
    }


    /**
     * Same bookkeeping as a cancel: records the handled time for the key and frees the busy flag.
     */
    fun floatWindowSuccess(appPackage: String, billTarget: String, amount: Double, createTime: Long) {
        val key = handledMapKey(appPackage, billTarget, amount, createTime)
        val timeStr = DateTimeUtil.dateStringForParse(Date())
        billHandledMap[key] = timeStr
        currentBillTarget = null
    }


    /**
     * Maps a handledMapKey key to the time it was last handled, as a string in the
     * dateStringForParse format. It is held only in memory for the life of this service instance.
     */
    private val billHandledMap = mutableMapOf<String, String>()

    /**
     * Each factory wraps the dto and this service in a task object; onAccessibilityEvent hands the
     * task to MisUtil.runOnBackground, and onServiceConnected hands the first one to
     * MisUtil.runOnMain.
     */
    private fun onServiceConnectedMainTask(service: YifeiAutoBillService) = YifeiAutoBillServiceOnServiceConnected1(service)
    /**
     * The WeChat bill-detail task receives the dto through a Kotlin Ref.ObjectRef holder rather
     * than directly.
     */
    private fun weixinBillDetailTask(dtoBillDetail: AutoBillDto, service: YifeiAutoBillService) = RefBillDetailLookup(service, kotlin.jvm.internal.Ref.ObjectRef<AutoBillDto>().also { it.element = dtoBillDetail })
    private fun weixinDetailWithdrawTask(dto: AutoBillDto, service: YifeiAutoBillService) = DetailWithdrawTask(dto, service)
    private fun weixinDetailHongbaoTask(dto: AutoBillDto, service: YifeiAutoBillService) = HongbaoDetailLookupTask(dto, service)
    private fun weixinTransferOutTask(dto: AutoBillDto, service: YifeiAutoBillService) = TransferOutLookupTask(dto, service)
    private fun weixinTransferInTask(dto: AutoBillDto, service: YifeiAutoBillService) = TransferInLookupTask(dto, service)
    private fun weixinHongbaoOutTask(dto: AutoBillDto, service: YifeiAutoBillService) = YifeiAutoBillServiceOnAccessibilityEvent6(dto, service)
    private fun weixinHongbaoInTask(dto: AutoBillDto, service: YifeiAutoBillService) = YifeiAutoBillServiceOnAccessibilityEvent7(dto, service)
    private fun weixinWithdrawTask(dto: AutoBillDto, service: YifeiAutoBillService) = YifeiAutoBillServiceOnAccessibilityEvent8(dto, service)
    private fun weixinScanTask(dto: AutoBillDto, service: YifeiAutoBillService) = YifeiAutoBillServiceOnAccessibilityEvent9(dto, service)
    /**
     * The Alipay task factories follow the same shape as the WeChat ones, one per finder.
     */
    private fun alipayBillDetailTask(dto: AutoBillDto, service: YifeiAutoBillService) = BillDetailLookup(dto, service)
    private fun alipayDetailWithdrawTask(dto: AutoBillDto, service: YifeiAutoBillService) = WithdrawDetailLookup(dto, service)
    private fun alipayTransferOutTask(dto: AutoBillDto, service: YifeiAutoBillService) = TransferOutLookup(dto, service)
    private fun alipayHongbaoOutTask(dto: AutoBillDto, service: YifeiAutoBillService) = HongbaoOutLookup(dto, service)
    private fun alipayHongbaoInTask(dto: AutoBillDto, service: YifeiAutoBillService) = HongbaoInLookup(dto, service)
    private fun alipayWithdrawTask(dto: AutoBillDto, service: YifeiAutoBillService) = WithdrawLookup(dto, service)
    private fun alipayScanTask(dto: AutoBillDto, service: YifeiAutoBillService) = ScanLookup(dto, service)
    /**
     * UnionPay factories: bill detail, transfer out and scan, matching the finder order above.
     */
    private fun unionpayBillDetailTask(dto: AutoBillDto, service: YifeiAutoBillService) = BillDetailTask(dto, service)
    private fun unionpayTransferOutTask(dto: AutoBillDto, service: YifeiAutoBillService) = TransferOutTask(dto, service)
    private fun unionpayScanTask(dto: AutoBillDto, service: YifeiAutoBillService) = ScanTask(dto, service)
    /**
     * Factories for the JD finance app, in the same scan-then-detail pairing as its finders.
     */
    private fun jdJrappScanTask(dto: AutoBillDto, service: YifeiAutoBillService) = ScanRetryTask(dto, service)
    private fun jdJrappBillDetailTask(dto: AutoBillDto, service: YifeiAutoBillService) = BillDetailRetryTask(dto, service)
    /**
     * The shopping and food-delivery factories map one finder each, with Jingdong having a second
     * factory for its bill-detail finder.
     */
    private fun taobaoTask(dto: AutoBillDto, service: YifeiAutoBillService) = DtoBillNoTask(dto, service)
    private fun tmallTask(dto: AutoBillDto, service: YifeiAutoBillService) = DtoTask(dto, service)
    private fun idleFishTask(dto: AutoBillDto, service: YifeiAutoBillService) = AutoBillDtoLookupTask(dto, service)
    private fun jingdongTask(dto: AutoBillDto, service: YifeiAutoBillService) = AutoBillDtoSecondLookupTask(dto, service)
    private fun jingdongBillDetailTask(dto: AutoBillDto, service: YifeiAutoBillService) = AutoBillDetailLookupTask(dto, service)
    private fun meituanTask(dto: AutoBillDto, service: YifeiAutoBillService) = AutoBillDtoRetryLookupTask(dto, service)
    private fun meiTakeTask(dto: AutoBillDto, service: YifeiAutoBillService) = AutoBillDtoFallbackLookupTask(dto, service)
}
