/*
 * Sits between the screens and the bill, budget and category DAOs. Writes go through insert,
 * update and delete, which copy assetId into the from/to asset columns and then record an
 * operation log unless skipLog is set. Most reads take the login user and the current book, run
 * the DAO query inside MisUtil.runOnBackground, and hand the result to the consumer through
 * MisUtil.runOnMain. List reads end in a setup*Source method, which returns either a single
 * empty-state TipModel or the output of setupBillsSource; that method walks the days from newest
 * to oldest and lets billsGroup emit a BillsTitleModel header followed by the day's BillModel
 * rows. Chart and calendar methods count pay as pay bills plus transfer service charges, switch
 * from per-day to per-month buckets above 40 days, and write day totals into the shared
 * CalendarDataSource.dayAmountMap.
 */
package com.talroro.jizhang.dal

import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.PieEntry
import com.talroro.jizhang.AppDelegate
import com.talroro.jizhang.R
import com.talroro.jizhang.dao.BillDao
import com.talroro.jizhang.dao.BudgetDao
import com.talroro.jizhang.dao.CategoryDao
import com.talroro.jizhang.dao.CycleBillsDao
import com.talroro.jizhang.entity.Bill
import com.talroro.jizhang.entity.Category
import com.talroro.jizhang.enum_.EntityType
import com.talroro.jizhang.interfaces.Action
import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.BillModel
import com.talroro.jizhang.model.BillsTitleModel
import com.talroro.jizhang.model.IconRowModel
import com.talroro.jizhang.model.MonthStatModel
import com.talroro.jizhang.model.ReportRowModel
import com.talroro.jizhang.model.StatisticGeneralModel
import com.talroro.jizhang.model.TipModel
import com.talroro.jizhang.model.TipTextRow2Model
import com.talroro.jizhang.model.base.BaseModel
import com.talroro.jizhang.util.CalendarDataSource
import com.talroro.jizhang.util.DataUtil
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.JavaUtil
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.util.ObjectUtil
import com.talroro.jizhang.util.StrUtil
import java.util.Date

object BillDal {

    /**
     * The DAOs are read from AppDelegate.shared().db once, when BillDal is first touched, so that
     * database must already be usable by then. billDao, budgetDao and categoryDao are internal, so
     * other classes in the module can query them directly.
     */
    internal val billDao: BillDao = AppDelegate.shared().db.billDao

    internal val budgetDao: BudgetDao = AppDelegate.shared().db.budgetDao

    internal val categoryDao: CategoryDao = AppDelegate.shared().db.categoryDao

    private val cycleBillsDao: CycleBillsDao = AppDelegate.shared().db.cycleBillsDao

    /**
     * Wraps the single bill in a list, so one-bill and batch inserts share the asset-column copy
     * and the logging.
     */
    fun insert(entity: Bill, skipLog: Boolean = false) {
        insert(listOf(entity), skipLog)
    }

    fun insert(entities: List<Bill>, skipLog: Boolean = false) {
        // The asset columns are filled before the DAO call, so the stored row already carries
        // them. The Bill objects passed in are changed in place.
        entities.forEach(::keepAssetInAssetColumns)
        billDao.insert(entities)

        // Inserts log with operation code 1, deletes with 2 and updates with 3. With skipLog true,
        // the rows are written but no log entry is added.
        if (!skipLog) {
            OperationLogDal.addLogs(entities, EntityType.Bill, 1)
        }
    }

    /**
     * Wraps the single bill in a list, as insert does.
     */
    fun delete(entity: Bill, skipLog: Boolean = false) {
        delete(listOf(entity), skipLog)
    }

    /**
     * No asset-column copy is made here, since the rows are only removed. The log still receives
     * the full bill objects.
     */
    fun delete(entities: List<Bill>, skipLog: Boolean = false) {
        billDao.delete(entities)

        if (!skipLog) {
            OperationLogDal.addLogs(entities, EntityType.Bill, 2)
        }
    }

    fun update(entity: Bill, skipLog: Boolean = false) {
        update(listOf(entity), skipLog)
    }

    fun update(entities: List<Bill>, skipLog: Boolean = false) {
        // Copied again on every update, so an edited assetId on a pay or income bill reaches
        // fromAssetId or toAssetId before the DAO writes the row.
        entities.forEach(::keepAssetInAssetColumns)
        billDao.update(entities)

        if (!skipLog) {
            OperationLogDal.addLogs(entities, EntityType.Bill, 3)
        }
    }

    /**
     * Bills are found by asset through from_asset_id and to_asset_id (asset detail, per-asset
     * totals, deleting an asset); a pay bill's asset is where its money leaves, an income bill's
     * where it arrives, so assetId is written there as well.
     */
    private fun keepAssetInAssetColumns(bill: Bill) {
        // Bills of any other type, such as transfers (3), keep whatever from and to asset ids they
        // already carry.
        if (bill.billType == 1) bill.fromAssetId = bill.assetId
        if (bill.billType == 2) bill.toAssetId = bill.assetId
    }

    /**
     * The user and book are read on the caller's thread at call time, so the loader queries that
     * book even if the current book changes before it runs.
     */
    fun getSourceForHome(fromTimestamp: Long, toTimestamp: Long, consumer: Consumer<List<BaseModel>>) {
        val userId = UserDal.requireLoginUserId
        val bookId = DataUtil.requireCurrentBookId()

        // The consumer is forwarded through a lambda, so it is called on whichever thread
        // HomeSourceLoader calls it from.
        MisUtil.runOnBackground(HomeSourceLoader(userId, bookId, fromTimestamp, toTimestamp, fromTimestamp, toTimestamp) { consumer.accept(it) })
    }

    /**
     * Loads one calendar day of bills. The tip is built up front, so the not-ready branch and the
     * empty-day branch both return the same row.
     */
    fun getSourceForCalendar(date: Date, consumer: Consumer<List<BaseModel>>) {
        val tipModel = TipModel()
        tipModel.icon = "icon_empty_cal"
        tipModel.message = "这一天你没有账单记录"

        // When no login user is ready for the database, nothing is queried. The tip is still
        // delivered through runOnMain, so the consumer is called on the main thread in both
        // branches.
        if (!UserDal.isLoginUserReadyForDB) {
            MisUtil.runOnMain { consumer.accept(listOf(tipModel)) }
            return
        }

        val userId = UserDal.requireLoginUserId
        val bookId = DataUtil.requireCurrentBookId()
        // These are the start and end of the given day. The DAO query and billsGroup both use the
        // same range.
        val fromTimestamp = DateTimeUtil.getDateStartTime(date)
        val toTimestamp = DateTimeUtil.getDateEndTime(date)

        MisUtil.runOnBackground {
            val bills = billDao.getBills(userId, bookId, fromTimestamp, toTimestamp)
            // billsGroup returns null when no bill falls inside the day, and that null is what
            // turns an empty day into the tip. Day stats stay visible here, because isHideStat
            // keeps its default of false.
            val source = billsGroup(date, bills) ?: listOf(tipModel)
            MisUtil.runOnMain { consumer.accept(source) }
        }
    }

