/*
 * Robolectric tests that drive the budget manager and the Home budget card as a user would, from a
 * freshly logged-in account. Each test seeds a spent bill, opens BudgetManageActivity from a Mine
 * header button or from the Home card, and works its cells: the amount dialog, the start-day
 * popup, the warning slider and the Home switch. Results are checked in three places: the texts on
 * screen, the local setting model, and the entity JSON the app uploaded to the test server.
 * Harness.reset runs before each test, and every activity controller a test launches is kept so
 * tearDown can destroy it.
 */
package com.talroro.jizhang.assets

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.input.getInputField
import com.google.android.material.slider.Slider
import com.talroro.jizhang.Harness
import com.talroro.jizhang.MainActivity
import com.talroro.jizhang.R
import com.talroro.jizhang.dal.BillDal
import com.talroro.jizhang.dal.BudgetDal
import com.talroro.jizhang.dal.CategoryDal
import com.talroro.jizhang.dal.SettingDal
import com.talroro.jizhang.dal.UserDal
import com.talroro.jizhang.entity.Bill
import com.talroro.jizhang.model.HomeBudgetModel
import com.talroro.jizhang.model.InputCellModel
import com.talroro.jizhang.model.MineHeaderModel
import com.talroro.jizhang.model.SliderCellModel
import com.talroro.jizhang.model.SwitchCellModel
import com.talroro.jizhang.ui.activity.BudgetManageActivity
import com.talroro.jizhang.ui.fragment.HomeFragment
import com.talroro.jizhang.ui.fragment.MineFragment
import com.talroro.jizhang.util.DataUtil
import com.talroro.jizhang.util.JsonUtil
import com.talroro.jizhang.enum_.EntityType
import org.junit.After
import org.greenrobot.eventbus.EventBus
import com.talroro.jizhang.event.BudgetUpdateEvent
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1400dp")
class BudgetTest {
    /**
     * Each test adds every controller it launches, including a second BudgetManageActivity, so
     * tearDown destroys all of them.
     */
    private val controllers = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() = Harness.reset()

    @After
    fun tearDown() = Harness.tearDown(*controllers.toTypedArray())

    /**
     * Inserts a bill of the given amount into the current book for the logged-in user, in the
     * first category getCategoriesAll returns for type 1. It runs through Ui.db, off the main
     * thread. With 300.0 spent and a 1000 budget, the manager later shows 700.00 left.
     */
    private fun spend(amount: Double) = Ui.db {
        BillDal.insert(Bill(amount = amount, billType = 1, bookId = DataUtil.requireCurrentBookId(), billUserId = UserDal.requireLoginUserId,
            categoryId = CategoryDal.getCategoriesAll(UserDal.requireLoginUserId, 1).first().id))
    }

    /**
     * Selects the Home tab and returns that fragment's list, where the HomeBudgetModel row
     * appears.
     */
    private fun home(main: MainActivity) = Ui.recycler(Ui.tab(main, R.id.navigation_home, HomeFragment::class.java).requireView())

    /**
     * Matches a manager row by title. The three cell model types are tested one by one because
     * each has its own title field. The first matching row's view is returned.
     */
    private fun cell(list: RecyclerView, title: String) = Ui.row(list) {
        (it is InputCellModel && it.title == title) || (it is SwitchCellModel && it.title == title) || (it is SliderCellModel && it.title == title)
    }

    private fun enterBudget(amount: String) {
        // The click that opens the amount dialog may post it later, so this waits until a
        // MaterialDialog is showing. It then types the amount, presses the positive button and
        // settles so the save runs.
        Harness.idleUntil { Harness.latestDialog() is MaterialDialog && Harness.latestDialog()!!.isShowing }
        val dialog = Harness.latestDialog() as MaterialDialog
        dialog.getInputField().setText(amount)
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        Ui.settle()
    }

