/*
 * Robolectric tests of account books: creating one, which requires a paid state, switching books
 * through Use in the book list or through the Home toolbar submenu, renaming and deleting, and the
 * rules on names and deletion. The book list is reached from the Mine tab's header. Tapping a row
 * brings up a menu whose entries are picked by title, and both creating and editing go through
 * CreateBookActivity, filled in by typeName. Every controller opened goes into controllers for the
 * @After teardown.
 */
package com.talroro.jizhang.assets

import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import com.talroro.jizhang.Harness
import com.talroro.jizhang.MainActivity
import com.talroro.jizhang.R
import com.talroro.jizhang.dal.AccountBookDal
import com.talroro.jizhang.dal.BillDal
import com.talroro.jizhang.dal.CategoryDal
import com.talroro.jizhang.dal.UserDal
import com.talroro.jizhang.entity.Bill
import com.talroro.jizhang.model.BookManageModel
import com.talroro.jizhang.model.MineHeaderModel
import com.talroro.jizhang.ui.activity.BookManageActivity
import com.talroro.jizhang.ui.activity.CreateBookActivity
import com.talroro.jizhang.ui.fragment.HomeFragment
import com.talroro.jizhang.ui.fragment.MineFragment
import com.talroro.jizhang.util.DataUtil
import org.junit.After
import org.greenrobot.eventbus.EventBus
import com.talroro.jizhang.event.BillCreateEvent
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
@Config(qualifiers = "w360dp-h1400dp")
class BooksTest {
    /**
     * Every controller the tests open, closed together by tearDown.
     */
    private val controllers = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() = Harness.reset()

    @After
    fun tearDown() = Harness.tearDown(*controllers.toTypedArray())

    /** A pay bill in [bookId], as the create-bill screen would store it. */
    private fun bill(bookId: String, remark: String) = Bill(amount = 25.0, billType = 1, remark = remark, bookId = bookId,
        billUserId = UserDal.requireLoginUserId, categoryId = CategoryDal.getCategoriesAll(UserDal.requireLoginUserId, 1).first().id)

    /**
     * Reaches the book list through the Mine tab. The Mine list fills in asynchronously, so the
     * header row is awaited before its book management view is tapped.
     */
    private fun openBookManage(main: MainActivity): ActivityController<BookManageActivity> {
        val mine = Ui.recycler(Ui.tab(main, R.id.navigation_mine, MineFragment::class.java).requireView())
        Harness.idleUntil { Ui.rows(mine).any { it is MineHeaderModel } }
        Ui.row(mine) { it is MineHeaderModel }.findViewById<View>(R.id.accountBookManageView).performClick()
        Ui.settle()
        return Harness.nextActivity(main, BookManageActivity::class.java).also { controllers += it }
    }

    private fun bookRow(manage: BookManageActivity, name: String): View {
        val list = Ui.recycler(manage.window.decorView)
        // Waits until a row with that book name is listed, so callers also use this to wait for a
        // create or rename to show.
        Harness.idleUntil { Ui.rows(list).any { it is BookManageModel && it.originalBook.name == name } }
        // Returns the row's bgView, the view the tests click to bring up the row's menu.
        return Ui.row(list) { it is BookManageModel && it.originalBook.name == name }.findViewById(R.id.bgView)
    }

    private fun typeName(activity: android.app.Activity, name: String) {
        activity.findViewById<EditText>(R.id.nameView).setText(name)
        // Submits the form. If the name is taken an alert follows, which alertSays checks.
        activity.findViewById<View>(R.id.finishButton).performClick()
    }