    fun getSourceForAssetDetail(assetId: String, page: Int, consumer: Consumer<List<BaseModel>>) {
        val userId = UserDal.requireLoginUserId
        val bookId = DataUtil.requireCurrentBookId()

        // The loader puts the asset's header, card and bank rows and the create-bill buttons
        // (repay for credit assets) before the bills of page 1.
        MisUtil.runOnBackground(AssetDetailSourceLoader(page, assetId, userId, bookId, consumer)::run)
    }

    /**
     * Builds the card-number row. detail holds the JavaUtil.displayCardNumber form for display,
     * while fullDetail keeps the number exactly as given.
     */
    internal fun cardNumberModel(cardNumber: String): IconRowModel {
        val model = IconRowModel()
        model.icon = "icon_card_number"
        model.title = MisUtil.getString(R.string.card_number)
        model.detail = JavaUtil.displayCardNumber(cardNumber)
        model.fullDetail = cardNumber
        return model
    }

    /**
     * Builds the bank-name row. detail is cut by StrUtil.toMaxString with a limit of 11, while
     * fullDetail keeps the whole name.
     */
    internal fun bankNameModel(bankName: String): IconRowModel {
        val model = IconRowModel()
        model.icon = "icon_bank_name"
        model.title = MisUtil.getString(R.string.bank_name)
        model.detail = StrUtil.toMaxString(bankName, 11)
        model.fullDetail = bankName
        return model
    }

    /**
     * The page number goes both to the DAO query and to setupRecognisedBillsSource, which needs it
     * to decide whether an empty result should become the tip.
     */
    fun getSourceForRecognisedBills(page: Int, consumer: Consumer<List<BaseModel>>) {
        val userId = UserDal.requireLoginUserId
        val bookId = DataUtil.requireCurrentBookId()

        MisUtil.runOnBackground {
            val bills = billDao.getRecognisedBills(userId, bookId, page)
            val source = setupRecognisedBillsSource(page, bills)
            MisUtil.runOnMain { consumer.accept(source) }
        }
    }

    /**
     * Follows the same paging rule as getSourceForRecognisedBills, for the bills created by one
     * cycle id.
     */
    fun getSourceForCycleBills(cycleId: String, page: Int, consumer: Consumer<List<BaseModel>>) {
        val userId = UserDal.requireLoginUserId
        val bookId = DataUtil.requireCurrentBookId()

        MisUtil.runOnBackground {
            val bills = billDao.getCycleBills(userId, bookId, cycleId, page)
            val source = setupCycleBillsSource(page, bills)
            MisUtil.runOnMain { consumer.accept(source) }
        }
    }

    /**
     * Not paged. The whole to-reimburse list for the current book is loaded, and every bill row is
     * flagged for reimbursement handling.
     */
    fun getSourceForToReim(consumer: Consumer<List<BaseModel>>) {
        val userId = UserDal.requireLoginUserId
        val bookId = DataUtil.requireCurrentBookId()

        MisUtil.runOnBackground {
            val bills = billDao.getBillsForToReim(userId, bookId)
            val source = setupReimBillsSource(bills, false)
            MisUtil.runOnMain { consumer.accept(source) }
        }
    }

    /**
     * Same as getSourceForToReim but with reimDone true, which only changes the empty-state
     * message.
     */
    fun getSourceForReimDone(consumer: Consumer<List<BaseModel>>) {
        val userId = UserDal.requireLoginUserId
        val bookId = DataUtil.requireCurrentBookId()

        MisUtil.runOnBackground {
            val bills = billDao.getBillsForReimDone(userId, bookId)
            val source = setupReimBillsSource(bills, true)
            MisUtil.runOnMain { consumer.accept(source) }
        }
    }

    /**
     * numOfDays is computed on the caller's thread with DateTimeUtil.getDaysPastBetween, before
     * the loader starts.
     */
    fun getSourceForCategoryDetail(fromTimestamp: Long, toTimestamp: Long, category: Category, consumer: Consumer<List<BaseModel>>) {
        val userId = UserDal.requireLoginUserId
        val bookId = DataUtil.requireCurrentBookId()
        val numOfDays = DateTimeUtil.getDaysPastBetween(fromTimestamp, toTimestamp)

        // The loader puts the header (totals, averages over numOfDays, bars) before the bills.
        MisUtil.runOnBackground(CategoryDetailSourceLoader(userId, bookId, fromTimestamp, toTimestamp, category, numOfDays) { consumer.accept(it) })
    }

    /**
     * billType chooses which bills the month list shows. For its empty message,
     * setupMonthBillsSource maps 1 to pay, 2 to income and any other value to transfer.
     */
    fun getSourceForMonthBills(fromTimestamp: Long, toTimestamp: Long, billType: Int, consumer: Consumer<List<BaseModel>>) {
        val userId = UserDal.requireLoginUserId
        val bookId = DataUtil.requireCurrentBookId()

        MisUtil.runOnBackground(MonthBillsSourceLoader(userId, bookId, fromTimestamp, toTimestamp, billType) { consumer.accept(it) })
    }

    /**
     * Among the setup*Source methods, only this one leaves isHideStat false, so home day headers
     * keep their income and pay totals. An empty list gives ObjectUtil's home tip instead.
     */
    internal fun setupHomeSource(bills: List<Bill>): List<BaseModel> {
        if (bills.isEmpty()) {
            return listOf(ObjectUtil.tipEmptyHome())
        }

        return setupBillsSource(bills)
    }

    /**
     * The tip appears only when page 1 is empty. From page 2 on, an empty page yields an empty
     * list rather than a second tip. Here, and in every setup*Source below, day headers hide their
     * totals.
     */
    internal fun setupRecognisedBillsSource(page: Int, bills: List<Bill>): List<BaseModel> {
        if (page == 1 && bills.isEmpty()) {
            val tipModel = TipModel()
            tipModel.icon = "icon_empty_bills"
            tipModel.message = "自动记账还没有产生过账单"
            return listOf(tipModel)
        }

        val source = setupBillsSource(bills, true)
        return source
    }

    /**
     * Uses the same page-1 rule as setupRecognisedBillsSource, with the cycle-task message.
     */
    internal fun setupCycleBillsSource(page: Int, bills: List<Bill>): List<BaseModel> {
        if (page == 1 && bills.isEmpty()) {
            val tipModel = TipModel()
            tipModel.icon = "icon_empty_bills"
            tipModel.message = "该周期任务还没有产生过账单"
            return listOf(tipModel)
        }

        val source = setupBillsSource(bills, true)
        return source
    }

