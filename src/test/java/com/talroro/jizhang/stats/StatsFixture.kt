/*
 * Builds test data and drives the UI for statistics tests. Assets and bills are inserted on the
 * background thread through the same DAL calls that keep asset balances and history in step. The
 * helpers switch bottom tabs and work the month and date pickers with real clicks and synthetic
 * touch drags, idling the main looper for a fixed time after each gesture so the screen has
 * settled before the caller reads it. drawnTexts renders a view into an off-screen canvas and
 * records each string drawn, so chart labels can be checked by text, position and colour, normally
 * after finishAnimations has let the animators end.
 */
package com.talroro.jizhang.stats

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.datepicker.MaterialDatePicker
import android.widget.CheckBox
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.customview.getCustomView
import com.contrarywind.view.WheelView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.talroro.jizhang.Harness
import com.talroro.jizhang.MainActivity
import com.talroro.jizhang.R
import com.talroro.jizhang.dal.AssetDal
import com.talroro.jizhang.dal.BillDal
import com.talroro.jizhang.dal.CategoryDal
import com.talroro.jizhang.dal.UserDal
import com.talroro.jizhang.entity.Asset
import com.talroro.jizhang.entity.Bill
import com.talroro.jizhang.util.DataUtil
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.GregorianCalendar

/** Bills written as CreateBillActivity writes them, and the user's gestures on the month picker. */
internal object StatsFixture {
    /**
     * Calendar months are zero-based, so m is shifted down by one: at(y, 1, d) passes month index
     * 0, January. Minutes are fixed at 0 and the hour defaults to noon, in the default time zone.
     */
    fun at(y: Int, m: Int, d: Int, h: Int = 12) = GregorianCalendar(y, m - 1, d, h, 0).timeInMillis

    /**
     * The asset's owner comes from UserDal.requireLoginUserId, so a user has to be logged in
     * before this is called; the inserted asset is returned.
     */
    fun asset(name: String, amount: Double) = Harness.onBackground {
        Asset(name = name, amount = amount, userId = UserDal.requireLoginUserId).also { AssetDal.insert(it) }
    }

    /** type 1 pay, 2 income (category by name), 3 transfer from [asset] to [to]. */
    fun bill(type: Int, amount: Double, time: Long, asset: Asset, category: String = "", remark: String = "",
             to: Asset? = null, charge: Double = 0.0, bookId: String = DataUtil.requireCurrentBookId()): Bill =
        Harness.onBackground {
            // assetId is set for every type; for a transfer the same asset also becomes
            // fromAssetId below.
            val b = Bill(createTime = time, amount = amount, remark = remark, bookId = bookId,
                billUserId = UserDal.requireLoginUserId, billType = type, assetId = asset.id)
            if (type == 3) {
                // Transfers take the literal category id "transfer" rather than a lookup. They
                // also need a target: to is forced non-null, so a transfer without to throws
                // NullPointerException.
                b.categoryId = "transfer"; b.fromAssetId = asset.id; b.toAssetId = to!!.id; b.serviceCharge = charge
            } else {
                // Pay and income bills look up their category by exact name among the user's
                // categories of that type. first throws NoSuchElementException when nothing
                // matches, which includes the default empty name.
                b.categoryId = CategoryDal.getCategoriesAll(UserDal.requireLoginUserId, type).first { it.name == category }.id
            }
            // The bill is stored first, and the asset update then receives that same object to
            // adjust balances and history.
            BillDal.insert(b)
            // Any type other than 1 or 2 takes the transfer update.
            when (type) {
                1 -> AssetDal.updateAssetAndHistoryForInsertPayBill(b)
                2 -> AssetDal.updateAssetAndHistoryForInsertIncomeBill(b)
                else -> AssetDal.updateAssetAndHistoryForInsertTransferBill(b)
            }
            b
        }

    fun tab(main: MainActivity, id: Int) {
        // Setting selectedItemId selects the item as a tap would. The 300 ms idle lets the
        // resulting screen switch run before the caller continues.
        main.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = id
        Harness.idleFor(300)
    }

