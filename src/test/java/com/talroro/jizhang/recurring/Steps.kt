package com.talroro.jizhang.recurring

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.talroro.jizhang.Harness
import com.talroro.jizhang.MainActivity
import com.talroro.jizhang.R
import com.talroro.jizhang.adapter.RecyclerAdapterDefault
import com.talroro.jizhang.dal.AssetDal
import com.talroro.jizhang.dal.UserDal
import com.talroro.jizhang.entity.Asset
import com.talroro.jizhang.model.AssetDefaultModel
import com.talroro.jizhang.model.base.BaseModel
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Steps a user takes in these tests, shared by the job tests of this package. */
internal object Steps {
    /** MainActivity with a newly registered user logged in. */
    fun loggedInMain(): ActivityController<MainActivity> {
        val main = Harness.launchMain(termsAgreed = true)
        Harness.loginNewUser()
        return main
    }

    /** Lets the main looper's clock run on, so delayed posts (the Mine grid's 0.2 s) fire. */
    fun advance(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Opens the Mine tab and taps one of its grid entries. */
    fun tapMineGrid(main: MainActivity, entryId: Int) {
        main.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.navigation_mine
        Harness.idleUntil { main.findViewById<View>(entryId)?.isShown == true }
        main.findViewById<View>(entryId).performClick()
        advance(300)
    }

    /** An account the user already keeps, with its balance. */
    fun addAsset(name: String, amount: Double): Asset = Harness.onBackground {
        Asset(name = name, amount = amount, userId = UserDal.requireLoginUserId).also { AssetDal.insert(it) }
    }

    fun assetAmount(id: String): Double = Harness.onBackground { AssetDal.getById(id)!!.amount }

    /**
     * The activity the app started last of [type] (skipping others it started, such as the
     * permission request), created and resumed.
     */
    fun <T : Activity> opened(type: Class<T>): ActivityController<T> {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var intent: Intent? = null
        Harness.idleUntil {
            while (intent == null) {
                val next = app.nextStartedActivity ?: break
                if (next.component?.className == type.name) intent = next
            }
            intent != null
        }
        return Robolectric.buildActivity(type, intent).setup()
    }

    /** Opens the asset choice of a CreateBillActivity, picks [asset] and types [amount] on the keypad. */
    fun fillBill(bill: Activity, asset: String, amount: String) {
        Harness.idleUntil { bill.findViewById<View>(R.id.assetView).isShown }
        bill.findViewById<View>(R.id.assetView).performClick()
        pickPopupAsset(asset)
        typeAmount(bill, amount)
    }

    /** Picks [asset] in the account list the screen has just popped up. */
    fun pickPopupAsset(asset: String) {
        Harness.idleUntil { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.isShowing == true }
        val list = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.recyclerView)
        Harness.idleUntil { items(list).isNotEmpty() }
        val index = items(list).indexOfFirst { (it as? AssetDefaultModel)?.name == asset }
        rowView(list, index, View.NO_ID).performClick()
    }

    fun typeAmount(bill: Activity, amount: String) {
        val keys = mapOf('0' to R.id.key0, '1' to R.id.key1, '2' to R.id.key2, '3' to R.id.key3, '4' to R.id.key4,
            '5' to R.id.key5, '6' to R.id.key6, '7' to R.id.key7, '8' to R.id.key8, '9' to R.id.key9, '.' to R.id.keyDot)
        amount.forEach { bill.findViewById<View>(keys.getValue(it)).performClick() }
    }

    /** Hands what [child] (started for a result by [parent] with [request]) set back to [parent]. */
    fun returnResult(parent: Activity, request: Intent, child: Activity) {
        Harness.idleUntil { child.isFinishing }
        shadowOf(parent).receiveResult(request, shadowOf(child).resultCode, shadowOf(child).resultIntent)
        Harness.idleFor(100)
    }

    /** Taps the positive button of the alert the app shows last, then lets its 0.2 s delay pass. */
    fun confirmAlert(): String {
        Harness.idleUntil { Harness.latestDialog()?.isShowing == true }
        val message = alertText()
        (Harness.latestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        advance(300)
        return message
    }

    /** The message of the alert shown last, which is then closed with its negative button. */
    fun confirmAlertText(): String {
        val message = alertText()
        (Harness.latestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        advance(300)
        return message
    }

    private fun alertText() = Harness.latestDialog()!!.findViewById<TextView>(android.R.id.message)?.text.toString()

    /** Picks the item titled [title] in the drop-down menu (appcompat PopupMenu) shown last. */
    fun pickMenu(title: String) {
        Harness.idleUntil { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.isShowing == true }
        val list = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.listView()!!
        val position = (0 until list.adapter.count).first { (list.adapter.getItem(it) as MenuItem).title == title }
        list.performItemClick(list, position, 0)
        Harness.idleFor(100)
    }

    private fun PopupWindow.listView(): ListView? {
        fun find(v: View): ListView? = v as? ListView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(contentView)
    }

    /** Long-presses the [from]th row of a list and drags it onto the [to]th, as a finger does. */
    fun drag(rv: RecyclerView, from: Int, to: Int) {
        val start = rowView(rv, from, View.NO_ID)
        val end = rowView(rv, to, View.NO_ID)
        val x = start.width / 2f
        var y = (start.top + start.bottom) / 2f
        val time = SystemClock.uptimeMillis()
        fun send(action: Int) = rv.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), action, x, y, 0))
        send(MotionEvent.ACTION_DOWN)
        advance(1000)
        val target = (end.top + end.bottom) / 2f + (end.height / 4f) * Integer.signum(to - from)
        while (Math.abs(target - y) > 1) {
            y += (target - y).coerceIn(-20f, 20f)
            send(MotionEvent.ACTION_MOVE)
            advance(20)
        }
        send(MotionEvent.ACTION_UP)
        advance(1000)
    }

    /** A view in the [position]th row of a list, laid out first. */
    fun rowView(rv: RecyclerView, position: Int, id: Int): View {
        rv.scrollToPosition(position)
        Harness.idleUntil { rv.findViewHolderForAdapterPosition(position) != null }
        val row = rv.findViewHolderForAdapterPosition(position)!!.itemView
        return if (id == View.NO_ID) row else row.findViewById(id)
    }

    fun items(rv: RecyclerView): List<BaseModel> = (rv.adapter as RecyclerAdapterDefault).list

    fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    fun <T : Activity> rv(a: T): RecyclerView = a.findViewById(R.id.recyclerView)
}
