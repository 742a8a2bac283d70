/*
 * Robolectric tests for the category manager, reached from the Mine header and from the
 * create-bill category grids. Helpers find a manager page by its fragment's type, tap a row's
 * bgView, and pick an action from its popup menu by the action string's text. The tests then check
 * the lists on screen, CategoryDal's stored categories and the entities uploaded to the test
 * server. They cover hiding, ordering, editing, deleting, and the paid-only creation of
 * categories, along with the rule that names are unique only within one type. Harness.reset runs
 * before each test, and each launched controller is collected for tearDown.
 */
package com.talroro.jizhang.assets

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.viewpager.widget.ViewPager
import com.talroro.jizhang.Harness
import com.talroro.jizhang.MainActivity
import com.talroro.jizhang.R
import com.talroro.jizhang.dal.BillDal
import com.talroro.jizhang.dal.CategoryDal
import com.talroro.jizhang.dal.UserDal
import com.talroro.jizhang.entity.Bill
import com.talroro.jizhang.entity.Category
import com.talroro.jizhang.enum_.EntityType
import com.talroro.jizhang.model.CategoryManageModel
import com.talroro.jizhang.model.MineHeaderModel
import com.talroro.jizhang.ui.activity.CategoryDetailActivity
import com.talroro.jizhang.ui.activity.CategoryManageActivity
import com.talroro.jizhang.ui.activity.CreateBillActivity
import com.talroro.jizhang.ui.activity.CreateCategoryActivity
import com.talroro.jizhang.ui.fragment.CategoryManageFragment
import com.talroro.jizhang.ui.fragment.HomeFragment
import com.talroro.jizhang.ui.fragment.CreateIncomeBillFragment
import com.talroro.jizhang.ui.fragment.CreatePayBillFragment
import com.talroro.jizhang.ui.fragment.MineFragment
import com.talroro.jizhang.ui.view.CategoryView
import com.talroro.jizhang.util.DataUtil
import com.talroro.jizhang.util.JsonUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2400dp")
class CategoriesTest {
    /**
     * Every activity a test opens is added here, so that tearDown destroys all of them, the pushed
     * forms included.
     */
    private val controllers = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() = Harness.reset()

    @After
    fun tearDown() = Harness.tearDown(*controllers.toTypedArray())

    /**
     * Reads the logged-in user's id each time it is called, after Ui.start has logged a user in.
     */
    private fun uid() = UserDal.requireLoginUserId

    /**
     * Picks the CategoryManageFragment whose type matches among the activity's fragments and
     * returns its list. first throws if no page of that type has been created yet.
     */
    private fun page(manage: CategoryManageActivity, type: Int) = Ui.recycler(
        manage.supportFragmentManager.fragments.filterIsInstance<CategoryManageFragment>().first { it.type == type }.requireView())

    /** Taps the category row and picks [action] (a string id) in its menu. */
    private fun act(manage: CategoryManageActivity, type: Int, name: String, action: Int) {
        // Waits for the named row first, because the list fills after the activity opens. It taps
        // the row's bgView, which shows the popup menu that popupMenu then searches by the
        // action's string text.
        val list = page(manage, type)
        Harness.idleUntil { Ui.rows(list).any { it is CategoryManageModel && it.name == name } }
        Ui.row(list) { it is CategoryManageModel && it.name == name }.findViewById<View>(R.id.bgView).performClick()
        Ui.popupMenu(manage.getString(action))
    }

    /**
     * Keeps only CategoryManageModel rows, so it can be shorter than the adapter's list when other
     * row types are present.
     */
    private fun names(list: androidx.recyclerview.widget.RecyclerView) = Ui.rows(list).filterIsInstance<CategoryManageModel>().map { it.name }