    /**
     * Taps the toolbar title, turns the year and month wheels by dragging, ticks "whole year" if
     * asked, confirms. Returns whether the picker offered the whole-year box.
     */
    fun pickMonth(main: MainActivity, year: Int, month: Int, wholeYear: Boolean = false): Boolean {
        // The click opens the month dialog. The newest dialog is taken to be a MaterialDialog, and
        // the cast throws if it is not.
        main.findViewById<View>(R.id.titleView).performClick()
        val dialog = Harness.latestDialog() as MaterialDialog
        val view = dialog.getCustomView()
        turn(view.findViewById(R.id.yearWheelview), "$year")
        turn(view.findViewById(R.id.monthWheelview), "$month")
        val whole = view.findViewById<CheckBox>(R.id.wholeYearCheckbox)
        // Read before any click: isShown is true only when the box and every ancestor are visible.
        val offered = whole.isShown
        // Clicking only on a mismatch leaves the box in the requested state, whichever state it
        // started in.
        if (whole.isChecked != wholeYear) whole.performClick()
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        // 500 ms of idle time lets the confirm's effects run before the caller inspects the
        // screen.
        Harness.idleFor(500)
        return offered
    }

    private fun turn(wheel: WheelView, to: String) {
        // The rows to move are the target label's index minus the current index. With the target
        // at 5 and the wheel at 2, that gives 3. first throws if no item has that label.
        val rows = (0 until wheel.adapter.itemsCount).first { wheel.adapter.getItem(it) == to } - wheel.currentItem
        // The row height is 36 dp converted to pixels, so 36 px at density 1.0 and 72 px at 2.0.
        val rowHeight = 36 * wheel.resources.displayMetrics.density // one wheel row
        val y = wheel.height / 2f
        // Drags from the vertical centre by rows times rowHeight: upward for a positive count,
        // downward for a negative one. On a 200 px wheel moving 3 rows of 36 px, the finger goes
        // from y 100 to y -8.
        touch(wheel, 50f, y, 50f, y - rows * rowHeight)
    }

    fun touch(v: View, x: Float, y: Float, x2: Float = x, y2: Float = y) {
        // Both events share one down time, and the up comes 50 ms later with no move events
        // between them. Any change of position therefore appears only in the up event.
        val t = SystemClock.uptimeMillis()
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x2, y2, 0))
    }

    /**
     * Walks the tree depth-first, parent before children, with the root itself first in the list.
     */
    fun allViews(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { allViews(g.getChildAt(it)) } } ?: emptyList())

    /** In the date picker the screen just opened, taps [day] of the month shown and confirms. */
    fun pickDate(activity: AppCompatActivity, day: Int) {
        Harness.idleFor(300)
        // Takes the MaterialDatePicker added most recently; last throws if none is attached.
        val picker = activity.supportFragmentManager.fragments.last { it is MaterialDatePicker<*> } as MaterialDatePicker<*>
        val root = picker.requireDialog().window!!.decorView
        val grid = allViews(root).filterIsInstance<GridView>().last { it.isShown } // the month's days, under the weekday names
        // Matches a cell whose text is exactly the day number. Only cells already laid out can
        // match, and first throws if the day has none.
        val cell = (0 until grid.childCount).map(grid::getChildAt).first { (it as TextView).text == "$day" }
        // performItemClick with the cell's adapter position selects that day as a tap on it would.
        grid.performItemClick(cell, grid.getPositionForView(cell), 0)
        // The confirm button's id comes from the Material library's own R class, not the app's.
        root.findViewById<View>(com.google.android.material.R.id.confirm_button).performClick()
        Harness.idleFor(300)
    }

    /** Lets the charts' animators run to their end. */
    fun finishAnimations() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))

    /** Draws [v] and returns each text it drew, with its position and colour, in drawing order. */
    fun drawnTexts(v: View): List<Drawn> {
        val out = mutableListOf<Drawn>()
        // Both sides are at least 1 px because createBitmap rejects zero sizes, so a view that has
        // not been laid out can still be drawn.
        val canvas = object : Canvas(Bitmap.createBitmap(v.width.coerceAtLeast(1), v.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)) {
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) {
                // Only this drawText(String, x, y, Paint) overload is recorded; text drawn through
                // other Canvas methods does not appear in out.
                out += Drawn(text, x, y, paint.color)
                super.drawText(text, x, y, paint)
            }
        }
        // draw runs synchronously, so out is complete when it returns.
        v.draw(canvas)
        return out
    }

    /**
     * color is the paint's ARGB int at the moment the text was drawn.
     */
    data class Drawn(val text: String, val x: Float, val y: Float, val color: Int)
}