    /** A tap on the slider at [fraction] of its track, as a finger does. */
    private fun tap(slider: Slider, fraction: Float) {
        // Maps the fraction onto the track. With a trackWidth of 300 px and a fraction of 0.3, the
        // touch lands 90 px past the side padding, at half the view's height.
        val x = slider.trackSidePadding + slider.trackWidth * fraction
        val y = slider.height / 2f
        val t = SystemClock.uptimeMillis()
        // A DOWN and an UP at the same point, 50 ms apart, reach the slider as one tap. settle
        // then lets its change listeners run.
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        Ui.settle()
    }

    /** What the app uploaded for [type], newest last. */
    private fun uploaded(type: EntityType) = Harness.server.store().logsOf(UserDal.requireLoginUserId)
        .map { JsonUtil.transformToOperationModel(it.json().path("modelJson").asText()) }.filter { it.entityType == type }.map { it.entityJson }

    /**
     * Only the last Setting upload counts. Its entity JSON is parsed into a setting, whose own
     * modelJson is parsed again into the setting model. Returns null when no Setting has been
     * uploaded.
     */
    private fun uploadedSetting() = uploaded(EntityType.Setting).lastOrNull()
        ?.let { JsonUtil.transformToSettingModel(JsonUtil.transformToSetting(it).modelJson) }

    @Test
    fun budgetManagerSetsBudgetStartDayWarningAndHomeCard() {
        val main = Ui.start().also { controllers += it }
        spend(300.0)
        val mine = Ui.recycler(Ui.tab(main.get(), R.id.navigation_mine, MineFragment::class.java).requireView())
        Harness.idleUntil { Ui.rows(mine).any { it is MineHeaderModel } }
        Ui.row(mine) { it is MineHeaderModel }.findViewById<View>(R.id.budgetManageView).performClick()
        Ui.settle()
        val manage = Harness.nextActivity(main.get(), BudgetManageActivity::class.java).also { controllers += it }
        val list = Ui.recycler(manage.get().window.decorView)
        // The manager list is complete at five rows; cells are looked up only after that.
        Harness.idleUntil { Ui.rows(list).size == 5 }

        // Unpaid: the monthly budget is refused with the VIP alert.
        cell(list, "月预算").performClick()
        Harness.idleUntil { Harness.latestDialog()?.isShowing == true }
        // The first text in the dialog's window is taken as its title.
        assertEquals("体验 VIP 已到期", Harness.texts(Harness.latestDialog()!!.window!!.decorView).first())
        Ui.dialogButton(android.content.DialogInterface.BUTTON_NEGATIVE)

        Ui.makePaid()
        cell(list, "月预算").performClick()
        enterBudget("1000")
        // A 1000 budget minus the 300 spent gives the 700.00 remaining shown beside it.
        Harness.idleUntil { Harness.texts(list).containsAll(listOf("月预算：1000.00", "剩余：700.00", "已支出", "300.00")) }
        // A Budget upload of 1000 proves that the save was also logged for the server, not just
        // stored locally.
        Harness.idleUntil { uploaded(EntityType.Budget).any { JsonUtil.transformToBudget(it).amount == 1000.0 } }

        // Start day from the day sheet, warning percent from the slider; both saved and logged.
        cell(list, "预算起始日").performClick()
        Ui.settle()
        // The start-day cell opens a popup window, and day10 is a view inside its content.
        Ui.latestPopup().contentView.findViewById<View>(R.id.day10).performClick()
        Harness.idleUntil { Harness.texts(list).contains("每月 10 号") }
        tap(cell(list, "预警百分比").findViewById(R.id.slider), 0.3f)
        // A single uploaded Setting must carry both values. This shows that the start day chosen
        // earlier survived the save of the warning percent.
        Harness.idleUntil { uploadedSetting()?.let { it.budgetStartDay == 10 && it.budgetWarnValue == 30f } == true }
        assertTrue(Harness.texts(list).contains("30%"))
        assertEquals(30f, SettingDal.requireSettingModel.budgetWarnValue)

        // Home shows the card; the card opens the manager, whose switch takes it off Home.
        Ui.back(manage, main)
        // The Home list is read only after the manager has been destroyed and MainActivity
        // resumed.
        val homeList = home(main.get())
        Harness.idleUntil { Harness.texts(homeList).containsAll(listOf("月预算：1000.00", "剩余：700.00")) }
        Ui.row(homeList) { it is HomeBudgetModel }.performClick()
        val again = Harness.nextActivity(main.get(), BudgetManageActivity::class.java).also { controllers += it }
        val againList = Ui.recycler(again.get().window.decorView)
        Harness.idleUntil { Ui.rows(againList).size == 5 }
        cell(againList, "首页显示预算").findViewById<CompoundButton>(R.id.switchView).performClick()
        // Turning the switch off must reach the uploaded setting before the test returns to Home.
        Harness.idleUntil { uploadedSetting()?.showBudgetOnHomePage == false }
        Ui.back(again, main)
        Harness.idleUntil { !Harness.texts(homeList).contains("月预算：1000.00") }
        assertFalse(Ui.rows(homeList).any { it is HomeBudgetModel })
    }