    /**
     * Opens the Mine tab, waits for its header row and taps the category manager button. It
     * returns the controller of the activity that the tap started, which is also recorded for
     * tearDown.
     */
    private fun openFromMine(main: MainActivity): ActivityController<CategoryManageActivity> {
        val mine = Ui.recycler(Ui.tab(main, R.id.navigation_mine, MineFragment::class.java).requireView())
        Harness.idleUntil { Ui.rows(mine).any { it is MineHeaderModel } }
        Ui.row(mine) { it is MineHeaderModel }.findViewById<View>(R.id.categoryManageView).performClick()
        Ui.settle()
        return Harness.nextActivity(main, CategoryManageActivity::class.java).also { controllers += it }
    }

    /**
     * Types the name into the create/edit form and presses finish. Whether the form closes or
     * shows a dialog is left for the caller to check.
     */
    private fun finishForm(form: android.app.Activity, name: String) {
        form.findViewById<EditText>(R.id.nameView).setText(name)
        form.findViewById<View>(R.id.finishButton).performClick()
    }

    @Test
    fun managerFromMineHidesShowsReordersDetailsEditsAndDeletesCategories() {
        val main = Ui.start().also { controllers += it }
        // The first type-1 category (餐饮) gets a 30.0 bill with a remark, so the detail screen and
        // the delete below have a bill to act on.
        val meals = Ui.db { CategoryDal.getCategoriesAll(uid(), 1).first() }
        val breakfast = Bill(amount = 30.0, billType = 1, categoryId = meals.id, remark = "早餐")
        Ui.db { BillDal.insert(breakfast.apply { bookId = DataUtil.requireCurrentBookId(); billUserId = uid() }) }
        val manage = openFromMine(main.get())
        val pay = page(manage.get(), Category.typePay)
        // A new user is seeded with 26 type-1 categories. The deletion below brings that count
        // down to 25.
        Harness.idleUntil { names(pay).size == 26 }
        assertEquals(listOf("餐饮", "交通"), names(pay).take(2))
        assertEquals(0, manage.get().findViewById<ViewPager>(R.id.pager).currentItem)

        // Hiding adds the 已隐藏 suffix on screen and sets hide on the stored category. Showing it
        // again clears both.
        act(manage.get(), 1, "餐饮", R.string.hide_category)
        Harness.idleUntil { Harness.texts(pay).contains("餐饮（已隐藏）") }
        assertTrue(Ui.db { CategoryDal.getCategoriesAll(uid(), 1).first().hide })
        act(manage.get(), 1, "餐饮", R.string.show_category)
        Harness.idleUntil { Harness.texts(pay).contains("餐饮") }
        assertFalse(Ui.db { CategoryDal.getCategoriesAll(uid(), 1).first().hide })

        // Dragging 交通 above 餐饮 saves the order.
        Ui.drag(pay, 2, 1)
        Harness.idleUntil { Ui.db { CategoryDal.getCategoriesAll(uid(), 1) }.take(2).map { it.name } == listOf("交通", "餐饮") }

        // The detail shows the category's bills of the period with their totals.
        act(manage.get(), 1, "餐饮", R.string.view_category_detail)
        val detail = Harness.nextActivity(manage.get(), CategoryDetailActivity::class.java).also { controllers += it }
        val detailList = Ui.recycler(detail.get().window.decorView)
        Harness.idleUntil { Harness.texts(detailList).contains("早餐") }
        // The detail list starts with total amount and count: the single 30.00 bill gives 30.00
        // and 1.
        assertEquals(listOf("总金额", "30.00", "总笔数", "1"), Harness.texts(detailList).take(4))
        Ui.back(detail, manage)

        act(manage.get(), 1, "餐饮", R.string.edit_category)
        val edit = Harness.nextActivity(manage.get(), CreateCategoryActivity::class.java).also { controllers += it }
        assertEquals("餐饮", edit.get().findViewById<EditText>(R.id.nameView).text.toString())
        // The edit form opens pre-filled with the current name. Renaming it to 吃饭 must show up in
        // the manager's pay list.
        finishForm(edit.get(), "吃饭")
        Harness.idleUntil { names(pay).contains("吃饭") }
        Ui.back(edit, manage)

        // Deleting it, once confirmed, takes its bills too.
        act(manage.get(), 1, "吃饭", R.string.delete_category)
        Ui.dialogButton()
        Harness.idleUntil { !names(pay).contains("吃饭") }
        // Confirming the delete removes the category's bill as well, and one stored category fewer
        // remains (26 − 1 = 25).
        assertNull(Ui.db { BillDal.getById(breakfast.id) })
        assertEquals(25, Ui.db { CategoryDal.getCategoriesAll(uid(), 1).size })

        // The income tab lists the income categories; leaving uploads the new order.
        manage.get().findViewById<ViewPager>(R.id.pager).currentItem = 1
        Ui.settle()
        assertEquals("工资", names(page(manage.get(), Category.typeIncome)).first())
        Ui.back(manage, main)
        // Leaving the manager uploads the new order: 交通 must appear with positionWeight 1.
        Harness.idleUntil { uploadedCategories().any { it.name == "交通" && it.positionWeight == 1 } }
    }