    /**
     * Grouping comes first. The flag is then set on each BillModel, and the type check skips the
     * BillsTitleModel headers. An empty list gives a tip whose text depends on reimDone.
     */
    internal fun setupReimBillsSource(bills: List<Bill>, reimDone: Boolean): List<BaseModel> {
        if (bills.isEmpty()) {
            val tipModel = TipModel()
            tipModel.icon = "icon_empty_bills"
            tipModel.message = if(reimDone) "没有已报销的账单" else "没有待报销的账单"
            return listOf(tipModel)
        }

        val source = setupBillsSource(bills, true)
        source.forEach {
            if (it is BillModel) {
                it.useForReimManage = true
            }
        }
        return source
    }

    /**
     * Uses the same page-1 rule as the other paged lists, so an empty page 2 or later returns an
     * empty list.
     */
    internal fun setupAssetDetailSource(page: Int, bills: List<Bill>): List<BaseModel> {
        if (page == 1 && bills.isEmpty()) {
            val tipModel = TipModel()
            tipModel.icon = "icon_empty_bills"
            tipModel.message = "该资产下你还没有账单"
            return listOf(tipModel)
        }

        val source = setupBillsSource(bills, true)
        return source
    }

    /**
     * Not paged, so any empty result for the category and period shows the tip.
     */
    internal fun setupCategoryDetailSource(bills: List<Bill>): List<BaseModel> {
        if (bills.isEmpty()) {
            val tipModel = TipModel()
            tipModel.icon = "icon_empty_bills"
            tipModel.message = "该分类在该时段下没有账单"
            return listOf(tipModel)
        }

        val source = setupBillsSource(bills, true)
        return source
    }

    /**
     * Any billType other than 1 or 2, not just 3, gets the transfer message.
     */
    internal fun setupMonthBillsSource(bills: List<Bill>, billType: Int): List<BaseModel> {
        if (bills.isEmpty()) {
            val tipModel = TipModel()
            tipModel.icon = "icon_empty_bills"

            tipModel.message = when (billType) {
                1 -> "该时段没有支出账单"
                2 -> "该时段没有收入账单"
                else -> "该时段没有转账账单"
            }
            return listOf(tipModel)
        }

        val source = setupBillsSource(bills, true)
        return source
    }

    /**
     * Every search method below calls this after its own user and book filter.
     */
    internal fun setupSearchBillSource(bills: List<Bill>): List<BaseModel> {
        if (bills.isEmpty()) {
            val tipModel = TipModel()
            tipModel.icon = "icon_empty_bills"
            tipModel.message = "没有找到相关的账单"
            return listOf(tipModel)
        }

        val source = setupBillsSource(bills, true)
        // A result of 300 or more bills is taken as having reached the limit the message names,
        // and the hint row is appended after the last day group. Below 300, the grouped list is
        // returned as it is.
        return if (bills.size >= 300) {
            val tipRowModel = TipTextRow2Model()
            tipRowModel.message = "每次搜索最多展示 300 条数据，可以通过添加更多筛选条件来精确搜索范围。"
            source.toMutableList().apply { add(tipRowModel) }
        } else {
            source
        }
    }

    /**
     * This walks calendar days backwards from the newest bill's day to the oldest bill's day, so
     * the bills are put newest first before the walk.
     */
    private fun setupBillsSource(unsortedBills: List<Bill>, isHideStat: Boolean = false): List<BaseModel> {
        val result = mutableListOf<BaseModel>()
        val bills = unsortedBills.sortedByDescending { it.createTime }

        if (bills.isEmpty()) {
            return result
        }

        val firstBill = bills.first()
        val lastBill = bills.last()

        // The walk starts at the newest bill's day. endTime is the start of the oldest bill's day,
        // so that day still passes the loop test. Example: bills on the 5th and the 3rd give
        // groups for the 5th and the 3rd; the 4th yields null and adds nothing, and stepping to
        // the 2nd ends the loop.
        var tempDate = DateTimeUtil.getDate(firstBill.createTime)
        val endDate = DateTimeUtil.getDate(lastBill.createTime)
        val endTime = DateTimeUtil.getDateStartTime(endDate)

        // Each step calls billsGroup on the full sorted list, so the work grows with days spanned
        // times bills. A long span with few bills still visits every empty day in between.
        do {
            val dataSource = billsGroup(tempDate, bills, isHideStat)

            if (dataSource != null) {
                result.addAll(dataSource)
            }

            tempDate = DateTimeUtil.getPreviousDate(tempDate)
        } while (DateTimeUtil.getMillisTimestamp(tempDate) >= endTime)


        return result
    }

    /**
     * Builds one day's rows: a BillsTitleModel with the date, weekday and the day's income and
     * pay, then one BillModel per bill in that day, in input order. It returns null when no bill
     * falls in the day, so callers can skip the day or replace it.
     */
    internal fun billsGroup(date: Date, bills: List<Bill>, isHideStat: Boolean = false): List<BaseModel>? {
        val startTime = DateTimeUtil.getDateStartTime(date)
        val endTime = DateTimeUtil.getDateEndTime(date)

        val dateBills = mutableListOf<BillModel>()
        var pay = 0.0
        var income = 0.0

        // bill type 1: pay, 2: income, 3: transfer (only its service charge counts as pay)
        bills.forEach {
            // Both day bounds are inclusive. With the sorted list from setupBillsSource, the rows
            // come out newest first. Example: a 30 pay bill, a 100 income bill and a transfer with
            // service charge 2 give income 100 and pay 32.
            if (it.createTime >= startTime && it.createTime <= endTime) {
                dateBills.add(it.toBillModel())

                if (it.billType == 2) {
                    income += it.amount
                } else if (it.billType == 1) {
                    pay += it.amount
                } else if (it.billType == 3) {
                    pay += it.serviceCharge
                }
            }
        }

        if (dateBills.isEmpty()) {
            return null
        }

        val dateModel = BillsTitleModel()
        dateModel.date = DateTimeUtil.dateString(date)
        dateModel.weekDay = DateTimeUtil.weekDayString(date)
        // Both totals are formatted by StrUtil.moneyFormat behind fixed income and pay prefixes.
        val incomeStr = "收：${StrUtil.moneyFormat(income)}"
        val payStr = "支：${StrUtil.moneyFormat(pay)}"
        dateModel.income = incomeStr
        dateModel.pay = payStr
        dateModel.isHideStat = isHideStat

        // Marks the first and last rows of the day's block. With a single bill, both flags land on
        // the same row.
        dateBills.first().isFirst = true
        dateBills.last().isLast = true

        val result = mutableListOf<BaseModel>()
        result.add(dateModel)
        result.addAll(dateBills)

        return result
    }

