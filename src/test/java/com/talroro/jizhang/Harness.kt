package com.talroro.jizhang

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.talroro.jizhang.dal.AccountBookDal
import com.talroro.jizhang.dal.AssetDal
import com.talroro.jizhang.dal.CategoryDal
import com.talroro.jizhang.dal.SettingDal
import com.talroro.jizhang.dal.UserDal
import com.talroro.jizhang.ui.activity.LoginActivity
import com.talroro.jizhang.util.DataUtil
import org.greenrobot.eventbus.EventBus
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import stubserver.Store
import stubserver.StubServer
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import java.util.concurrent.Executors

/**
 * Runs the app the way Android would under Robolectric, against the server replacement started in
 * this JVM on a free loopback port (the app reads its address from the system property
 * jizhang.domain).
 */
object Harness {
    val server: StubServer by lazy {
        StubServer.start(0).also { System.setProperty("jizhang.domain", it.baseUrl()) }
    }

    val app: AppDelegate get() = RuntimeEnvironment.getApplication() as AppDelegate

    /**
     * The app's singletons outlive Robolectric's per-test application; start each test clean.
     * Retrofit delivers callbacks on the main thread only when the VM says it is Android's.
     */
    fun reset() {
        System.setProperty("java.vm.name", "Dalvik")
        // Crashes of the app's threads are printed (the analytics SDK's crash handler hands them on).
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler { t, e -> System.err.println("crash in ${t.name}"); e.printStackTrace() }
        }
        server
        val db = database ?: app.db.also { database = it }
        AppDelegate::class.java.getDeclaredField("db\$delegate").apply { isAccessible = true }.set(app, lazyOf(db))
        onBackground { db.clearAllTables() }
        UserDal.loginUser = null
        SettingDal.setting = null
        AccountBookDal.current = null
        AccountBookDal.cacheList = emptyList()
        CategoryDal.cacheList = emptyList()
        AssetDal::class.java.getDeclaredField("cacheList").apply { isAccessible = true }.set(AssetDal, emptyList<Any>())
    }

    /**
     * The Dal objects keep the DAOs of the database that was open when each was first used, as they
     * would in one app process; every test's application and its Dal objects work on that one
     * database, emptied first.
     */
    private var database: AppDatabase? = null

    /** Unregisters what a finished test left on the process-wide EventBus. */
    fun tearDown(vararg controllers: ActivityController<*>) {
        idleFor(300)
        controllers.forEach { runCatching { it.pause().stop().destroy() } }
        EventBus.getDefault().let { if (it.isRegistered(app)) it.unregister(app) }
    }

    /** Runs the main looper until [done] holds, while the app's background threads work. */
    fun idleUntil(timeoutMs: Long = 30000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for the app" }
            Thread.sleep(20)
        }
    }

    /** Waits like [idleUntil], with the main looper's clock moving on (animations, delayed posts). */
    fun clockUntil(timeoutMs: Long = 30000, done: () -> Boolean) = idleUntil(timeoutMs) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        done()
    }

    /** Runs [block] on a worker thread, as the app reads its database, and returns its result. */
    fun <T> onBackground(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    fun idleFor(ms: Long) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** MainActivity as the launcher starts it; [termsAgreed] stands for an earlier run's consent. */
    fun launchMain(intent: Intent? = null, termsAgreed: Boolean = false): ActivityController<MainActivity> {
        if (termsAgreed) DataUtil.saveTermsAgreed(true)
        val controller = if (intent == null) Robolectric.buildActivity(MainActivity::class.java)
        else Robolectric.buildActivity(MainActivity::class.java, intent)
        return controller.setup()
    }

    /**
     * Registers a new account on the server replacement and logs in through LoginActivity, as a
     * user does; returns when MainActivity has the device id and the seeded default data.
     */
    fun loginNewUser(password: String = "secret1"): Store.StubUser {
        val account = "u${System.nanoTime()}@test.example"
        val user = server.addUser(account, password)
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup()
        login.get().findViewById<EditText>(R.id.accountView).setText(account)
        login.get().findViewById<EditText>(R.id.passwordView).setText(password)
        login.get().findViewById<View>(R.id.loginButton).performClick()
        idleUntil { DataUtil.fetchDeviceId() != null && SettingDal.settingAvailable && AccountBookDal.current != null }
        login.pause().stop().destroy()
        return user
    }

    /** The activity the app started last from [from], created and resumed. */
    fun <T : Activity> nextActivity(from: Activity, type: Class<T>): ActivityController<T> {
        val intent = shadowOf(from).nextStartedActivity
        check(intent != null && intent.component?.className == type.name) {
            "expected ${type.simpleName}, got ${intent?.component?.className}"
        }
        return Robolectric.buildActivity(type, intent).setup()
    }

    fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()

    /** Every shown text in the view tree, in drawing order. */
    fun texts(root: View): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is TextView && v.text.isNotBlank()) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    /** Draws the activity and, over it, a showing dialog into a PNG. */
    fun screenshot(activity: Activity, file: File): File {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        latestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { d ->
            canvas.drawARGB(120, 0, 0, 0)
            canvas.save()
            canvas.translate(((root.width - d.width) / 2).toFloat(), ((root.height - d.height) / 2).toFloat())
            d.draw(canvas)
            canvas.restore()
        }
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