    @Test
    fun createIsForPaidUsersThenUseEditAndDeleteFromTheBookListAndSwitchFromHome() {
        val main = Ui.start().also { controllers += it }
        // The default book is captured before any switch so that the switch back can be checked
        // against it later.
        val defaultBook = AccountBookDal.current!!
        Ui.db { BillDal.insert(bill(defaultBook.id, "午饭")) }
        // The event is posted after the direct insert, and the test then waits for Home to show
        // 午饭.
        EventBus.getDefault().post(BillCreateEvent())
        val home = Ui.recycler(main.get().supportFragmentManager.fragments.first { it is HomeFragment }.requireView())
        Harness.idleUntil { Harness.texts(home).contains("午饭") }

        // Unpaid: the add item shows the VIP alert instead of the form.
        val manage = openBookManage(main.get())
        Ui.menu(manage.get(), R.id.tool_add)
        Harness.idleUntil { Harness.latestDialog()?.isShowing == true }
        assertEquals("体验 VIP 已到期", Harness.texts(Harness.latestDialog()!!.window!!.decorView).first())
        // Takes started activities until none is left. None of them may be the create book screen.
        assertTrue(generateSequence { shadowOf(manage.get()).nextStartedActivity }.none { it.component?.className == CreateBookActivity::class.java.name })
        // The alert is answered with its negative button, and the form is not opened.
        Ui.dialogButton(android.content.DialogInterface.BUTTON_NEGATIVE)

        // Paid (lifetime): the form creates the book.
        Ui.makePaid()
        Ui.menu(manage.get(), R.id.tool_add)
        val create = Harness.nextActivity(manage.get(), CreateBookActivity::class.java).also { controllers += it }
        typeName(create.get(), "旅行")
        Harness.idleUntil { create.get().isFinishing }
        // After the form finishes, exactly one cached book must be named 旅行.
        val trip = Ui.db { AccountBookDal.cacheList }.single { it.name == "旅行" }

        // "Use" from the list switches to it; Home follows with that book's (no) bills.
        bookRow(manage.get(), "旅行").performClick()
        Ui.popupMenu("使用此账本")
        // The switch is done when the current book id is the new book's and Home no longer shows
        // the default book's 午饭.
        Harness.idleUntil { DataUtil.requireCurrentBookId() == trip.id && !Harness.texts(home).contains("午饭") }
        assertEquals("旅行", AccountBookDal.current!!.name)

        // Edit renames it.
        bookRow(manage.get(), "旅行").performClick()
        Ui.popupMenu("编辑账本")
        val edit = Harness.nextActivity(manage.get(), CreateBookActivity::class.java).also { controllers += it }
        assertEquals("旅行", edit.get().findViewById<EditText>(R.id.nameView).text.toString())
        typeName(edit.get(), "出差")
        // Waits for the renamed row, and then the stored name is checked.
        bookRow(manage.get(), "出差")
        assertEquals("出差", Ui.db { AccountBookDal.getById(trip.id)!!.name })

        // The Home toolbar's book submenu switches back; its bills show again.
        manage.pause().stop()
        main.resume()
        Ui.tab(main.get(), R.id.navigation_home, HomeFragment::class.java)
        val bookMenu = main.get().findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.tool_current_book)
        assertEquals("出差", bookMenu.title.toString())
        val items = (0 until bookMenu.subMenu!!.size()).map { bookMenu.subMenu!!.getItem(it) }
        // The submenu lists the management entry first and then each book, with the current one
        // marked （√）. So items[1] is 默认账本.
        assertEquals(listOf("账本管理", "默认账本", "出差（√）"), items.map { it.title.toString() })
        bookMenu.subMenu!!.performIdentifierAction(items[1].itemId, 0)
        // Back on the default book, Home shows 午饭 again.
        Harness.idleUntil { DataUtil.requireCurrentBookId() == defaultBook.id && Harness.texts(home).contains("午饭") }

        // Delete, once confirmed, removes the book and its bills.
        val tripBill = Ui.db { bill(trip.id, "机票").also { BillDal.insert(it) } }
        // The book list is resumed so that its rows can be tapped again.
        manage.resume()
        bookRow(manage.get(), "出差").performClick()
        Ui.popupMenu("删除账本")
        Ui.dialogButton()
        Harness.idleUntil { Ui.rows(Ui.recycler(manage.get().window.decorView)).none { it is BookManageModel && it.originalBook.name == "出差" } }
        assertNull(Ui.db { AccountBookDal.getById(trip.id) })
        assertNull(Ui.db { BillDal.getById(tripBill.id) })
        // The deleted book must also leave the cached list.
        assertFalse(Ui.db { AccountBookDal.cacheList }.any { it.id == trip.id })
    }

    /**
     * Waits for a showing alert, checks its message against the expected text and then answers it.
     */
    private fun alertSays(message: String) {
        Harness.idleUntil { Harness.latestDialog()?.isShowing == true }
        assertEquals(message, Ui.dialogMessage())
        Ui.dialogButton()
    }

    @Test
    fun bookNamesAreUniqueAndTheDefaultOrCurrentBookIsNotDeleted() {
        val main = Ui.start().also { controllers += it }
        Ui.makePaid()
        val manage = openBookManage(main.get())
        Ui.menu(manage.get(), R.id.tool_add)
        val create = Harness.nextActivity(manage.get(), CreateBookActivity::class.java).also { controllers += it }
        typeName(create.get(), "默认账本")
        // A duplicate of 默认账本 is refused and the form stays open. The new name 家庭 then goes
        // through.
        alertSays("账本名称已经用过了，换一个吧。")
        assertFalse(create.get().isFinishing)
        typeName(create.get(), "家庭")
        Harness.idleUntil { create.get().isFinishing }
        Ui.back(create, manage)
        bookRow(manage.get(), "家庭").performClick()
        Ui.popupMenu("编辑账本")
        val edit = Harness.nextActivity(manage.get(), CreateBookActivity::class.java).also { controllers += it }
        typeName(edit.get(), "默认账本")
        // Renaming 家庭 to 默认账本 is refused too, so both names stay as they were.
        alertSays("账本名称已经用过了，换一个吧。")
        assertEquals(listOf("家庭", "默认账本"), Ui.db { AccountBookDal.cacheList.map { it.name }.sorted() })
        Ui.back(edit, manage)

        bookRow(manage.get(), "默认账本").performClick()
        Ui.popupMenu("删除账本")
        // Deleting the default book is refused with its own message.
        alertSays("默认账本（系统账本）不支持删除")
        bookRow(manage.get(), "家庭").performClick()
        Ui.popupMenu("使用此账本")
        Harness.idleUntil { AccountBookDal.current?.name == "家庭" }
        bookRow(manage.get(), "家庭").performClick()
        Ui.popupMenu("删除账本")
        // Once 家庭 is in use it cannot be deleted either, so both books remain.
        alertSays("正在使用这个账本，若要删除，请先切换到（使用）别的账本。")
        assertEquals(2, Ui.db { AccountBookDal.cacheList.size })
    }
}