    /**
     * Reads the logged-in user's server logs, parses each one's modelJson, and keeps the Category
     * entities decoded from their entityJson.
     */
    private fun uploadedCategories(): List<Category> = Harness.server.store().logsOf(uid())
        .map { JsonUtil.transformToOperationModel(it.json().path("modelJson").asText()) }
        .filter { it.entityType == EntityType.Category }.map { JsonUtil.transformToCategory(it.entityJson) }

    private fun categoryViews(root: View): List<CategoryView> =
        if (root is CategoryView) listOf(root) else (root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { categoryViews(g.getChildAt(it)) } } ?: emptyList()

    /** The "类别管理" cell of a create-bill page's category grid. */
    private fun manageItem(bill: CreateBillActivity, page: Class<*>) = categoryViews(
        bill.supportFragmentManager.fragments.first { page.isInstance(it) }.requireView()).first { it.item.name == "类别管理" }

    @Test
    fun createBillGridOpensTheManagerWhereCreatingIsForPaidUsers() {
        val main = Ui.start().also { controllers += it }
        // The Home FAB opens CreateBillActivity, and the pay page's 类别管理 cell opens the manager on
        // tab 0.
        Ui.tab(main.get(), R.id.navigation_home, HomeFragment::class.java).requireView().findViewById<View>(R.id.createBillFab).performClick()
        val bill = Harness.nextActivity(main.get(), CreateBillActivity::class.java).also { controllers += it }
        Ui.settle()
        manageItem(bill.get(), CreatePayBillFragment::class.java).performClick()
        val manage = Harness.nextActivity(bill.get(), CategoryManageActivity::class.java).also { controllers += it }
        assertEquals(0, manage.get().findViewById<ViewPager>(R.id.pager).currentItem)

        // Unpaid: the add item shows the VIP alert.
        Ui.menu(manage.get(), R.id.tool_add)
        Harness.idleUntil { Harness.latestDialog()?.isShowing == true }
        assertEquals("体验 VIP 已到期", Harness.texts(Harness.latestDialog()!!.window!!.decorView).first())
        // Drains every started-activity intent with generateSequence until it returns null,
        // proving that no CreateCategoryActivity was launched while the account was unpaid.
        assertTrue(generateSequence { shadowOf(manage.get()).nextStartedActivity }.none { it.component?.className == CreateCategoryActivity::class.java.name })
        Ui.dialogButton(android.content.DialogInterface.BUTTON_NEGATIVE)

        // Paid: a new pay category with the third icon goes to the end of the list.
        Ui.makePaid()
        Ui.menu(manage.get(), R.id.tool_add)
        val create = Harness.nextActivity(manage.get(), CreateCategoryActivity::class.java).also { controllers += it }
        Ui.settle()
        // Taps the third CategoryView in the form, index 2, and keeps its icon. The saved category
        // must carry that same icon.
        val icon = categoryViews(create.get().window.decorView)[2].also { it.performClick() }.item.icon
        finishForm(create.get(), "奶茶")
        val pay = page(manage.get(), Category.typePay)
        Harness.idleUntil { names(pay).lastOrNull() == "奶茶" }
        val tea = Ui.db { CategoryDal.getCategoriesAll(uid(), 1) }.last()
        // A new type-1 category is placed after the 26 seeded ones: last in the list, with
        // positionWeight 27.
        assertEquals(listOf("奶茶", icon, "27"), listOf(tea.name, tea.icon, tea.positionWeight.toString()))
        Ui.back(create, manage)

        // A hidden category stays in the manager and leaves the grid.
        act(manage.get(), 1, "交通", R.string.hide_category)
        Harness.idleUntil { Harness.texts(pay).contains("交通（已隐藏）") }
        Ui.back(manage, bill)
        // A lambda, so that the grid's category views are read again after each wait rather than
        // captured once.
        val grid = { categoryViews(bill.get().supportFragmentManager.fragments.first { it is CreatePayBillFragment }.requireView()).map { it.item.name } }
        // The new category appears in the create-bill grid, while the hidden 交通 stays in the
        // manager but leaves the grid.
        Harness.idleUntil { "奶茶" in grid() }
        assertFalse("交通" in grid())

        // The income page's grid opens the manager on its income tab.
        bill.get().findViewById<ViewPager>(R.id.pager).currentItem = 1
        Ui.settle()
        manageItem(bill.get(), CreateIncomeBillFragment::class.java).performClick()
        val incomeManage = Harness.nextActivity(bill.get(), CategoryManageActivity::class.java).also { controllers += it }
        assertEquals(1, incomeManage.get().findViewById<ViewPager>(R.id.pager).currentItem)
    }

