/*
 * Holds process-wide app state and runs the startup and sync flow. onCreate registers the app on
 * the EventBus and publishes it through the static instance. It then does analytics pre-init, plus
 * the agreed-terms setup, on a background thread. Download, active and start statistics are each
 * guarded by an in-flight flag; download and active also use persisted markers. Foreground
 * active/start reports wait until terms are agreed and syncFromDb has finished once. A successful
 * operation-log sync triggers syncFromDb and then generation of due cycle bills; creating or
 * updating a cycle starts that log sync. The Room database is built lazily on first access.
 */
package com.talroro.jizhang

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.talroro.jizhang.api.CallUtil
import com.talroro.jizhang.dal.AccountBookDal
import com.talroro.jizhang.dal.AssetDal
import com.talroro.jizhang.dal.BillDal
import com.talroro.jizhang.dal.CycleDal
import com.talroro.jizhang.dal.OperationLogDal
import com.talroro.jizhang.dal.SettingDal
import com.talroro.jizhang.dal.UserDal
import com.talroro.jizhang.entity.Cycle
import com.talroro.jizhang.event.CycleBillsCreateEvent
import com.talroro.jizhang.event.CycleCreateEvent
import com.talroro.jizhang.event.CycleUpdateEvent
import com.talroro.jizhang.event.OperationLogSyncSuccessEvent
import com.talroro.jizhang.event.SyncSettingFromDbSuccessEvent
import com.talroro.jizhang.model.JoinVipInfoDto
import com.talroro.jizhang.model.RewardInfoDto
import com.talroro.jizhang.util.ALListener
import com.talroro.jizhang.util.DataUtil
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.EnvUtil
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.util.StrUtil
import com.tencent.tauth.Tencent
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AppDelegate: Application() {
    /**
     * Passed to both UMConfigure.preInit and UMConfigure.init, so the two calls report the same
     * channel.
     */
    private val channel = "X"   // 渠道。
    private var isDoingWechatLogin = true
    private var joinVipInfoDto = JoinVipInfoDto()
    private var rewardInfoDto = RewardInfoDto()
    /**
     * In-flight flags for the three statistic requests; each is cleared in both the success and
     * the failure callback, so only one request of each kind is pending at a time.
     */
    private var callingStatActive = false
    private var callingStatDownload = false
    private var callingStatStarts = false
    private var shouldShowFreeVipAlert = false
    /**
     * Set to true only once, by the first syncFromDb; until then applicationDidBecomeActive sends
     * no statistics and postSyncDb has not run.
     */
    private var syncFromDbFinished = false

    /**
     * Consecutive schema steps from version 1 up to 12, all registered with the database builder
     * in db.
     */
    private val MIGRATION_1_2 = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
        }
    }
    private val MIGRATION_2_3 = object : Migration(2, 3) {
        override fun migrate(database: SupportSQLiteDatabase) {
        }
    }
    private val MIGRATION_3_4 = object : Migration(3, 4) {
        override fun migrate(database: SupportSQLiteDatabase) {
        }
    }
    private val MIGRATION_4_5 = object : Migration(4, 5) {
        override fun migrate(database: SupportSQLiteDatabase) {
        }
    }
    private val MIGRATION_5_6 = object : Migration(5, 6) {
        override fun migrate(database: SupportSQLiteDatabase) {
        }
    }
    private val MIGRATION_6_7 = object : Migration(6, 7) {
        override fun migrate(database: SupportSQLiteDatabase) {
        }
    }
    private val MIGRATION_7_8 = object : Migration(7, 8) {
        override fun migrate(database: SupportSQLiteDatabase) {
        }
    }
    private val MIGRATION_8_9 = object : Migration(8, 9) {
        override fun migrate(database: SupportSQLiteDatabase) {
        }
    }
    private val MIGRATION_9_10 = object : Migration(9, 10) {
        override fun migrate(database: SupportSQLiteDatabase) {
        }
    }
    private val MIGRATION_10_11 = object : Migration(10, 11) {
        override fun migrate(database: SupportSQLiteDatabase) {
        }
    }
    private val MIGRATION_11_12 = object : Migration(11, 12) {
        override fun migrate(database: SupportSQLiteDatabase) {
        }
    }

    fun isDoingWechatLogin(): Boolean {
        return isDoingWechatLogin
    }

    fun setDoingWechatLogin(isDoingWechatLogin: Boolean) {
        this.isDoingWechatLogin = isDoingWechatLogin
    }

    fun getJoinVipInfoDto(): JoinVipInfoDto {
        return joinVipInfoDto
    }

    fun setJoinVipInfoDto(joinVipInfoDto: JoinVipInfoDto) {
        this.joinVipInfoDto = joinVipInfoDto
    }

    fun getRewardInfoDto(): RewardInfoDto {
        return rewardInfoDto
    }

    fun setRewardInfoDto(rewardInfoDto: RewardInfoDto) {
        this.rewardInfoDto = rewardInfoDto
    }

    fun getShouldShowFreeVipAlert(): Boolean {
        return shouldShowFreeVipAlert
    }

    fun setShouldShowFreeVipAlert(shouldShowFreeVipAlert: Boolean) {
        this.shouldShowFreeVipAlert = shouldShowFreeVipAlert
    }

    /**
     * Order matters: the Tencent permission flag and the full analytics init come before the first
     * statistic request.
     */
    fun doWithTermsAgreed() {
        Tencent.setIsPermissionGranted(true)
        umengInit()
        statDownload()
    }

    /**
     * 统计下载
     */
    private fun statDownload() {
        // The persisted marker is saved only on success, so a failed request leaves it unset and
        // the next call retries.
        if (DataUtil.fetchDownloadStated()) {
            return
        }
        if (!callingStatDownload) {
            callingStatDownload = true
            CallUtil.reqStatDownload({
                DataUtil.saveDownloadStated(true)
                // statActive is chained here because it returns early until the download marker
                // saved on the line above is true.
                statActive()
                callingStatDownload = false
            }, {
                callingStatDownload = false
            })
        }
    }

    /**
     * 统计活跃
     */
    private fun statActive() {
        if (!DataUtil.fetchDownloadStated()) {
            return
        }
        // Once saveTodayStatActiveCalled(true) runs after a success, later calls only log until
        // fetchTodayStatActiveCalled reports false again.
        if (!DataUtil.fetchTodayStatActiveCalled()) {
            if (!callingStatActive) {
                callingStatActive = true
                CallUtil.reqStatActive({
                    MisUtil.log(TAG, "statActive success")
                    DataUtil.saveTodayStatActiveCalled(true)
                    callingStatActive = false
                }, {
                    callingStatActive = false
                })
            }
        } else {
            MisUtil.log(TAG, "statActive 今日已提交，无须再次提交。")
        }
    }

    /**
     * 统计启动。
     */
    private fun statStarts() {
        // Start statistics have no persisted marker, so each foreground entry after the first sync
        // sends one for a logged-in user, unless a request is still pending.
        if (UserDal.isLogin) {
            if (!callingStatStarts) {
                callingStatStarts = true
                CallUtil.reqStatStarts({
                    MisUtil.log(TAG, "statStarts success")
                    callingStatStarts = false
                }, {
                    callingStatStarts = false
                })
            }
        }
    }

    /**
     * The field starts as a default-constructed dto and is replaced when the callback delivers a
     * result.
     */
    private fun getJoinVipInfo() {
        CallUtil.reqJoinVipInfo({
            joinVipInfoDto = it
        })
    }

    private fun getRewardInfo() {
        CallUtil.reqRewardInfo({
            rewardInfoDto = it
        })
    }

    private fun umengInit() {
        // The fourth and fifth arguments are the library's device-type and push-secret parameters;
        // manual page mode means screens are reported explicitly.
        UMConfigure.init(this, EnvUtil.umengAppKey, channel, 1, null)
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL)
    }

    override fun onCreate() {
        super.onCreate()
        EventBus.getDefault().register(this)
        // Set before the background work starts, so shared() and context are usable once onCreate
        // returns; reading them earlier throws, because they are lateinit.
        instance = this
        context = applicationContext
        MisUtil.runOnBackground {
            // 以下注冊，不要放在主线程执行。
            registerActivityLifecycleCallbacks(ALListener)
            // preInit must come before any UMConfigure.init, which doWithTermsAgreed performs on
            // the next lines.
            UMConfigure.preInit(this, EnvUtil.umengAppKey, channel)
            if (DataUtil.fetchTermsAgreed()) {
                doWithTermsAgreed()
            }
        }
        /// 添加应用状态监听器。
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            fun onAppForegrounded() {
                MisUtil.log(TAG, "App is in foreground")
                applicationDidBecomeActive()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            fun onAppBackgrounded() {
                MisUtil.log(TAG, "App is in background")
            }
        })
    }

    private fun applicationDidBecomeActive() {
        if (!DataUtil.fetchTermsAgreed()) {
            return
        }
        if (!syncFromDbFinished) {
            return
        }
        statActive()
        statStarts()
    }

    /**
     * Runs on the EventBus background thread via onOperationLogSyncSuccess. syncSettingFromDb must
     * precede requireSettingModel below.
     */
    fun syncFromDb() {
        UserDal.syncLoginUserFromDb() // 同步登录用户。
        if (UserDal.isLogin) {
            addShortcutItems()
            SettingDal.syncSettingFromDb() // 同步配置信息
            val cachedBookId = DataUtil.fetchCurrentBookId()
            // A cached book id is kept only if it still resolves to a book. Example: cached "b1"
            // was deleted, so getById returns null, and the setting's accountBookId is used and
            // cached instead.
            val bookId = if (cachedBookId != null && AccountBookDal.getById(cachedBookId) != null) {
                cachedBookId
            } else {
                val id = SettingDal.requireSettingModel.accountBookId
                DataUtil.saveCurrentBookId(id)
                id
            }
            AccountBookDal.syncCurrentFromDb(bookId) // 同步当前账本。
            AccountBookDal.resetCache()
            EventBus.getDefault().post(SyncSettingFromDbSuccessEvent())
            getJoinVipInfo()
            getRewardInfo()
        }
        // postSyncDb therefore runs at most once per process, even though syncFromDb runs after
        // every log sync.
        if (!syncFromDbFinished) {
            syncFromDbFinished = true
            postSyncDb()
        }
    }

    /**
     * The statistics and user-info request run even when logged out; the book count and budget
     * flags are refreshed only for a logged-in user.
     */
    private fun postSyncDb() {
        statActive()
        statStarts()
        reqUserInfo()   // 请求服务器更新用户信息。
        if (UserDal.isLogout) {
            return
        }
        // 获取所有账本。
        AccountBookDal.getAllBooksByCreateTime { it ->
            // 判断是否使用多本账本（依据：账本数目 > 1）。
            if (it.size > 1) {
                DataUtil.saveUseMultiBook(true)
            } else {
                DataUtil.saveUseMultiBook(false)
            }
        }
        MisUtil.runOnBackground {
        }
        // 判断是否在账本页显示预算。
        val setting = SettingDal.requireSettingModel
        if (setting.showBudgetOnHomePage) {
            DataUtil.saveShowBudget(true)
        } else {
            DataUtil.saveShowBudget(false)
        }
        MisUtil.runOnBackground {
        }
    }

    /**
     * Does nothing without a logged-in user or an available device id. A non-null result updates
     * the in-memory user at once and writes it to the database on a background thread.
     */
    fun reqUserInfo() {
        if (!UserDal.isLogin) {
            return
        }
        if (!DataUtil.deviceIdAvailable) {
            return
        }
        CallUtil.reqGetUserInfo(UserDal.requireLoginUserId, {
            it?.let { user ->
                UserDal.loginUser = user // 设置登录用户数据。
                MisUtil.runOnBackground {   // 在后台线程中执行下面操作。
                    // 写入数据库
                    UserDal.insert(user)
                    MisUtil.runOnMain {
                    }
                }
            }
        })
    }

    fun addShortcutItems() {
        // App shortcuts need API level 25, so older devices skip this.
        if (Build.VERSION.SDK_INT >= 25) {
            // 记支出 | 记收入 | 记转账
            // Pay | Income | Transfer
            val paySC = ShortcutInfoCompat.Builder(this@AppDelegate, "shortcut_pay").apply {
                setShortLabel(getString(R.string.shortcut_pay))
                setIcon(IconCompat.createWithResource(this@AppDelegate, R.drawable.shortcut_icon_pay))
                setIntent(Intent("shortcutTypePay", null, this@AppDelegate, MainActivity::class.java))
            }.build()
            val incomeSC = ShortcutInfoCompat.Builder(this@AppDelegate, "shortcut_income").apply {
                setShortLabel(getString(R.string.shortcut_income))
                setIcon(IconCompat.createWithResource(this@AppDelegate, R.drawable.shortcut_icon_income))
                setIntent(Intent("shortcutTypeIncome", null, this@AppDelegate, MainActivity::class.java))
            }.build()
            val transferSC = ShortcutInfoCompat.Builder(this@AppDelegate, "shortcut_transfer").apply {
                setShortLabel(getString(R.string.shortcut_transfer))
                setIcon(IconCompat.createWithResource(this@AppDelegate, R.drawable.shortcut_icon_transfer))
                setIntent(Intent("shortcutTypeTransfer", null, this@AppDelegate, MainActivity::class.java))
            }.build()
            val shortcuts = mutableListOf(paySC, incomeSC, transferSC)
            ShortcutManagerCompat.addDynamicShortcuts(this@AppDelegate, shortcuts)
        }
    }

    fun removeShortcutItems() {
        if (Build.VERSION.SDK_INT >= 25) {
            ShortcutManagerCompat.removeDynamicShortcuts(
                this@AppDelegate,
                mutableListOf("shortcut_pay", "shortcut_income", "shortcut_transfer")
            )
        }
    }

    /**
     * Android calls onTerminate only in emulated process environments, so this unregister does not
     * run on real devices.
     */
    override fun onTerminate() {
        EventBus.getDefault().unregister(this)
        super.onTerminate()
    }

    companion object {
        private val TAG = AppDelegate::class.java.name
        private lateinit var instance: AppDelegate
        lateinit var context: Context
            private set

        fun shared(): AppDelegate {
            return instance
        }
    }

    /**
     * The builder runs on first access to db, using the database name from EnvUtil and the
     * migration chain above.
     */
    val db: AppDatabase by lazy {
        Room.databaseBuilder(applicationContext, AppDatabase::class.java, EnvUtil.dbName)
            .addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4,
                MIGRATION_4_5, MIGRATION_5_6, MIGRATION_6_7, MIGRATION_7_8,
                MIGRATION_8_9, MIGRATION_9_10, MIGRATION_10_11, MIGRATION_11_12)
            .build()
    }

    /**
     * Work runs on a background thread. The pending-log upload and the main-thread event happen
     * only when the user has at least one cycle.
     */
    private fun checkCyclesToCreateBill() {
        if (UserDal.isLogout) {
            return
        }
        MisUtil.runOnBackground {
            // 获取所有周期。
            val cycles = CycleDal.getAll(UserDal.requireLoginUserId)
            if (cycles.isNotEmpty()) {
                // 逐个检测周期。
                for (cycle in cycles) {
                    checkCycleToCreateBill(cycle)
                }
                OperationLogDal.uploadPendingLogs()
                MisUtil.runOnMain {
                    EventBus.getDefault().post(CycleBillsCreateEvent())
                }
            }
        }
    }

    /**
     * Ended or paused cycles are skipped. The loop stops when nextExecDate returns null or the
     * cycle has no meta bill. Each pass saves doTimes and lastAddTime before asking for the next
     * date, so nextExecDate must use them to move forward. Example: two missed dates insert two
     * bills.
     */
    private fun checkCycleToCreateBill(cycle: Cycle) {
        if (cycle.isEnded) {
            return
        }
        if (cycle.pause) {
            return
        }
        var execDate = cycle.nextExecDate()
        while (execDate != null) {
            // 获取当初定时账单对应的元账单。
            val sourceBill = BillDal.getMetaCycleBill(cycle.id)
            if (sourceBill == null) {
                break
            }
            // 拷贝账单对象。
            var newBill = sourceBill.copy()
            // Each generated bill gets a fresh id and belongs to the logged-in user.
            newBill.id = StrUtil.getUUID()
            newBill.billUserId = UserDal.requireLoginUserId
            newBill.updateAssetAndHistory = true
            newBill.recordType = 4
            // createTime is the scheduled execution time, not the moment of generation; updateTime
            // is now.
            newBill.createTime = DateTimeUtil.getMillisTimestamp(execDate)
            newBill.updateTime = DateTimeUtil.getCurrentTimeMillis()
            newBill.metaBill = false
            // 插入新账单。
            BillDal.insert(newBill)
            // 更新账户余额和历史余额。
            when (newBill.billType) {
                1 -> { // 支出账单。
                    AssetDal.updateAssetAndHistoryForInsertPayBill(newBill)
                }
                2 -> {  // 收入账单。
                    AssetDal.updateAssetAndHistoryForInsertIncomeBill(newBill)
                }
                3 -> {    // 转账账单。
                    AssetDal.updateAssetAndHistoryForInsertTransferBill(newBill)
                }
            }
            // 更新周期的执行次数等数据。
            cycle.doTimes = cycle.doTimes + 1
            cycle.lastAddTime = DateTimeUtil.getMillisTimestamp(execDate)
            CycleDal.update(cycle)
            // 获取下一次执行时间。
            execDate = cycle.nextExecDate()
        }
    }

    /**
     * An empty result means syncing is complete: it posts the success event, which in turn runs
     * syncFromDb and the cycle check. Non-empty logs go to OperationLogDal along with the progress
     * indicator.
     */
    private fun syncLogs() {
        CallUtil.reqSyncLogs(null, true, null, { logs, hud ->
            if (logs.isEmpty()) {
                // 操作日志同步完成。
                EventBus.getDefault().post(OperationLogSyncSuccessEvent())
                hud?.dismiss()
            } else {
                OperationLogDal.handleSyncedLogs(logs, hud)
            }
        })
    }

    /**
     * BACKGROUND mode delivers off the main thread, so the database reads in syncFromDb and the
     * cycle check do not block the UI.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onOperationLogSyncSuccess(event: OperationLogSyncSuccessEvent) {
        syncFromDb()
        checkCyclesToCreateBill()
    }

    /**
     * Cycle changes are recorded as operation logs, so a log sync follows each create or update.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCycleCreate(event: CycleCreateEvent) {
        // 同步日志数据。
        syncLogs()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCycleUpdate(event: CycleUpdateEvent) {
        // 同步日志数据。
        syncLogs()
    }
}