    /**
     * Refreshes the calendar's per-day income and pay strings for one month. On logout the whole
     * map is cleared and completeAction runs right away on the calling thread. Otherwise it runs
     * on the main thread after the background pass.
     */
    fun updateDayAmountMap(year: Int, month: Int, completeAction: Action? = null) {
        if (UserDal.isLogout) {
            CalendarDataSource.dayAmountMap.clear()
            completeAction?.run()
            return
        }

        val monthStartTime = DateTimeUtil.getMonthStart(year, month)
        val monthEndTime = DateTimeUtil.getMonthEnd(year, month)

        val userId = UserDal.requireLoginUserId
        val bookId = DataUtil.requireCurrentBookId()

        MisUtil.runOnBackground {
            // One query covers the whole month. saveToDayAmountMap then slices the result by day
            // in memory.
            val bills = billDao.getBills(userId, bookId, monthStartTime, monthEndTime)

            // Walks from the month-end date back through the month's first day, so every day's
            // keys are rewritten or removed. A day whose bills were deleted therefore loses its
            // earlier entry.
            var date = DateTimeUtil.getDate(monthEndTime)
            while (DateTimeUtil.getMillisTimestamp(date) >= monthStartTime) {
                saveToDayAmountMap(date, bills)
                date = DateTimeUtil.getPreviousDate(date)
            }

            MisUtil.runOnMain { completeAction?.run() }
        }
    }

    /**
     * On logout, the consumer receives an empty MonthStatModel on the main thread and nothing is
     * queried.
     */
    fun getMonthStat(year: Int, month: Int, consumer: Consumer<MonthStatModel>) {
        if (UserDal.isLogout) {
            MisUtil.runOnMain { consumer.accept(MonthStatModel()) }
            return
        }

        // Unlike the list loaders, the book id is read on the background thread, at the moment the
        // query runs; the loader also fills in the balance.
        MisUtil.runOnBackground(MonthStatLoader(year, month, consumer))
    }

    /**
     * Totals one day the same way billsGroup does, then writes the results under
     * CalendarDataSource's income and pay keys for that date. This writes into the shared map, and
     * updateDayAmountMap calls it from its background task.
     */
    internal fun saveToDayAmountMap(date: Date, bills: List<Bill>) {
        val dayStart = DateTimeUtil.getDateStartTime(date)
        val dayEnd = DateTimeUtil.getDateEndTime(date)
        var income = 0.0
        var pay = 0.0

        bills.forEach {
            if (it.createTime >= dayStart && it.createTime <= dayEnd) {
                if (it.billType == 2) {
                    income += it.amount
                } else if (it.billType == 1) {
                    pay += it.amount
                } else if (it.billType == 3) {
                    pay += it.serviceCharge
                }
            }
        }

        val key = CalendarDataSource.incomeKey(date)
        val payKey = CalendarDataSource.payKey(date)

        // Only a positive total is stored, and zero removes the key. Example: income 0 and pay
        // 12.5 remove the income key and store StrUtil.doubleOrIntFormat(12.5, addMinus = true)
        // under the pay key.
        if (income > 0) {
            CalendarDataSource.dayAmountMap[key] = StrUtil.doubleOrIntFormat(income, addPlus = true)
        } else {
            CalendarDataSource.dayAmountMap.remove(key)
        }

        if (pay > 0) {
            CalendarDataSource.dayAmountMap[payKey] = StrUtil.doubleOrIntFormat(pay, addMinus = true)
        } else {
            CalendarDataSource.dayAmountMap.remove(payKey)
        }
    }

    /**
     * Builds bar entries, oldest first, for one range of one book. Up to 40 days each bar is a
     * day, with the day of month as x; beyond that each bar is a month, with the month number as
     * x. Each y comes from getBillsAmountTotal, and each bar's Date is kept as the BarEntry's
     * data.
     */
    fun getPIEntries(fromTimestamp: Long, toTimestamp: Long, statType: Int, assetId: String?, bookId: String, consumer: Consumer<List<BarEntry>>) {
        val numOfDays = DateTimeUtil.getDaysPastBetween(fromTimestamp, toTimestamp)

        if (numOfDays <= 40) {
            // day time stat
            MisUtil.runOnBackground {
                val entries = mutableListOf<BarEntry>()

                // The walk starts at toTimestamp and steps back one date at a time. It stops once
                // the stepped timestamp leaves the range, and it queries one DAO total per day.
                var endTimeTemp = toTimestamp
                do {
                    val date = DateTimeUtil.getDate(endTimeTemp)
                    val day = DateTimeUtil.getDateDayOfMonth(date)
                    val top = getBillsAmountTotal(date, statType, assetId, bookId)

                    entries.add(BarEntry(day.toFloat(), top.toFloat(), date))

                    endTimeTemp = DateTimeUtil.getMillisTimestamp(DateTimeUtil.getPreviousDate(date))
                } while (endTimeTemp >= fromTimestamp && endTimeTemp <= toTimestamp)

                // Entries were collected newest first, so reversing them puts them in time order.
                entries.reverse()

                MisUtil.runOnMain { consumer.accept(entries) }
            }
        } else {
            // month time stat
            MisUtil.runOnBackground {
                val entries = mutableListOf<BarEntry>()

                // Month walk: each step jumps to the last date of the previous month. Each bar
                // totals the whole calendar month, even when fromTimestamp or toTimestamp falls
                // mid-month.
                var endTimeTemp = toTimestamp
                do {
                    val date = DateTimeUtil.getDate(endTimeTemp)
                    val year = DateTimeUtil.getDateYear(date)
                    val month = DateTimeUtil.getDateMonth(date)
                    val top = getBillsAmountTotal(year, month, statType, assetId, bookId)

                    entries.add(BarEntry(month.toFloat(), top.toFloat(), date))

                    endTimeTemp = DateTimeUtil.getMillisTimestamp(DateTimeUtil.getPreviousMonthLastDate(date))
                } while (endTimeTemp >= fromTimestamp && endTimeTemp <= toTimestamp)

                entries.reverse()

                MisUtil.runOnMain { consumer.accept(entries) }
            }
        }
    }

    /**
     * Follows the same two walks and the same 40-day switch as getPIEntries, but for one category.
     * It runs synchronously on the calling thread, with one DAO query per bar, and returns the
     * list instead of posting it.
     */
    internal fun getCategoryDetailHeaderBarEntries(fromTimestamp: Long, toTimestamp: Long, categoryId: String): List<BarEntry> {
        val numOfDays = DateTimeUtil.getDaysPastBetween(fromTimestamp, toTimestamp)

        if (numOfDays <= 40) {
            // day time stat
            val entries = mutableListOf<BarEntry>()

            // Day walk from toTimestamp backwards, stopping once the stepped time leaves the
            // range. The list is reversed below so that entries run oldest first.
            var endTimeTemp = toTimestamp
            do {
                val date = DateTimeUtil.getDate(endTimeTemp)
                val day = DateTimeUtil.getDateDayOfMonth(date)
                val top = getBillsAmountTotalByCategory(date, categoryId)

                entries.add(BarEntry(day.toFloat(), top.toFloat(), date))

                endTimeTemp = DateTimeUtil.getMillisTimestamp(DateTimeUtil.getPreviousDate(date))

            } while (endTimeTemp >= fromTimestamp && endTimeTemp <= toTimestamp)

            entries.reverse()

            return entries
        } else {
            // month time stat
            val entries = mutableListOf<BarEntry>()

            // Month walk. Each bar covers its full calendar month, read through
            // getBillsAmountTotalByCategory.
            var endTimeTemp = toTimestamp
            do {
                val date = DateTimeUtil.getDate(endTimeTemp)
                val year = DateTimeUtil.getDateYear(date)
                val month = DateTimeUtil.getDateMonth(date)

                val top = getBillsAmountTotalByCategory(year, month, categoryId)

                entries.add(BarEntry(month.toFloat(), top.toFloat(), date))

                endTimeTemp = DateTimeUtil.getMillisTimestamp(DateTimeUtil.getPreviousMonthLastDate(date))

            } while (endTimeTemp >= fromTimestamp && endTimeTemp <= toTimestamp)

            entries.reverse()

            return entries
        }
    }