    @Test
    fun categoryNamesAreUniqueWithinTheirType() {
        val main = Ui.start().also { controllers += it }
        // The account is paid first, so the add item opens the form instead of the VIP alert.
        Ui.makePaid()
        val manage = openFromMine(main.get())
        Ui.menu(manage.get(), R.id.tool_add)
        val create = Harness.nextActivity(manage.get(), CreateCategoryActivity::class.java).also { controllers += it }
        finishForm(create.get(), "交通")
        Harness.idleUntil { Harness.latestDialog()?.isShowing == true }
        assertEquals("分类名称已经用过了，换一个吧。", Ui.dialogMessage())
        // A refused name keeps the form open, so the user can correct it.
        assertFalse(create.get().isFinishing)
        Ui.dialogButton()
        Ui.back(create, manage)

        // An income category may share a pay category's name.
        manage.get().findViewById<ViewPager>(R.id.pager).currentItem = 1
        Ui.settle()
        Ui.menu(manage.get(), R.id.tool_add)
        val income = Harness.nextActivity(manage.get(), CreateCategoryActivity::class.java).also { controllers += it }
        finishForm(income.get(), "交通")
        Harness.idleUntil { names(page(manage.get(), Category.typeIncome)).contains("交通") }
        Ui.back(income, manage)

        // Renaming 餐饮 to 交通 is refused; keeping its own name is not a clash.
        act(manage.get(), 1, "餐饮", R.string.edit_category)
        val edit = Harness.nextActivity(manage.get(), CreateCategoryActivity::class.java).also { controllers += it }
        // Renaming 餐饮 to an existing pay name is refused. Saving it under its own name is not a
        // clash, so the form finishes and exactly one type-1 交通 remains.
        finishForm(edit.get(), "交通")
        Harness.idleUntil { Harness.latestDialog()?.isShowing == true }
        assertEquals("分类名称已经用过了，换一个吧。", Ui.dialogMessage())
        Ui.dialogButton()
        finishForm(edit.get(), "餐饮")
        Harness.idleUntil { edit.get().isFinishing }
        assertEquals(1, Ui.db { CategoryDal.getCategoriesAll(uid(), 1) }.count { it.name == "交通" })
    }
}
