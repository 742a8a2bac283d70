/*
 * Lets the user pick an account book and a time range, loads the matching bills, writes them to an
 * .xlsx workbook under the public Documents folder and then offers to share the file. Click
 * handlers only update selection state: bookId, one quick-range flag, or a custom start/end pair.
 * onOutputButtonClick checks the range, shows a HUD and runs one of four BillDal queries. Its
 * callback sets outputFileName and passes the bills to doOutput, which stores them in outputBills
 * and goes through checkPermission. writeToStorage then runs on a background thread and builds
 * three sheets split by billType, so outputBills and outputFileName must be set before it runs.
 */
package com.talroro.jizhang.ui.activity

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.Gravity
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.core.app.ActivityCompat
import com.google.android.material.datepicker.MaterialDatePicker
import com.gyf.immersionbar.ImmersionBar
import com.talroro.jizhang.R
import com.talroro.jizhang.dal.AccountBookDal
import com.talroro.jizhang.dal.AssetDal
import com.talroro.jizhang.dal.BillDal
import com.talroro.jizhang.dal.CategoryDal
import com.talroro.jizhang.databinding.ActivityBillOutputBinding
import com.talroro.jizhang.entity.Bill
import com.talroro.jizhang.exception.NotImplementedException
import com.talroro.jizhang.ui.activity.base.BaseActivity
import com.talroro.jizhang.util.DataUtil
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.FileUtil
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.util.StrUtil
import com.kaopiz.kprogresshud.KProgressHUD
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import org.apache.poi.ss.usermodel.Cell
import org.apache.poi.ss.usermodel.Row
import org.apache.poi.ss.usermodel.Sheet
import org.apache.poi.ss.usermodel.Workbook
import org.apache.poi.xssf.usermodel.XSSFWorkbook

/**
 * Holds the export selection as mutable fields, and the range getters read them when the query
 * runs, so the export follows whatever is selected at that moment.
 */
class BillOutputActivity : BaseActivity() {