    /**
     * Day bucket: widens the date to its start and end of day and delegates to the range overload.
     */
    internal fun getBillsAmountTotal(date: Date, statType: Int, assetId: String?, bookId: String): Double {
        val dayStartTime = DateTimeUtil.getDateStartTime(date)
        val dayEndTime = DateTimeUtil.getDateEndTime(date)

        return getBillsAmountTotal(dayStartTime, dayEndTime, statType, assetId, bookId)
    }

    /**
     * Month bucket: uses DateTimeUtil's start and end of the given year and month.
     */
    internal fun getBillsAmountTotal(year: Int, month: Int, statType: Int, assetId: String?, bookId: String): Double {
        val monthStartTime = DateTimeUtil.getMonthStart(year, month)
        val monthEndTime = DateTimeUtil.getMonthEnd(year, month)

        return getBillsAmountTotal(monthStartTime, monthEndTime, statType, assetId, bookId)
    }

    /**
     * Unlike getBillsAmountTotal, the category totals read the login user and current book on
     * every call instead of taking a bookId, and they have no logout check.
     */
    private fun getBillsAmountTotalByCategory(date: Date, categoryId: String): Double {
        val userId = UserDal.requireLoginUserId
        val bookId = DataUtil.requireCurrentBookId()
        val dayStartTime = DateTimeUtil.getDateStartTime(date)
        val dayEndTime = DateTimeUtil.getDateEndTime(date)

        return billDao.getTotalByCategory(userId, bookId, dayStartTime, dayEndTime, categoryId)
    }

    private fun getBillsAmountTotalByCategory(year: Int, month: Int, categoryId: String): Double {
        val userId = UserDal.requireLoginUserId
        val bookId = DataUtil.requireCurrentBookId()
        val monthStartTime = DateTimeUtil.getMonthStart(year, month)
        val monthEndTime = DateTimeUtil.getMonthEnd(year, month)

        return billDao.getTotalByCategory(userId, bookId, monthStartTime, monthEndTime, categoryId)
    }

    /**
     * Returns 0.0 when logged out, before any DAO call. statType 2 asks the DAO for bill type 2
     * (income). Any other value gives pay (type 1) plus transfer service charges, matching how day
     * headers count pay. A null assetId totals the whole book; otherwise the asset-filtered DAO
     * overloads are used. Example: pay bills of 200 and service charges of 3 return 203.
     */
    private fun getBillsAmountTotal(timeFrom: Long, timeEnd: Long, statType: Int, assetId: String?, bookId: String): Double {
        if (UserDal.isLogout) return 0.0

        val userId = UserDal.requireLoginUserId

        if (statType == 2) {
            return if (assetId == null) {
                billDao.getTotal(userId, bookId, timeFrom, timeEnd, 2)
            } else {
                billDao.getTotal(userId, bookId, timeFrom, timeEnd, 2, assetId)
            }
        } else {
            val pay = if (assetId == null) {
                billDao.getTotal(userId, bookId, timeFrom, timeEnd, 1)
            } else {
                billDao.getTotal(userId, bookId, timeFrom, timeEnd, 1, assetId)
            }

            val transfer = if (assetId == null) {
                billDao.getTotalServiceCharge(userId, bookId, timeFrom, timeEnd)
            } else {
                billDao.getTotalServiceCharge(userId, bookId, timeFrom, timeEnd, assetId)
            }

            return pay + transfer
        }
    }

    /**
     * On logout, the consumer gets an empty list on the main thread and no loader is started.
     */
    fun getCategoryRatioEntries(fromTimestamp: Long, toTimestamp: Long, statType: Int, assetId: String?, bookId: String, consumer: Consumer<List<PieEntry>>) {
        if (UserDal.isLogout) {
            MisUtil.runOnMain { consumer.accept(emptyList()) }
            return
        }

        // The loader sorts the slices largest first.
        MisUtil.runOnBackground(CategoryRatioEntriesLoader(statType, assetId, bookId, fromTimestamp, toTimestamp, consumer))
    }

    /**
     * Uses the same 40-day switch as getPIEntries.
     */
    fun getReportRows(fromTimestamp: Long, toTimestamp: Long, assetId: String?, bookId: String, consumer: Consumer<List<ReportRowModel>>) {
        // Gives the same empty answer on logout as getCategoryRatioEntries.
        if (UserDal.isLogout) {
            MisUtil.runOnMain { consumer.accept(emptyList()) }
            return
        }

        val numOfDays = DateTimeUtil.getDaysPastBetween(fromTimestamp, toTimestamp)

        // The loaders keep the days (or months) with bills, oldest first, with their balance.
        if (numOfDays <= 40) {
            MisUtil.runOnBackground(ReportRowsLoader(toTimestamp, assetId, bookId, fromTimestamp, consumer)::run)
        } else {
            MisUtil.runOnBackground(MonthlyReportRowsLoader(toTimestamp, assetId, bookId, fromTimestamp, consumer)::run)
        }
    }

    /**
     * On logout, BillDalGetStatisticGeneralEmpty is posted to the main thread to deliver the empty
     * result.
     */
    fun getStatisticGeneral(fromTimestamp: Long, toTimestamp: Long, assetId: String?, bookId: String, consumer: Consumer<StatisticGeneralModel>) {
        if (UserDal.isLogout) {
            MisUtil.runOnMain(BillDalGetStatisticGeneralEmpty(consumer))
            return
        }

        // The compute task adds the balance, daily pay, transfers and service charges.
        MisUtil.runOnBackground(BillDalGetStatisticGeneralCompute(fromTimestamp, toTimestamp, assetId, bookId, consumer))
    }

    /**
     * Unlike the other statistics calls, this one starts its loader without a logout check.
     */
    fun getBillsByCategory(fromTimestamp: Long, toTimestamp: Long, categoryId: String, assetId: String?, bookId: String, consumer: Consumer<List<BaseModel>>) {
        // The loader groups the bills day by day from toTimestamp back, whatever order the query
        // returns them in.
        MisUtil.runOnBackground(BillsByCategoryLoader(fromTimestamp, toTimestamp, categoryId, assetId, bookId, consumer))
    }