    /**
     * Settles, then returns the drawable resource id that the bar's background was created from,
     * read through Robolectric's shadow. The assertion fails the test if the bar is hidden.
     */
    private fun barDrawable(homeList: RecyclerView): Int {
        Ui.settle()
        val bar = Ui.row(homeList) { it is HomeBudgetModel }.findViewById<View>(R.id.leftView)
        assertTrue(bar.visibility == View.VISIBLE)
        return shadowOf(bar.background).createdFromResId
    }

    @Test
    fun budgetBarTurnsRedBelowTheWarningPercentAndStartDayStopsAt28() {
        val main = Ui.start().also { controllers += it }
        spend(950.0)
        // Stores a 1000 budget in the database and posts the result of updateBudget in a
        // BudgetUpdateEvent. Home then has to show 50.00 left, which is 1000 minus the 950 spent.
        EventBus.getDefault().post(BudgetUpdateEvent(Ui.db { BudgetDal.updateBudget(1000.0) }))
        val homeList = home(main.get())
        Harness.idleUntil { Harness.texts(homeList).contains("剩余：50.00") }
        // 5% left is under the default 10%.
        assertEquals(R.drawable.shape_progress_red_bg, barDrawable(homeList))

        Ui.row(homeList) { it is HomeBudgetModel }.performClick()
        val manage = Harness.nextActivity(main.get(), BudgetManageActivity::class.java).also { controllers += it }
        val list = Ui.recycler(manage.get().window.decorView)
        Harness.idleUntil { Ui.rows(list).size == 5 }
        cell(list, "预算起始日").performClick()
        Ui.settle()
        // Day 30 is refused with the dialog checked below, so after it is dismissed the start day
        // is still 1.
        Ui.latestPopup().contentView.findViewById<View>(R.id.day30).performClick()
        Harness.idleUntil { Harness.latestDialog()?.isShowing == true }
        assertEquals("仅支持设置为 1 - 28 号之间，因为 2 月只有 28 天。", Ui.dialogMessage())
        Ui.dialogButton()
        assertEquals(1, SettingDal.requireSettingModel.budgetStartDay)

        // At 3% warning, 5% left is no longer red.
        tap(cell(list, "预警百分比").findViewById(R.id.slider), 0.03f)
        // Waits until the tapped value of 3 has reached the local setting model before leaving the
        // manager.
        Harness.idleUntil { SettingDal.requireSettingModel.budgetWarnValue == 3f }
        Ui.back(manage, main)
        // 50 of 1000 is 5% left, which is no longer under a 3% warning, so the bar switches back
        // to the normal front drawable.
        assertEquals(R.drawable.shape_progress_front_bg, barDrawable(homeList))
    }
}