    /**
     * Matched in onRequestPermissionsResult to recognise the answer to this screen's storage
     * request.
     */
    private val REQUEST_CODE_EXTERNAL_STORAGE = 12
    /**
     * Both permissions are requested together, and checkPermission asks again if either one is
     * missing.
     */
    private val PERMISSIONS_STORAGE = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
    )
    private lateinit var bing: ActivityBillOutputBinding
    /**
     * Serves as the book field's initial text and as the first popup item; picking that item sets
     * bookId back to null.
     */
    private val allBooks = "全部账本"
    /**
     * Null means no book filter, and all-books queries are used. bookName is set only when a
     * specific book is chosen and is read only in the single-book file names.
     */
    private var bookId: String? = null
    private var bookName: String? = null

    // 选中的日期
    private var customTimeStart: Long? = null
    /**
     * When set, start is the first moment of the chosen day and end is its last moment. They are
     * used as a range only when both are non-null.
     */
    private var customTimeEnd: Long? = null

    // 日期选择项
    private var thisMonthSelected = false
    /**
     * Defaults to last month, which matches the highlight applied in setupUI. Each quick-range
     * handler clears all flags first, so at most one flag is true at a time.
     */
    private var lastMonthSelected = true
    private var thisYearSelected = false
    private var lastYearSelected = false
    /**
     * Selects the unbounded queries. getCreateTimeFrom and getCreateTimeEnd never read it and
     * throw if it is the only selection.
     */
    private var allTimeSelected = false

    /**
     * Nullable because checkPermission dismisses and clears it before asking for permission, and
     * the permission callback creates a new one.
     */
    private var outputHud: KProgressHUD? = null
    private var outputFileName = ""
    /**
     * Set by doOutput and read with !! by the three sheet builders, so a workbook can be built
     * only after a query has returned bills.
     */
    private var outputBills: List<Bill>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be inflated before setContentView and before setupUI and bindActions
        // touch its views.
        bing = ActivityBillOutputBinding.inflate(layoutInflater)
        setContentView(bing.root)
        ImmersionBar.with(this).apply {
            // The shared helper configures the bar, and init() applies the result to this
            // activity.
            MisUtil.setupImmersionBar(this)
            init()
        }
        setupUI()
        bindActions()
    }

    private fun setupUI() {
        bing.toolbar.title = getString(R.string.bill_output)
        setSupportActionBar(bing.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Shows the all-books label, which matches the initial null bookId.
        bing.bookView.setInput(allBooks)
        MisUtil.setupAnimateButtonHighlight(bing.lastMonthView)
    }

    private fun bindActions() {
        // 选择账本
        bing.bookView.setOnClickListener {
            onBookViewClick()
        }
        // 快捷选择时间范围
        bing.thisMonthView.setOnClickListener {
            // Each quick-range handler clears every flag and highlight, then the custom dates, so
            // only one range source stays active.
            unselectAllTimeButtons()
            resetCustomTimeFilter()
            thisMonthSelected = true
            MisUtil.setupAnimateButtonHighlight(bing.thisMonthView)
        }
        bing.lastMonthView.setOnClickListener {
            unselectAllTimeButtons()
            resetCustomTimeFilter()
            lastMonthSelected = true
            MisUtil.setupAnimateButtonHighlight(bing.lastMonthView)
        }
        bing.thisYearView.setOnClickListener {
            unselectAllTimeButtons()
            resetCustomTimeFilter()
            thisYearSelected = true
            MisUtil.setupAnimateButtonHighlight(bing.thisYearView)
        }
        bing.lastYearView.setOnClickListener {
            unselectAllTimeButtons()
            resetCustomTimeFilter()
            lastYearSelected = true
            MisUtil.setupAnimateButtonHighlight(bing.lastYearView)
        }
        bing.allTimeView.setOnClickListener {
            unselectAllTimeButtons()
            resetCustomTimeFilter()
            allTimeSelected = true
            MisUtil.setupAnimateButtonHighlight(bing.allTimeView)
        }
        // 选择日期范围
        bing.startTimeView.setOnClickListener {
            // 设置默认日期
            val defaultTime = customTimeStart ?: DateTimeUtil.getCurrentTimeMillis()
            // 显示日历
            val datePicker = run {
                // The picker's selection is given as a UTC timestamp, so the local default (the
                // stored start or now) is converted first.
                MaterialDatePicker.Builder.datePicker().setTitleText("请选择账单开始日期")
                    .setSelection(DateTimeUtil.getUTCTimestamp(defaultTime)).build()
            }
            datePicker.show(supportFragmentManager, null)
            // 点击回调
            datePicker.addOnPositiveButtonClickListener {
                // The picker returns a UTC midnight value. It is turned back into local time
                // before the day is taken, and the start of that day is stored.
                val selectedDate = DateTimeUtil.getLocalTimestamp(it)
                val localDate = DateTimeUtil.getDate(selectedDate)
                customTimeStart = DateTimeUtil.getDateStartTime(localDate)
                setupTimeView(bing.startTimeView, selectedDate)
                // Choosing a custom date clears the quick-range flags but keeps the other custom
                // date, so a one-sided range can exist until the second date is picked.
                unselectAllTimeButtons()
            }
        }
        bing.endTimeView.setOnClickListener {
            // 设置默认日期
            val defaultTime = customTimeEnd ?: DateTimeUtil.getCurrentTimeMillis()
            // 显示日历
            val datePicker = run {
                MaterialDatePicker.Builder.datePicker().setTitleText("请选择账单结束日期")
                    .setSelection(DateTimeUtil.getUTCTimestamp(defaultTime)).build()
            }
            datePicker.show(supportFragmentManager, null)
            // 点击回调
            datePicker.addOnPositiveButtonClickListener {
                val selectedDate = DateTimeUtil.getLocalTimestamp(it)
                val localDate = DateTimeUtil.getDate(selectedDate)
                // Storing the end of the chosen day makes the whole last day count. Picking the
                // same day for start and end exports exactly that day.
                customTimeEnd = DateTimeUtil.getDateEndTime(localDate)
                setupTimeView(bing.endTimeView, selectedDate)
                unselectAllTimeButtons()
            }
        }
        // 开始导出
        bing.outputButton.setOnClickListener {
            onOutputButtonClick()
        }
    }

    private fun onOutputButtonClick() {
        // 如果填了开始，就要填结束
        if (customTimeStart != null && customTimeEnd == null) {
            MisUtil.showToast("请选择" + getString(R.string.filter_end_date))
            return
        }
        if (customTimeStart == null && customTimeEnd != null) {
            MisUtil.showToast("请选择" + getString(R.string.filter_start_date))
            return
        }
        // 开始导出
        outputHud = MisUtil.showHud()
        // 账单范围筛选
        if (bookId == null) {
            if (allTimeSelected) {
                // 所有账本 - 所有时间
                BillDal.getBillsAllBooksAllTime {
                    outputFileName = "一飞记账_全部账本_所有时间账单.xlsx"
                    doOutput(it)
                }
            }
            else {
                // 所有账本 - 时间范围
                BillDal.getBillsAllBooksTimeRange(getCreateTimeFrom(), getCreateTimeEnd()) {
                    // The range is recomputed from the current selection to build the file name.
                    // For example, a custom pair gives a name containing both simple date strings
                    // joined by the range marker.
                    val startTimeStr = DateTimeUtil.dateStringSimple(DateTimeUtil.getDate(getCreateTimeFrom()))
                    val endTimeStr = DateTimeUtil.dateStringSimple(DateTimeUtil.getDate(getCreateTimeEnd()))
                    outputFileName = "一飞记账_全部账本_${startTimeStr}至${endTimeStr}账单.xlsx"
                    doOutput(it)
                }
            }
        }
        else {
            if (allTimeSelected) {
                // 单个账本 - 所有时间
                BillDal.getBillsByBookAllTime(bookId!!) {
                    outputFileName = "一飞记账_${bookName}_所有时间账单.xlsx"
                    doOutput(it)
                }
            }
            else {
                // 单个账本 - 时间范围
                BillDal.getBillsByBookTimeRange(bookId!!, getCreateTimeFrom(), getCreateTimeEnd()) {
                    val startTimeStr = DateTimeUtil.dateStringSimple(DateTimeUtil.getDate(getCreateTimeFrom()))
                    val endTimeStr = DateTimeUtil.dateStringSimple(DateTimeUtil.getDate(getCreateTimeEnd()))
                    outputFileName = "一飞记账_${bookName}_${startTimeStr}至${endTimeStr}账单.xlsx"
                    doOutput(it)
                }
            }
        }
    }

    /**
     * An empty result writes no file; it closes the HUD on the main thread and shows a toast. A
     * non-empty result goes on to the permission check.
     */
    private fun doOutput(bills: List<Bill>) {
        outputBills = bills
        if (bills.isNotEmpty()) {
            checkPermission()
        }
        else {
            // 关闭判断框
            MisUtil.runOnMain { outputHud?.dismiss() }
            MisUtil.showToast("没有符合条件的账单")
        }
    }

    /**
     * Runs on a background thread. UI work, such as dismissing the HUD, is posted to the main
     * thread.
     */
    private fun writeToStorage() {
        // External storage must be mounted, or the export fails right away.
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            // 创建文件夹
            val rootFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
            val saveFile = File(rootFile, "一飞记账")
            if (!saveFile.exists()) {
                // mkdirs can return false even though the directory now exists, so the export
                // fails only when the path is still not a directory.
                val result = saveFile.mkdirs()
                Log.d(tagString, "result: $result")
                if (!result && !saveFile.isDirectory) {
                    MisUtil.runOnMain { outputHud?.dismiss() }
                    MisUtil.showToast("导出失败")
                    return
                }
            }
            // 创建文件
            val newFile = File(saveFile, outputFileName)
            // 文件不存在则新建
            if (!newFile.exists()) {
                newFile.createNewFile()
            }
            //准备输出流，并指定路径
            val out = FileOutputStream(newFile)
            try {
                // Builds the whole workbook in memory and then streams it. FileOutputStream
                // truncates an existing file of the same name, so a repeated export overwrites it.
                getWorkbook().write(out)
                // 关闭判断框
                MisUtil.runOnMain { outputHud?.dismiss() }
                // The confirm button shares the saved file through FileUtil with an Excel MIME
                // type.
                MisUtil.showMessageConfirmAlert("导出成功", "保存路径：文件管理App / Documents / 一飞记账 / ${outputFileName}", "分享文件") {
                    FileUtil.shareFile(this, newFile, "application/vnd.ms-excel")
                }
                // 存储数据
                DataUtil.saveOutputBillOn(true)
            }
            catch (e: Exception) {
                e.printStackTrace()
                // Deletes the partly written file so that no truncated workbook is left in the
                // folder.
                newFile.delete()
                MisUtil.showToast("导出失败")
            }
            finally {
                // Runs on both success and failure, so the HUD is dismissed on the error path too.
                // A failure to close the stream is only logged.
                try {
                    // 关闭判断框
                    MisUtil.runOnMain { outputHud?.dismiss() }
                    out.close()
                }
                catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        else {
            MisUtil.runOnMain { outputHud?.dismiss() }
            MisUtil.showToast("导出失败")
        }
    }

    private fun getWorkbook(): Workbook {
        // Sheets are always created in this order, each filtered from outputBills. A type with no
        // bills still gets a sheet holding only its header row.
        val workbook = XSSFWorkbook()
        workbook.createSheet("支出").also { addPayBillsData(it) }
        workbook.createSheet("收入").also { addIncomeBillsData(it) }
        workbook.createSheet("转账").also { addTransferBillsData(it) }
        return workbook
    }

    /**
     * Pay bills are those with billType 1, and the header covers columns 0 to 13.
     */
    private fun addPayBillsData(sheet: Sheet) {
        val payBillList = mutableListOf<Bill>()
        for (bill in outputBills!!) {
            if (bill.billType == 1) {
                payBillList.add(bill)
            }
        }
        val titleRow = sheet.createRow(0)
        createCell(titleRow, 0, "所属账本")
        createCell(titleRow, 1, "支出时间")
        createCell(titleRow, 2, "支出分类")
        createCell(titleRow, 3, "支出金额")
        createCell(titleRow, 4, "支出账户")
        createCell(titleRow, 5, "备注")
        createCell(titleRow, 6, "账单图片")
        createCell(titleRow, 7, "记录时间")
        createCell(titleRow, 8, "记录方式")
        createCell(titleRow, 9, "退款总额")
        createCell(titleRow, 10, "待报销")
        createCell(titleRow, 11, "报销金额")
        createCell(titleRow, 12, "报销入账账户")
        createCell(titleRow, 13, "报销时间")

        var rowIndex = 0
        for (bill in payBillList) {
            // rowIndex goes up before each row is created, so data starts under the header at row
            // 1. For example, the third pay bill goes to row 3.
            rowIndex++
            val sheetRow = sheet.createRow(rowIndex)
            // Book, category and asset names are looked up through the DAL objects one row at a
            // time.
            createCell(sheetRow, 0, AccountBookDal.getBookName(bill.bookId))
            createCell(sheetRow, 1, DateTimeUtil.dateStringWithTime(DateTimeUtil.getDate(bill.createTime)))
            createCell(sheetRow, 2, CategoryDal.getCategoryName(bill.categoryId))
            createCell(sheetRow, 3, StrUtil.moneyFormat(bill.amount))
            createCell(sheetRow, 4, AssetDal.getAssetInfo(bill.assetId))
            createCell(sheetRow, 5, bill.remark)
            createCell(sheetRow, 6, bill.imageUrl)
            createCell(sheetRow, 7, DateTimeUtil.dateStringWithTime(DateTimeUtil.getDate(bill.updateTime)))
            createCell(sheetRow, 8, MisUtil.getBillRecordTypeString(bill.recordType))
            // Optional amounts are written only when positive. Otherwise the cell is never created
            // and stays blank.
            if (bill.refundAmount > 0) {
                createCell(sheetRow, 9, StrUtil.moneyFormat(bill.refundAmount))
            }
            // Column 10 is filled only for a bill that needs reimbursement and is not yet
            // reimbursed.
            if (bill.shouldReimbursement && !bill.reimbursementDone) {
                // 需要报销但尚未完成
                createCell(sheetRow, 10, "是")
            }
            if (bill.reimbursementAmount > 0) {
                createCell(sheetRow, 11, StrUtil.moneyFormat(bill.reimbursementAmount))
            }
            // Unlike the other reimbursement columns, the account cell is written for every row.
            createCell(sheetRow, 12, AssetDal.getAssetInfo(bill.reimbursementAssetId))
            if (bill.reimbursementTime > 0L) {
                createCell(sheetRow, 13, DateTimeUtil.dateStringWithTime(DateTimeUtil.getDate(bill.reimbursementTime)))
            }
        }
    }

    /**
     * Income bills (billType 2) use the same first nine columns as pay bills plus the refund
     * total, with no reimbursement columns.
     */
    private fun addIncomeBillsData(sheet: Sheet) {
        val incomeBillList = mutableListOf<Bill>()
        for (bill in outputBills!!) {
            if (bill.billType == 2) {
                incomeBillList.add(bill)
            }
        }
        val titleRow = sheet.createRow(0)
        createCell(titleRow, 0, "所属账本")
        createCell(titleRow, 1, "收入时间")
        createCell(titleRow, 2, "收入分类")
        createCell(titleRow, 3, "收入金额")
        createCell(titleRow, 4, "收入账户")
        createCell(titleRow, 5, "备注")
        createCell(titleRow, 6, "账单图片")
        createCell(titleRow, 7, "记录时间")
        createCell(titleRow, 8, "记录方式")
        createCell(titleRow, 9, "退款总额")

        var rowIndex = 0
        for (bill in incomeBillList) {
            rowIndex++
            val sheetRow = sheet.createRow(rowIndex)
            createCell(sheetRow, 0, AccountBookDal.getBookName(bill.bookId))
            createCell(sheetRow, 1, DateTimeUtil.dateStringWithTime(DateTimeUtil.getDate(bill.createTime)))
            createCell(sheetRow, 2, CategoryDal.getCategoryName(bill.categoryId))
            createCell(sheetRow, 3, StrUtil.moneyFormat(bill.amount))
            createCell(sheetRow, 4, AssetDal.getAssetInfo(bill.assetId))
            createCell(sheetRow, 5, bill.remark)
            createCell(sheetRow, 6, bill.imageUrl)
            createCell(sheetRow, 7, DateTimeUtil.dateStringWithTime(DateTimeUtil.getDate(bill.updateTime)))
            createCell(sheetRow, 8, MisUtil.getBillRecordTypeString(bill.recordType))
            if (bill.refundAmount > 0) {
                createCell(sheetRow, 9, StrUtil.moneyFormat(bill.refundAmount))
            }
        }
    }

    /**
     * Transfer bills (billType 3) have no category. They record the from and to accounts, and
     * write the fee and discount only when positive.
     */
    private fun addTransferBillsData(sheet: Sheet) {
        val transferBillList = mutableListOf<Bill>()
        for (bill in outputBills!!) {
            if (bill.billType == 3) {
                transferBillList.add(bill)
            }
        }
        val titleRow = sheet.createRow(0)
        createCell(titleRow, 0, "所属账本")
        createCell(titleRow, 1, "转账时间")
        createCell(titleRow, 2, "转账金额")
        createCell(titleRow, 3, "转出账户")
        createCell(titleRow, 4, "转入账户")
        createCell(titleRow, 5, "转账手续费")
        createCell(titleRow, 6, "优惠")
        createCell(titleRow, 7, "备注")
        createCell(titleRow, 8, "账单图片")
        createCell(titleRow, 9, "记录时间")
        createCell(titleRow, 10, "记录方式")

        var rowIndex = 0
        for (bill in transferBillList) {
            rowIndex++
            val sheetRow = sheet.createRow(rowIndex)
            createCell(sheetRow, 0, AccountBookDal.getBookName(bill.bookId))
            createCell(sheetRow, 1, DateTimeUtil.dateStringWithTime(DateTimeUtil.getDate(bill.createTime)))
            createCell(sheetRow, 2, StrUtil.moneyFormat(bill.amount))
            createCell(sheetRow, 3, AssetDal.getAssetInfo(bill.fromAssetId))
            createCell(sheetRow, 4, AssetDal.getAssetInfo(bill.toAssetId))
            if (bill.serviceCharge > 0) {
                createCell(sheetRow, 5, StrUtil.moneyFormat(bill.serviceCharge))
            }
            if (bill.discount > 0) {
                createCell(sheetRow, 6, StrUtil.moneyFormat(bill.discount))
            }
            createCell(sheetRow, 7, bill.remark)
            createCell(sheetRow, 8, bill.imageUrl)
            createCell(sheetRow, 9, DateTimeUtil.dateStringWithTime(DateTimeUtil.getDate(bill.updateTime)))
            createCell(sheetRow, 10, MisUtil.getBillRecordTypeString(bill.recordType))
        }
    }

    // 写表格
    private fun createCell(sheetRow: Row, columnIndex: Int, cellValue: String) {
        // Every value is stored as a string cell, so amounts and times come out as text in the
        // spreadsheet.
        val cell: Cell? = sheetRow.createCell(columnIndex)
        cell?.setCellValue(cellValue)
    }

    // 检查权限并写入存储
    private fun checkPermission() {
        // Each flag is true when its permission is missing, not when it is held.
        val hasWriteStoragePermission = ActivityCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
        val hasReadStoragePermission = ActivityCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
        // 如果有权限没有通过，需要申请
        if (hasWriteStoragePermission || hasReadStoragePermission) {
            // The HUD is dropped before the explanation dialog, and the null value tells
            // onRequestPermissionsResult to show a new one.
            outputHud?.dismiss()
            outputHud = null
            // The system prompt appears only after the user confirms this alert. If the alert is
            // dismissed, outputBills stays set but nothing is written.
            MisUtil.showMessageConfirmAlert("申请获取存储权限", "允许后可以进行账单导出。") {
                ActivityCompat.requestPermissions(this,
                        PERMISSIONS_STORAGE,
                        REQUEST_CODE_EXTERNAL_STORAGE)
            }
            return
        }
        // 拥有权限，直接执行写操作
        Log.d(tagString, "授权 - 已有权限，直接执行。")
        // The file is written off the main thread.
        MisUtil.runOnBackground { writeToStorage() }
    }

    // 检查权限后的回调
    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result is checked, which is WRITE_EXTERNAL_STORAGE because of the order
        // in PERMISSIONS_STORAGE. On denial nothing is done, and the HUD is already gone.
        if (requestCode == REQUEST_CODE_EXTERNAL_STORAGE && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // 拥有权限，直接执行写操作
            Log.d(tagString, "授权 - 用户授权之后执行。")
            // Shows a new HUD if checkPermission cleared it, then writes the file in the
            // background with the bills kept from the earlier query.
            if (outputHud == null) {
                outputHud = MisUtil.showHud()
            }
            MisUtil.runOnBackground { writeToStorage() }
        }
    }

    // 日历设置时间
    private fun setupTimeView(view: TextView, timeMillis: Long) {
        // Shows the chosen day as a simple date string and highlights the field as active.
        view.text = DateTimeUtil.dateStringSimple(DateTimeUtil.getDate(timeMillis))
        MisUtil.setupAnimateButtonHighlight(view)
    }

    // 选择账本
    private fun onBookViewClick() {
        // The menu lists the all-books entry first, then each cached book name in cache order.
        val popupMenu = PopupMenu(this, bing.bookView.inputView)
        popupMenu.gravity = Gravity.END
        popupMenu.menu.add(allBooks)
        for (book in AccountBookDal.cacheList) {
            popupMenu.menu.add(book.name)
        }
        popupMenu.setOnMenuItemClickListener { item: MenuItem ->
            val bookName = item.title
            if (bookName == allBooks) {
                bookId = null
            }
            else {
                // Titles are matched by name, so if two books share a name, the first one in the
                // cache is selected.
                for (book in AccountBookDal.cacheList) {
                    if (bookName == book.name) {
                        bookId = book.id
                        this.bookName = book.name
                        break
                    }
                }
            }
            // The field shows the picked title in both cases.
            bing.bookView.setInput(bookName.toString())
            true
        }
        popupMenu.show()
    }

    // 时间起止的获取
    private fun getCreateTimeFrom(): Long {
        // A complete custom pair takes priority, then the quick flags in this order. For last
        // year, this gives the start of the current year minus one. With no selection, including
        // all-time, it throws, so callers use it only when allTimeSelected is false.
        if (customTimeStart != null && customTimeEnd != null) {
            return customTimeStart!!
        }
        else if (thisMonthSelected) {
            return DateTimeUtil.getCurrentMonthStartTime()
        }
        else if (lastMonthSelected) {
            return DateTimeUtil.getPreviousMonthStart()
        }
        else if (thisYearSelected) {
            return DateTimeUtil.getYearStart(DateTimeUtil.getCurrentYear())
        }
        else if (lastYearSelected) {
            return DateTimeUtil.getYearStart(DateTimeUtil.getCurrentYear() - 1)
        }
        else {
            throw NotImplementedException()
        }
    }

    private fun getCreateTimeEnd(): Long {
        // Mirrors getCreateTimeFrom with the same priority, returning the matching end of the
        // range.
        if (customTimeStart != null && customTimeEnd != null) {
            return customTimeEnd!!
        }
        else if (thisMonthSelected) {
            return DateTimeUtil.getCurrentMonthEndTime()
        }
        else if (lastMonthSelected) {
            return DateTimeUtil.getPreviousMonthEnd()
        }
        else if (thisYearSelected) {
            return DateTimeUtil.getYearEnd(DateTimeUtil.getCurrentYear())
        }
        else if (lastYearSelected) {
            return DateTimeUtil.getYearEnd(DateTimeUtil.getCurrentYear() - 1)
        }
        else {
            throw NotImplementedException()
        }
    }

    // 时间条件重置
    private fun unselectAllTimeButtons() {
        // Clears the flags and their highlights but keeps the custom dates; resetCustomTimeFilter
        // handles those separately.
        thisMonthSelected = false
        lastMonthSelected = false
        thisYearSelected = false
        lastYearSelected = false
        allTimeSelected = false
        MisUtil.setupAnimateButtonDefault(bing.thisMonthView)
        MisUtil.setupAnimateButtonDefault(bing.lastMonthView)
        MisUtil.setupAnimateButtonDefault(bing.thisYearView)
        MisUtil.setupAnimateButtonDefault(bing.lastYearView)
        MisUtil.setupAnimateButtonDefault(bing.allTimeView)
    }

    /**
     * Restores the placeholder texts and sets both custom values to null, so the range getters
     * fall back to the quick flags.
     */
    private fun resetCustomTimeFilter() {
        bing.startTimeView.text = getString(R.string.filter_start_date)
        bing.endTimeView.text = getString(R.string.filter_end_date)
        MisUtil.setupAnimateButtonDefault(bing.startTimeView)
        MisUtil.setupAnimateButtonDefault(bing.endTimeView)
        customTimeStart = null
        customTimeEnd = null
    }

    companion object {

        @Deprecated("")
        private val tagString = "BillOutputActivity"
    }
}