    /**
     * The four getBills* methods return raw Bill entities rather than display rows, and they read
     * the user id inside the background task. This one passes no book or time, so it covers every
     * book of the user.
     */
    fun getBillsAllBooksAllTime(consumer: Consumer<List<Bill>>) {
        MisUtil.runOnBackground {
            val userId = UserDal.requireLoginUserId
            val bills = billDao.getBillsByUser(userId)
            MisUtil.runOnMain { consumer.accept(bills) }
        }
    }

    /**
     * Covers every book of the user, limited to createTime between the two bounds as the DAO query
     * defines them.
     */
    fun getBillsAllBooksTimeRange(createTimeFrom: Long, createTimeEnd: Long, consumer: Consumer<List<Bill>>) {
        MisUtil.runOnBackground {
            val userId = UserDal.requireLoginUserId
            val bills = billDao.getBillsByUser(userId, createTimeFrom, createTimeEnd)
            MisUtil.runOnMain { consumer.accept(bills) }
        }
    }

    /**
     * Covers one given book for all time. bookId comes from the caller, not from the current book.
     */
    fun getBillsByBookAllTime(bookId: String, consumer: Consumer<List<Bill>>) {
        MisUtil.runOnBackground {
            val userId = UserDal.requireLoginUserId
            val bills = billDao.getBillsByBook(userId, bookId)
            MisUtil.runOnMain { consumer.accept(bills) }
        }
    }

    /**
     * Covers one given book within the createTime bounds, with the consumer called on the main
     * thread.
     */
    fun getBillsByBookTimeRange(bookId: String, createTimeFrom: Long, createTimeEnd: Long, consumer: Consumer<List<Bill>>) {
        MisUtil.runOnBackground {
            val userId = UserDal.requireLoginUserId
            val bills = billDao.getBillsByBook(userId, bookId, createTimeFrom, createTimeEnd)
            MisUtil.runOnMain { consumer.accept(bills) }
        }
    }

    /**
     * Every search below reads the user and current book on the background thread, keeps the
     * DAO's results to that user's bills in that book, and shapes them through
     * setupSearchBillSource. Only the DAO filter differs: remark, optionally OR category or OR
     * asset, then AND time, amount and type as named.
     */
    fun searchByRemark(keyword: String, consumer: Consumer<List<BaseModel>>) {
        MisUtil.runOnBackground {
            val userId = UserDal.requireLoginUserId
            val bookId = DataUtil.requireCurrentBookId()
            // The DAO search takes no user or book, so the scoping happens here in memory. The
            // 300-row hint in setupSearchBillSource therefore counts only the bills that survive
            // this filter.
            val bills = billDao.searchByRemark(keyword).filter { it.billUserId == userId && it.bookId == bookId }
            val source = setupSearchBillSource(bills)
            MisUtil.runOnMain { consumer.accept(source) }
        }
    }

    fun searchByRemarkAndTime(keyword: String, createTimeFrom: Long, createTimeEnd: Long, consumer: Consumer<List<BaseModel>>) {
        MisUtil.runOnBackground {
            val userId = UserDal.requireLoginUserId
            val bookId = DataUtil.requireCurrentBookId()
            val bills = billDao.searchByRemarkAndTime(keyword, createTimeFrom, createTimeEnd).filter { it.billUserId == userId && it.bookId == bookId }
            val source = setupSearchBillSource(bills)
            MisUtil.runOnMain { consumer.accept(source) }
        }
    }

    /**
     * amountFrom and amountEnd go straight to the DAO, so whether the bounds are inclusive is
     * decided by the query.
     */
    fun searchByRemarkAndAmount(keyword: String, amountFrom: Double, amountEnd: Double, consumer: Consumer<List<BaseModel>>) {
        MisUtil.runOnBackground {
            val userId = UserDal.requireLoginUserId
            val bookId = DataUtil.requireCurrentBookId()
            val bills = billDao.searchByRemarkAndAmount(keyword, amountFrom, amountEnd).filter { it.billUserId == userId && it.bookId == bookId }
            val source = setupSearchBillSource(bills)
            MisUtil.runOnMain { consumer.accept(source) }
        }
    }

    /**
     * billType uses the codes used throughout this object: 1 for pay, 2 for income, 3 for
     * transfer.
     */
    fun searchByRemarkAndType(keyword: String, billType: Int, consumer: Consumer<List<BaseModel>>) {
        MisUtil.runOnBackground {
            val userId = UserDal.requireLoginUserId
            val bookId = DataUtil.requireCurrentBookId()
            val bills = billDao.searchByRemarkAndType(keyword, billType).filter { it.billUserId == userId && it.bookId == bookId }
            val source = setupSearchBillSource(bills)
            MisUtil.runOnMain { consumer.accept(source) }
        }
    }

    fun searchByRemarkAndTimeAndAmount(keyword: String, createTimeFrom: Long, createTimeEnd: Long, amountFrom: Double, amountEnd: Double, consumer: Consumer<List<BaseModel>>) {
        MisUtil.runOnBackground {
            val userId = UserDal.requireLoginUserId
            val bookId = DataUtil.requireCurrentBookId()
            val bills = billDao.searchByRemarkAndTimeAndAmount(keyword, createTimeFrom, createTimeEnd, amountFrom, amountEnd).filter { it.billUserId == userId && it.bookId == bookId }
            val source = setupSearchBillSource(bills)
            MisUtil.runOnMain { consumer.accept(source) }
        }
    }

    fun searchByRemarkAndTimeAndType(keyword: String, createTimeFrom: Long, createTimeEnd: Long, billType: Int, consumer: Consumer<List<BaseModel>>) {
        MisUtil.runOnBackground {
            val userId = UserDal.requireLoginUserId
            val bookId = DataUtil.requireCurrentBookId()
            val bills = billDao.searchByRemarkAndTimeAndType(keyword, createTimeFrom, createTimeEnd, billType).filter { it.billUserId == userId && it.bookId == bookId }
            val source = setupSearchBillSource(bills)
            MisUtil.runOnMain { consumer.accept(source) }
        }
    }

    fun searchByRemarkAndAmountAndType(keyword: String, amountFrom: Double, amountEnd: Double, billType: Int, consumer: Consumer<List<BaseModel>>) {
        MisUtil.runOnBackground {
            val userId = UserDal.requireLoginUserId
            val bookId = DataUtil.requireCurrentBookId()
            val bills = billDao.searchByRemarkAndAmountAndType(keyword, amountFrom, amountEnd, billType).filter { it.billUserId == userId && it.bookId == bookId }
            val source = setupSearchBillSource(bills)
            MisUtil.runOnMain { consumer.accept(source) }
        }
    }

