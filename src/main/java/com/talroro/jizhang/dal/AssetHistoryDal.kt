/*
 * Stores asset balance history records and builds chart points and list models from them. Each
 * insert, delete and update writes through the DAO first. Unless skipLog is true, it then passes
 * the same entities to OperationLogDal.addLogs with code 1, 2 or 3. The chart and list queries run
 * on a background thread via MisUtil.runOnBackground and hand their results to the consumer on the
 * main thread, so callers always receive results asynchronously.
 */
package com.talroro.jizhang.dal

import com.github.mikephil.charting.data.Entry
import com.talroro.jizhang.AppDelegate
import com.talroro.jizhang.dao.AssetDao
import com.talroro.jizhang.dao.AssetHistoryDao
import com.talroro.jizhang.entity.AssetHistory
import com.talroro.jizhang.enum_.EntityType
import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.base.BaseModel
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.MisUtil
import java.util.Date

object AssetHistoryDal {
    private val tagString = AssetHistoryDal::class.java.name
    /**
     * Both DAOs are fetched once, when the object is first accessed, so the database on
     * AppDelegate must already exist at that moment.
     */
    private val assetHistoryDao: AssetHistoryDao = AppDelegate.shared().db.assetHistoryDao
    private val assetDao: AssetDao = AppDelegate.shared().db.assetDao

    /**
     * JvmOverloads also gives Java callers a form without skipLog, which defaults to false.
     * Single-entity calls wrap the entity in a one-element list and reuse the list method.
     */
    @JvmOverloads
    fun insert(entity: AssetHistory, skipLog: Boolean = false) {
        this.insert(listOf(entity), skipLog)
    }

    @JvmOverloads
    fun insert(entities: List<AssetHistory>, skipLog: Boolean = false) {
        // The DAO write comes before logging, so if it throws, no log entry is added.
        assetHistoryDao.insert(entities)
        if (!skipLog) {
            OperationLogDal.addLogs(entities, EntityType.AssetHistory, 1)
        }
    }

    @JvmOverloads
    fun delete(entity: AssetHistory, skipLog: Boolean = false) {
        this.delete(listOf(entity), skipLog)
    }

    @JvmOverloads
    fun delete(entities: List<AssetHistory>, skipLog: Boolean = false) {
        assetHistoryDao.delete(entities)
        if (!skipLog) {
            OperationLogDal.addLogs(entities, EntityType.AssetHistory, 2)
        }
    }

    @JvmOverloads
    fun update(entity: AssetHistory, skipLog: Boolean = false) {
        this.update(listOf(entity), skipLog)
    }

    @JvmOverloads
    fun update(entities: List<AssetHistory>, skipLog: Boolean = false) {
        assetHistoryDao.update(entities)
        if (!skipLog) {
            OperationLogDal.addLogs(entities, EntityType.AssetHistory, 3)
        }
    }

    // Up to 40 days: one entry per day; longer ranges: one entry per month
    fun getAssetHistoryEntries(fromTimestamp: Long, toTimestamp: Long, assetId: String?, consumer: Consumer<List<Entry>>) {
        // The do-while always yields at least one entry, for the date of toTimestamp, even if
        // fromTimestamp is later than toTimestamp. It then steps back one day at a time and stops
        // once the timestamp falls outside fromTimestamp..toTimestamp.
        if (DateTimeUtil.getDaysPastBetween(fromTimestamp, toTimestamp) <= 40)
            MisUtil.runOnBackground {
                var date: Date
                var day: Int
                var amount: Double
                var entryList: MutableList<Entry> = mutableListOf()
                var lastTimestamp: Long = toTimestamp
                do {
                    date = DateTimeUtil.getDate(lastTimestamp)
                    day = DateTimeUtil.getDateDayOfMonth(date)
                    amount = getAssetsAmountTotal(date, assetId)
                    // The x value is the day of the month, and the Date is attached as the entry's
                    // data. For a range from Jan 30 to Feb 2, the x values after reversal are 30,
                    // 31, 1, 2.
                    entryList.add(Entry(day.toFloat(), amount.toFloat(), date))
                    date = DateTimeUtil.getPreviousDate(date)
                    lastTimestamp = DateTimeUtil.getMillisTimestamp(date)
                } while (lastTimestamp >= fromTimestamp && lastTimestamp <= toTimestamp)
                // Entries are built newest first, so reversing them puts them in ascending date
                // order.
                entryList.reverse()

                MisUtil.runOnMain {
                    consumer.accept(entryList)
                }
            }
        else
            MisUtil.runOnBackground {
                var date: Date
                var month: Int
                var amount: Double
                var entryList: MutableList<Entry> = mutableListOf()
                var lastTimestamp: Long = toTimestamp
                do {
                    date = DateTimeUtil.getDate(lastTimestamp)
                    month = DateTimeUtil.getDateMonth(date)
                    amount = getAssetsAmountTotal(date, assetId)
                    entryList.add(Entry(month.toFloat(), amount.toFloat(), date))
                    // Jumping to the previous month's last date makes every earlier point a
                    // month-end balance. The first point uses the date of toTimestamp itself.
                    date = DateTimeUtil.getPreviousMonthLastDate(date)
                    lastTimestamp = DateTimeUtil.getMillisTimestamp(date)
                    MisUtil.log(tagString, lastTimestamp.toString())
                } while (lastTimestamp >= fromTimestamp && lastTimestamp <= toTimestamp)
                entryList.reverse()

                MisUtil.runOnMain {
                    consumer.accept(entryList)
                }
            }
    }

    /**
     * Returns 0.0 when the user is logged out. With an assetId, it returns the amount of the
     * history that getLastHistory finds for the end of the given day; the !! throws if the asset
     * row is missing. Without an assetId, it sums that amount over every asset flagged
     * inTotalAsset, and assets with no history add 0.
     */
    private fun getAssetsAmountTotal(date: Date, assetId: String?): Double {
        var total = 0.0
        if (UserDal.isLogout)
            return total
        val userId = UserDal.requireLoginUserId
        val endTime = DateTimeUtil.getDateEndTime(date)
        if (assetId != null) {
            val asset = assetDao.getById(assetId)!!
            total = assetHistoryDao.getLastHistory(userId, asset.id, endTime)?.amount ?: 0.0
        } else {
            total = 0.0
            for (asset in assetDao.getAllAssets(userId)) {
                if (asset.inTotalAsset) {
                    total += assetHistoryDao.getLastHistory(userId, asset.id, endTime)?.amount ?: 0.0
                }
            }
        }
        return total
    }

    fun getSource(assetId: String, page: Int, consumer: Consumer<List<BaseModel>>) {
        // The user ID is read on the calling thread, before the background work starts.
        val userId: Long = UserDal.requireLoginUserId
        MisUtil.runOnBackground {
            // Paging is left to the DAO; page is passed through unchanged.
            val histories: List<AssetHistory> = assetHistoryDao.getHistoriesByAsset(userId, assetId, page)
            val models: MutableList<BaseModel> = ArrayList()
            for (history in histories) {
                // Each history becomes one model from toAssetDetailModel, kept in the order the
                // DAO returned.
                models.add(history.toAssetDetailModel())
            }

            MisUtil.runOnMain {
                consumer.accept(models)
            }
        }
    }
}
