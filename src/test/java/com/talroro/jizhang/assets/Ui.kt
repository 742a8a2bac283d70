package com.talroro.jizhang.assets

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ListView
import android.widget.PopupWindow
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.talroro.jizhang.Harness
import com.talroro.jizhang.MainActivity
import com.talroro.jizhang.R
import com.talroro.jizhang.adapter.RecyclerAdapterDefault
import com.talroro.jizhang.model.base.BaseModel
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** What a user does on these screens, written once for the account, book, category and budget tests. */
internal object Ui {
    /** MainActivity after a new user has logged in (device id 1, default data seeded). */
    fun start(): ActivityController<MainActivity> = Harness.launchMain(termsAgreed = true).also { Harness.loginNewUser() }

    /** The user buys a lifetime VIP: the server's record and the app's copy say so (test code only). */
    fun makePaid() {
        Harness.server.store().findUserById(com.talroro.jizhang.dal.UserDal.requireLoginUserId).vipType = 3
        com.talroro.jizhang.dal.UserDal.loginUser!!.vipType = 3
    }

    /** Runs the main looper with the clock moving, so animations end and delayed posts run. */
    fun settle(ms: Long = 600) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        Harness.idleFor(150)
    }

    /** Waits with the clock moving (refresh headers and sheets animate). */
    fun until(timeoutMs: Long = 15000, done: () -> Boolean) = Harness.clockUntil(timeoutMs, done)

    fun <T : Fragment> tab(main: MainActivity, item: Int, type: Class<T>): T {
        main.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = item
        settle()
        return type.cast(main.supportFragmentManager.fragments.first { type.isInstance(it) })
    }

    /** Leaves [done] (finished or backed out of) for [back], as Android does. */
    fun back(done: ActivityController<*>, back: ActivityController<*>) {
        done.pause().stop().destroy()
        back.resume()
        settle(100)
    }

    fun recycler(root: View): RecyclerView = root.findViewById(R.id.recyclerView)

    fun rows(rv: RecyclerView): List<BaseModel> = (rv.adapter as RecyclerAdapterDefault).list

    /** The row view showing the first model that [match] picks. */
    fun row(rv: RecyclerView, match: (BaseModel) -> Boolean): View {
        val i = rows(rv).indexOfFirst(match)
        check(i >= 0) { "no such row in ${rows(rv)}" }
        rv.scrollToPosition(i)
        settle(100)
        return rv.findViewHolderForAdapterPosition(i)!!.itemView
    }

    /** Taps a toolbar menu item as the user does. */
    fun menu(activity: Activity, id: Int) {
        check(activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(id, 0)) { "menu item not handled" }
        settle()
    }

    fun dialogButton(which: Int = DialogInterface.BUTTON_POSITIVE) {
        (Harness.latestDialog() as AlertDialog).getButton(which).performClick()
        settle()
    }

    fun dialogMessage(): String =
        Harness.latestDialog()!!.findViewById<android.widget.TextView>(android.R.id.message).text.toString()

    fun latestPopup(): PopupWindow = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow

    /** Picks [title] in the popup menu (AppCompat PopupMenu) that is showing. */
    fun popupMenu(title: String) {
        settle(100)
        val list = latestPopup().contentView as ListView
        val index = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == title }
        list.performItemClick(null, index, list.adapter.getItemId(index))
        settle()
    }

    /** Long-press drag of row [from] onto row [to], through the list's own ItemTouchHelper. */
    fun drag(rv: RecyclerView, from: Int, to: Int) {
        val helper = (0 until rv.itemDecorationCount).map { rv.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().first()
        val start = rv.findViewHolderForAdapterPosition(from)!!
        val x = start.itemView.width / 2f
        val y0 = start.itemView.top + start.itemView.height / 2f
        // Past the target's near edge: the helper swaps once the dragged row's edge crosses it.
        val y1 = rv.findViewHolderForAdapterPosition(to)!!.itemView.let { if (to < from) it.top.toFloat() else it.bottom.toFloat() }
        val t = SystemClock.uptimeMillis()
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0))
        helper.startDrag(start)
        for (step in 1..10) {
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 16, MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * step / 10, 0))
            settle(50)
        }
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y1, 0))
        settle()
    }

    fun <T> db(block: () -> T): T = Harness.onBackground(block)
}