    /**
     * Combines all three narrowing filters. The scoping and shaping after the query match
     * searchByRemark.
     */
    fun searchByRemarkAndTimeAndAmountAndType(keyword: String, createTimeFrom: Long, createTimeEnd: Long, amountFrom: Double, amountEnd: Double, billType: Int, consumer: Consumer<List<BaseModel>>) {
        MisUtil.runOnBackground {
            val userId = UserDal.requireLoginUserId
            val bookId = DataUtil.requireCurrentBookId()
            val bills = billDao.searchByRemarkAndTimeAndAmountAndType(keyword, createTimeFrom, createTimeEnd, amountFrom, amountEnd, billType).filter { it.billUserId == userId && it.bookId == bookId }
            val source = setupSearchBillSource(bills)
            MisUtil.runOnMain { consumer.accept(source) }
        }
    }

    /**
     * categoryId is passed as given. A bill can match on it even when its remark does not contain
     * the keyword.
     */
    fun searchByRemarkOrCategory(keyword: String, categoryId: String, consumer: Consumer<List<BaseModel>>) {
        MisUtil.runOnBackground {
            val userId = UserDal.requireLoginUserId
            val bookId = DataUtil.requireCurrentBookId()
            val bills = billDao.searchByRemarkOrCategory(keyword, categoryId).filter { it.billUserId == userId && it.bookId == bookId }
            val source = setupSearchBillSource(bills)
            MisUtil.runOnMain { consumer.accept(source) }
        }
    }

    fun searchByRemarkOrCategoryAndTime(keyword: String, categoryId: String, createTimeFrom: Long, createTimeEnd: Long, consumer: Consumer<List<BaseModel>>) {
        MisUtil.runOnBackground {
            val userId = UserDal.requireLoginUserId
            val bookId = DataUtil.requireCurrentBookId()
            val bills = billDao.searchByRemarkOrCategoryAndTime(keyword, categoryId, createTimeFrom, createTimeEnd).filter { it.billUserId == userId && it.bookId == bookId }
            val source = setupSearchBillSource(bills)
            MisUtil.runOnMain { consumer.accept(source) }
        }
    }

    fun searchByRemarkOrCategoryAndAmount(keyword: String, categoryId: String, amountFrom: Double, amountEnd: Double, consumer: Consumer<List<BaseModel>>) {
        MisUtil.runOnBackground {
            val userId = UserDal.requireLoginUserId
            val bookId = DataUtil.requireCurrentBookId()
            val bills = billDao.searchByRemarkOrCategoryAndAmount(keyword, categoryId, amountFrom, amountEnd).filter { it.billUserId == userId && it.bookId == bookId }
            val source = setupSearchBillSource(bills)
            MisUtil.runOnMain { consumer.accept(source) }
        }
    }

    fun searchByRemarkOrCategoryAndType(keyword: String, categoryId: String, billType: Int, consumer: Consumer<List<BaseModel>>) {
        MisUtil.runOnBackground {
            val userId = UserDal.requireLoginUserId
            val bookId = DataUtil.requireCurrentBookId()
            val bills = billDao.searchByRemarkOrCategoryAndType(keyword, categoryId, billType).filter { it.billUserId == userId && it.bookId == bookId }
            val source = setupSearchBillSource(bills)
            MisUtil.runOnMain { consumer.accept(source) }
        }
    }

    fun searchByRemarkOrCategoryAndTimeAndAmount(keyword: String, categoryId: String, createTimeFrom: Long, createTimeEnd: Long, amountFrom: Double, amountEnd: Double, consumer: Consumer<List<BaseModel>>) {
        MisUtil.runOnBackground {
            val userId = UserDal.requireLoginUserId
            val bookId = DataUtil.requireCurrentBookId()
            val bills = billDao.searchByRemarkOrCategoryAndTimeAndAmount(keyword, categoryId, createTimeFrom, createTimeEnd, amountFrom, amountEnd).filter { it.billUserId == userId && it.bookId == bookId }
            val source = setupSearchBillSource(bills)
            MisUtil.runOnMain { consumer.accept(source) }
        }
    }

    fun searchByRemarkOrCategoryAndTimeAndType(keyword: String, categoryId: String, createTimeFrom: Long, createTimeEnd: Long, billType: Int, consumer: Consumer<List<BaseModel>>) {
        MisUtil.runOnBackground {
            val userId = UserDal.requireLoginUserId
            val bookId = DataUtil.requireCurrentBookId()
            val bills = billDao.searchByRemarkOrCategoryAndTimeAndType(keyword, categoryId, createTimeFrom, createTimeEnd, billType).filter { it.billUserId == userId && it.bookId == bookId }
            val source = setupSearchBillSource(bills)
            MisUtil.runOnMain { consumer.accept(source) }
        }
    }

    fun searchByRemarkOrCategoryAndAmountAndType(keyword: String, categoryId: String, amountFrom: Double, amountEnd: Double, billType: Int, consumer: Consumer<List<BaseModel>>) {
        MisUtil.runOnBackground {
            val userId = UserDal.requireLoginUserId
            val bookId = DataUtil.requireCurrentBookId()
            val bills = billDao.searchByRemarkOrCategoryAndAmountAndType(keyword, categoryId, amountFrom, amountEnd, billType).filter { it.billUserId == userId && it.bookId == bookId }
            val source = setupSearchBillSource(bills)
            MisUtil.runOnMain { consumer.accept(source) }
        }
    }

    fun searchByRemarkOrCategoryAndTimeAndAmountAndType(keyword: String, categoryId: String, createTimeFrom: Long, createTimeEnd: Long, amountFrom: Double, amountEnd: Double, billType: Int, consumer: Consumer<List<BaseModel>>) {
        MisUtil.runOnBackground {
            val userId = UserDal.requireLoginUserId
            val bookId = DataUtil.requireCurrentBookId()
            val bills = billDao.searchByRemarkOrCategoryAndTimeAndAmountAndType(keyword, categoryId, createTimeFrom, createTimeEnd, amountFrom, amountEnd, billType).filter { it.billUserId == userId && it.bookId == bookId }
            val source = setupSearchBillSource(bills)
            MisUtil.runOnMain { consumer.accept(source) }
        }
    }

    /**
     * Takes one assetId. Which asset columns it is compared against is decided by the DAO query.
     */
    fun searchByRemarkOrAsset(keyword: String, assetId: String, consumer: Consumer<List<BaseModel>>) {
        MisUtil.runOnBackground {
            val userId = UserDal.requireLoginUserId
            val bookId = DataUtil.requireCurrentBookId()
            val bills = billDao.searchByRemarkOrAsset(keyword, assetId).filter { it.billUserId == userId && it.bookId == bookId }
            val source = setupSearchBillSource(bills)
            MisUtil.runOnMain { consumer.accept(source) }
        }
    }

