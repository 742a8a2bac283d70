package com.talroro.jizhang.users

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.input.getInputField
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.talroro.jizhang.Harness
import com.talroro.jizhang.MainActivity
import com.talroro.jizhang.R
import com.talroro.jizhang.dal.AccountBookDal
import com.talroro.jizhang.dal.AssetDal
import com.talroro.jizhang.dal.SettingDal
import com.talroro.jizhang.dal.UserDal
import com.talroro.jizhang.entity.Asset
import com.talroro.jizhang.ui.activity.CreateBillActivity
import com.talroro.jizhang.ui.fragment.HomeFragment
import com.talroro.jizhang.ui.fragment.MineFragment
import com.talroro.jizhang.util.ALListener
import com.talroro.jizhang.util.DataUtil
import com.talroro.jizhang.viewholder.MineHeaderHolder
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL

/** What the user and VIP tests do on screen, as a user does it. */
internal object UserScreens {
    fun mineList(main: ActivityController<MainActivity>): RecyclerView {
        main.get().findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.navigation_mine
        settle(100)
        val fragment = main.get().supportFragmentManager.fragments.first { it is MineFragment }
        return fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView).also { layout(it) }
    }

    fun layout(list: RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        list.itemAnimator?.endAnimations()
    }

    /** Mine's pull-to-refresh: the app fetches the user from the server. */
    fun refreshMine(main: ActivityController<MainActivity>) {
        mineList(main)
        val mine = main.get().supportFragmentManager.fragments.first { it is MineFragment } as MineFragment
        mine.onRefresh(mine.requireView().findViewById(R.id.refreshLayout))
    }

    fun mineHeader(main: ActivityController<MainActivity>): MineHeaderHolder =
        mineList(main).findViewHolderForAdapterPosition(0) as MineHeaderHolder

    /** The row of a list whose texts include [text]. */
    fun row(list: RecyclerView, text: String): View {
        layout(list)
        return (0 until list.childCount).map { list.getChildAt(it) }.first { text in Harness.texts(it) }
    }

    /**
     * Runs the main looper, its clock moving on (the app posts delayed work, e.g. after a dialog
     * button), until [done] holds while the app's background threads work.
     */
    fun until(timeoutMs: Long = 15000, done: () -> Boolean) = Harness.clockUntil(timeoutMs, done)

    fun settle(ms: Long = 300) {
        val end = System.currentTimeMillis() + ms
        until { System.currentTimeMillis() >= end }
    }

    /** The screen the app starts next (Robolectric keeps one list of started activities). */
    fun <T : Activity> next(type: Class<T>): ActivityController<T> {
        until { started(ALListener.currentActivity) == type.name }
        return Harness.nextActivity(ALListener.currentActivity, type)
    }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    fun waitToast(text: String) = until { toast() == text }

    fun fill(activity: Activity, vararg fields: Pair<Int, String>) =
        fields.forEach { (id, text) -> activity.findViewById<EditText>(id).setText(text) }

    fun click(activity: Activity, id: Int) = activity.findViewById<View>(id).performClick()

    /** The dialog of [type] shown last that still shows (the progress hud is a dialog too). */
    fun <T : Dialog> showing(type: Class<T>): T? = ShadowDialog.getShownDialogs().filterIsInstance(type).lastOrNull { it.isShowing }

    /** Presses the positive button of the alert showing last. */
    fun confirmAlert(title: String? = null) {
        until { showing(AlertDialog::class.java) != null }
        val alert = showing(AlertDialog::class.java)!!
        if (title != null) check(title in Harness.texts(alert.window!!.decorView)) { "alert: " + Harness.texts(alert.window!!.decorView) }
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
    }

    /** Types into the input dialog showing last and confirms it. */
    fun inputDialog(text: String) {
        until { showing(MaterialDialog::class.java) != null }
        val d = showing(MaterialDialog::class.java)!!
        d.getInputField().setText(text)
        d.getActionButton(WhichButton.POSITIVE).performClick()
        settle(100)
    }

    /** Adds an account (asset) through the app's DAL, as the asset screens do. */
    fun addAsset(name: String) = Harness.onBackground {
        AssetDal.insert(Asset().apply { this.name = name; userId = UserDal.requireLoginUserId; amount = 100.0 })
    }

    /** Records a pay bill of [amount] from [asset] from the Home tab's create button, with the keypad. */
    fun recordPayBill(main: ActivityController<MainActivity>, amount: String, asset: String) {
        main.get().findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.navigation_home
        settle(100)
        main.get().supportFragmentManager.fragments.first { it is HomeFragment }.requireView()
            .findViewById<View>(R.id.createBillFab).performClick()
        val create = next(CreateBillActivity::class.java)
        click(create.get(), R.id.assetView)
        until { shadowOf(Harness.app).latestPopupWindow?.isShowing == true }
        val assets = shadowOf(Harness.app).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.recyclerView)
        until { runCatching { row(assets, asset) }.isSuccess }
        row(assets, asset).findViewById<View>(R.id.bgView).performClick()
        val keys = listOf(R.id.key0, R.id.key1, R.id.key2, R.id.key3, R.id.key4, R.id.key5, R.id.key6, R.id.key7, R.id.key8, R.id.key9)
        amount.forEach { click(create.get(), keys[it - '0']) }
        click(create.get(), R.id.keyDone)
        until { create.get().isFinishing }
        create.pause().stop().destroy()
    }

    fun loggedInAndSeeded(): Boolean =
        DataUtil.fetchDeviceId() != null && SettingDal.settingAvailable && AccountBookDal.current != null

    /** Another user's app posts to the server; returns the HTTP status. */
    fun otherAppPosts(path: String, token: String): Int =
        (URL(Harness.server.baseUrl() + "/api/1/1/" + path).openConnection() as HttpURLConnection)
            .run { requestMethod = "POST"; setRequestProperty("gs_jz_login_token", token); responseCode }

    fun started(activity: Activity): String? = shadowOf(activity).peekNextStartedActivity()?.component?.className
}
