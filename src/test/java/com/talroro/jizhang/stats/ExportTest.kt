/*
 * Exports bills to an .xlsx workbook from the Mine tab and checks the shared file. openExport
 * seeds two assets, a second book and five bills across this month and last year, registers the
 * app's FileProvider, and opens the export screen. The tests set the scope with tap, accept
 * dialogs with confirm, and shareAndRead follows the success alert to the share chooser and parses
 * the file back through the provider. One test exports everything after the storage permission
 * request. The other exports one book over a day range, then tries an inverted range, which yields
 * a toast.
 */
package com.talroro.jizhang.stats

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import com.talroro.jizhang.Harness
import com.talroro.jizhang.MainActivity
import com.talroro.jizhang.R
import com.talroro.jizhang.dal.AccountBookDal
import com.talroro.jizhang.dal.UserDal
import com.talroro.jizhang.entity.AccountBook
import com.talroro.jizhang.stats.StatsFixture.at
import com.talroro.jizhang.stats.StatsFixture.bill
import com.talroro.jizhang.ui.activity.BillOutputActivity
import com.talroro.jizhang.ui.fragment.MineFragment
import org.apache.poi.xssf.usermodel.XSSFWorkbook
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayInputStream
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class ExportTest {
    private val controllers = mutableListOf<ActivityController<*>>()
    /**
     * Taken once per test instance; the seeded bills, expected date cells and file names all use
     * this month.
     */
    private val today = LocalDate.now()
    /**
     * Year and month without zero padding, such as "2024-3", matching how the export writes dates
     * and file names.
     */
    private val ym = "${today.year}-${today.monthValue}"
    /**
     * Both storage permissions, in the order the export screen is asserted to request them.
     */
    private val storage = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)

    @Before
    fun setUp() = Harness.reset()

    @After
    fun tearDown() = Harness.tearDown(*controllers.toTypedArray())

    /** Logs in, makes the bills, opens export from the Mine grid. */
    private fun openExport(): BillOutputActivity {
        val main: MainActivity = Harness.launchMain(termsAgreed = true).also { controllers += it }.get()
        Harness.loginNewUser()
        // Marks external storage as mounted, so the export has a place to write.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // The FileProvider the manifest declares, started as Android starts it with the app; its
        // class-wide cache of roots would otherwise keep an earlier test's data directory.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
        // Looks the provider up by its authority, the package name plus ".fileprovider", with its
        // meta-data, which create() then attaches to a fresh FileProvider.
        val provider = Harness.app.packageManager.resolveContentProvider("${Harness.app.packageName}.fileprovider", PackageManager.GET_META_DATA)!!
        Robolectric.buildContentProvider(FileProvider::class.java).create(provider)
        val card = StatsFixture.asset("工资卡", 5000.0)
        val wallet = StatsFixture.asset("钱包", 100.0)
        // Inserting the book runs off the main thread; its id puts the 500 ticket bill in that
        // book alone.
        val trip = Harness.onBackground { AccountBook(name = "旅行", userId = UserDal.requireLoginUserId).also { AccountBookDal.insert(it) } }
        val (y, m) = today.year to today.monthValue
        bill(1, 12.5, at(y, m, 12), card, "餐饮", "午饭")
        bill(2, 1000.0, at(y, m, 15), card, "工资")
        bill(3, 200.0, at(y, m, 18), card, to = wallet, charge = 2.0)
        // Dated last year, so only the all-time export includes it.
        bill(1, 30.0, at(y - 1, 6, 1), card, "交通", "打车")
        bill(1, 500.0, at(y, m, 16), card, "餐饮", "机票", bookId = trip.id)

        StatsFixture.tab(main, R.id.navigation_mine)
        // The export entry sits in the Mine grid; pending animations are then finished before the
        // next started activity is read.
        main.supportFragmentManager.fragments.first { it is MineFragment }.requireView().findViewById<View>(R.id.outputView).performClick()
        StatsFixture.finishAnimations()
        return Harness.nextActivity(main, BillOutputActivity::class.java).also { controllers += it }.get()
    }

    private fun tap(out: BillOutputActivity, id: Int) {
        out.findViewById<View>(id).performClick()
        // Gives the work that follows the click 300 ms of idle time before the next step.
        Harness.idleFor(300)
    }

    /**
     * Presses the positive button of the most recent dialog, whichever dialog that is, then
     * finishes animations.
     */
    private fun confirm() {
        (Harness.latestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        StatsFixture.finishAnimations()
    }

    /** Shares the written file from the success alert and reads the shared .xlsx back: sheet name to rows. */
    private fun shareAndRead(out: BillOutputActivity): Pair<Uri, Map<String, List<List<String>>>> {
        // Waits for a showing AlertDialog whose texts include the success message; confirming it
        // starts the share chooser.
        Harness.idleUntil { (Harness.latestDialog() as? AlertDialog)?.isShowing == true && Harness.texts(Harness.latestDialog()!!.window!!.decorView).contains("导出成功") }
        confirm()
        val chooser = shadowOf(out).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The file goes out as one ACTION_SEND of an Excel type, wrapped in a chooser.
        assertEquals(Intent.ACTION_SEND to "application/vnd.ms-excel", send.action to send.type)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("${Harness.app.packageName}.fileprovider", uri.authority)
        // Read through the provider; closing its descriptor needs java.io opened to reflection on
        // this JDK, which the run does not do, so the stream is read whole and its close ignored.
        val stream = Harness.app.contentResolver.openInputStream(uri)!!
        val book = XSSFWorkbook(ByteArrayInputStream(stream.readBytes()))
        runCatching { stream.close() }
        // Row 0 of each sheet is skipped as a header, every cell is read as text, and a missing
        // cell reads as an empty string; associate keeps sheet order, which the key-list assertion
        // relies on.
        return uri to (0 until book.numberOfSheets).map(book::getSheetAt).associate { sheet ->
            sheet.sheetName to (1..sheet.lastRowNum).map { r -> sheet.getRow(r).let { row -> (0 until row.lastCellNum).map { row.getCell(it)?.stringCellValue ?: "" } } }
        }
    }

    @Test
    fun allBooksAllTimeAfterAllowingStorage() {
        val out = openExport()
        // Chooses all time before pressing export, so the last-year bill is included.
        tap(out, R.id.allTimeView)
        tap(out, R.id.outputButton)
        // First the app asks for storage; the user allows.
        confirm()
        assertEquals(storage.toList(), shadowOf(out).lastRequestedPermission.requestedPermissions.toList())
        shadowOf(Harness.app).grantPermissions(*storage)
        // Delivers the permission result by hand with both permissions granted, which lets the
        // export go on; 12 is passed as the request code.
        out.onRequestPermissionsResult(12, storage, IntArray(2) { PackageManager.PERMISSION_GRANTED })

        val (uri, sheets) = shareAndRead(out)
        // Three sheets, in this order: pay, income, transfer.
        assertEquals(listOf("支出", "收入", "转账"), sheets.keys.toList())
        // pay: book, time, category, amount, asset, remark
        assertEquals(listOf(listOf("旅行", "餐饮", "500.00", "工资卡", "机票"), listOf("默认账本", "餐饮", "12.50", "工资卡", "午饭"),
            listOf("默认账本", "交通", "30.00", "工资卡", "打车")), sheets["支出"]!!.map { it.slice(listOf(0, 2, 3, 4, 5)) })
        // Pay rows run newest first across books: the 16th in 旅行, the 12th, then last year's; the
        // 12th's bill was made without an hour and shows 12:00.
        assertEquals("$ym-12 12:00", sheets["支出"]!![1][1])
        // Income rows keep book, category, amount and asset; the transfer charge appears only in
        // the transfer sheet.
        assertEquals(listOf(listOf("默认账本", "工资", "1000.00", "工资卡")), sheets["收入"]!!.map { it.slice(listOf(0, 2, 3, 4)) })
        // transfer: book, time, amount, from, to, charge
        assertEquals(listOf(listOf("默认账本", "200.00", "工资卡", "钱包", "2.00")), sheets["转账"]!!.map { it.slice(listOf(0, 2, 3, 4, 5)) })
        // Only the end of the name is fixed: the book scope and the time scope, before the
        // extension.
        assertEquals(true, uri.lastPathSegment!!.endsWith("_全部账本_所有时间账单.xlsx"))
    }

    @Test
    fun oneBookOverADateRangeAndAnInvertedRangeFindsNothing() {
        val out = openExport()
        // Granting up front skips the permission request, so the export writes straight away.
        shadowOf(Harness.app).grantPermissions(*storage)
        tap(out, R.id.bookView)
        // The book choice shows as a popup window holding a ListView; the row is found by its
        // item's text.
        val list = StatsFixture.allViews(shadowOf(Harness.app).latestPopupWindow.contentView).filterIsInstance<ListView>().first()
        val position = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == "默认账本" }
        list.performItemClick(null, position, 0)
        tap(out, R.id.startTimeView)
        // From the 10th to the 20th takes in the bills of the 12th, 15th and 18th; the 16th is in
        // the other book and drops out.
        StatsFixture.pickDate(out, 10)
        tap(out, R.id.endTimeView)
        StatsFixture.pickDate(out, 20)
        tap(out, R.id.outputButton)

        val (uri, sheets) = shareAndRead(out)
        assertEquals(listOf(listOf("默认账本", "12.50", "午饭")), sheets["支出"]!!.map { it.slice(listOf(0, 3, 5)) })
        assertEquals(listOf("1000.00"), sheets["收入"]!!.map { it[3] })
        assertEquals(listOf("200.00"), sheets["转账"]!!.map { it[2] })
        // With one book and a range, the name carries the book and both dates.
        assertEquals(true, uri.lastPathSegment!!.endsWith("_默认账本_$ym-10至$ym-20账单.xlsx"))

        tap(out, R.id.startTimeView)
        StatsFixture.pickDate(out, 20)
        tap(out, R.id.endTimeView)
        // Start now falls after end.
        StatsFixture.pickDate(out, 10)
        tap(out, R.id.outputButton)
        // An inverted range matches nothing, so a toast appears instead of the success dialog.
        assertEquals("没有符合条件的账单", ShadowToast.getTextOfLatestToast())
    }
}