    fun searchByRemarkOrAssetAndTime(keyword: String, assetId: String, createTimeFrom: Long, createTimeEnd: Long, consumer: Consumer<List<BaseModel>>) {
        MisUtil.runOnBackground {
            val userId = UserDal.requireLoginUserId
            val bookId = DataUtil.requireCurrentBookId()
            val bills = billDao.searchByRemarkOrAssetAndTime(keyword, assetId, createTimeFrom, createTimeEnd).filter { it.billUserId == userId && it.bookId == bookId }
            val source = setupSearchBillSource(bills)
            MisUtil.runOnMain { consumer.accept(source) }
        }
    }

    fun searchByRemarkOrAssetAndAmount(keyword: String, assetId: String, amountFrom: Double, amountEnd: Double, consumer: Consumer<List<BaseModel>>) {
        MisUtil.runOnBackground {
            val userId = UserDal.requireLoginUserId
            val bookId = DataUtil.requireCurrentBookId()
            val bills = billDao.searchByRemarkOrAssetAndAmount(keyword, assetId, amountFrom, amountEnd).filter { it.billUserId == userId && it.bookId == bookId }
            val source = setupSearchBillSource(bills)
            MisUtil.runOnMain { consumer.accept(source) }
        }
    }

    fun searchByRemarkOrAssetAndType(keyword: String, assetId: String, billType: Int, consumer: Consumer<List<BaseModel>>) {
        MisUtil.runOnBackground {
            val userId = UserDal.requireLoginUserId
            val bookId = DataUtil.requireCurrentBookId()
            val bills = billDao.searchByRemarkOrAssetAndType(keyword, assetId, billType).filter { it.billUserId == userId && it.bookId == bookId }
            val source = setupSearchBillSource(bills)
            MisUtil.runOnMain { consumer.accept(source) }
        }
    }

    fun searchByRemarkOrAssetAndTimeAndAmount(keyword: String, assetId: String, createTimeFrom: Long, createTimeEnd: Long, amountFrom: Double, amountEnd: Double, consumer: Consumer<List<BaseModel>>) {
        MisUtil.runOnBackground {
            val userId = UserDal.requireLoginUserId
            val bookId = DataUtil.requireCurrentBookId()
            val bills = billDao.searchByRemarkOrAssetAndTimeAndAmount(keyword, assetId, createTimeFrom, createTimeEnd, amountFrom, amountEnd).filter { it.billUserId == userId && it.bookId == bookId }
            val source = setupSearchBillSource(bills)
            MisUtil.runOnMain { consumer.accept(source) }
        }
    }

    fun searchByRemarkOrAssetAndTimeAndType(keyword: String, assetId: String, createTimeFrom: Long, createTimeEnd: Long, billType: Int, consumer: Consumer<List<BaseModel>>) {
        MisUtil.runOnBackground {
            val userId = UserDal.requireLoginUserId
            val bookId = DataUtil.requireCurrentBookId()
            val bills = billDao.searchByRemarkOrAssetAndTimeAndType(keyword, assetId, createTimeFrom, createTimeEnd, billType).filter { it.billUserId == userId && it.bookId == bookId }
            val source = setupSearchBillSource(bills)
            MisUtil.runOnMain { consumer.accept(source) }
        }
    }

    fun searchByRemarkOrAssetAndAmountAndType(keyword: String, assetId: String, amountFrom: Double, amountEnd: Double, billType: Int, consumer: Consumer<List<BaseModel>>) {
        MisUtil.runOnBackground {
            val userId = UserDal.requireLoginUserId
            val bookId = DataUtil.requireCurrentBookId()
            val bills = billDao.searchByRemarkOrAssetAndAmountAndType(keyword, assetId, amountFrom, amountEnd, billType).filter { it.billUserId == userId && it.bookId == bookId }
            val source = setupSearchBillSource(bills)
            MisUtil.runOnMain { consumer.accept(source) }
        }
    }

    /**
     * Longest asset form: remark or asset, then time, amount and type together. It still returns
     * at most the rows the DAO yields, and the 300-row hint applies afterwards.
     */
    fun searchByRemarkOrAssetAndTimeAndAmountAndType(keyword: String, assetId: String, createTimeFrom: Long, createTimeEnd: Long, amountFrom: Double, amountEnd: Double, billType: Int, consumer: Consumer<List<BaseModel>>) {
        MisUtil.runOnBackground {
            val userId = UserDal.requireLoginUserId
            val bookId = DataUtil.requireCurrentBookId()
            val bills = billDao.searchByRemarkOrAssetAndTimeAndAmountAndType(keyword, assetId, createTimeFrom, createTimeEnd, amountFrom, amountEnd, billType).filter { it.billUserId == userId && it.bookId == bookId }
            val source = setupSearchBillSource(bills)
            MisUtil.runOnMain { consumer.accept(source) }
        }
    }

    /**
     * Synchronous lookup on the caller's thread, with no user or book check. Returns null when the
     * DAO finds no bill with this id.
     */
    fun getById(id: String): Bill? {
        return billDao.getById(id)
    }

    /**
     * Also synchronous. Returns the single bill the DAO finds for the lend id, or null.
     */
    fun getByLendId(lendId: String): Bill? {
        return billDao.getByLendId(lendId)
    }

    /**
     * Removes the bill tied to a lend detail through delete, so the removal is logged with
     * operation code 2. Does nothing when there is no such bill.
     */
    fun deleteByLendDetail(lendDetailId: String) {
        val bill = billDao.getByLendDetailId(lendDetailId)

        if (bill != null) {
            delete(bill)
        }
    }

    /**
     * Same as deleteByLendDetail but for the lend id itself. Only the one bill the DAO returns is
     * removed and logged.
     */
    fun deleteByLend(lendId: String) {
        val bill = billDao.getByLendId(lendId)

        if (bill != null) {
            delete(bill)
        }
    }

    /**
     * Synchronous lookup by cycle id. Returns null when the DAO finds none.
     */
    fun getMetaCycleBill(cycleId: String): Bill? {
        return billDao.getMetaCycleBill(cycleId)
    }

    /**
     * Synchronous lookup by template id. Returns null when the DAO finds none.
     */
    fun getMetaTemplateBill(templateId: String): Bill? {
        return billDao.getMetaTemplateBill(templateId)
    }

    /**
     * Synchronous count. Only the user id is passed, so no book limit is applied here.
     */
    fun countByUser(billUserId: Long): Int {
        return billDao.countByUser(billUserId)
    }

    /**
     * Returns true when the current book has at least one bill either awaiting reimbursement or
     * already reimbursed. The two count queries run synchronously on the caller's thread.
     */
    fun isReimOn(): Boolean {
        val billUserId = UserDal.requireLoginUserId
        val bookId = DataUtil.requireCurrentBookId()

        val countToReim = billDao.countBillsForToReim(billUserId, bookId)
        val countReimDone = billDao.countBillsForReimDone(billUserId, bookId)

        return countToReim > 0 || countReimDone > 0
    }

    private val tagString = BillDal::class.java.name
}
