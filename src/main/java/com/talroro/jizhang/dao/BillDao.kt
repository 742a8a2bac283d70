/*
 * Holds the Room queries on the bill table: single-bill lookups, filtered and paged lists, sums
 * and counts for statistics, keyword searches and bulk deletes. Every select adds sync_state < 3,
 * so rows at 3 or above stay invisible, while the three bulk deletes remove rows outright whatever
 * their state. Lists and statistics scope by bill_user_id and usually book_id, with create_time
 * bounds inclusive at both ends; the keyword searches carry no user or book condition. Paged
 * queries take a 1-based page, and inserts and updates come from BaseDao.
 */
package com.talroro.jizhang.dao

import androidx.room.Dao
import androidx.room.Query
import com.talroro.jizhang.dao.base.BaseDao
import com.talroro.jizhang.entity.Bill

@Dao
interface BillDao : BaseDao<Bill> {

    // ====================查询单一账单====================

    @Query("SELECT * FROM bill WHERE sync_state < 3 AND id = :id")
    fun getById(id: String): Bill?

    // ====================查询账单列表====================
    @Query("SELECT * FROM bill WHERE sync_state < 3 AND bill_user_id = :billUserId AND book_id = :bookId AND create_time >= :createTimeFrom AND create_time <= :createTimeEnd ORDER BY create_time DESC LIMIT (:page - 1) * :pageSize, :pageSize")
    fun getBills(billUserId: Long, bookId: String, createTimeFrom: Long, createTimeEnd: Long, page: Int, pageSize: Int = 100): List<Bill>
    /**
     * Uses the same filter as the paged overload above but returns every match at once, newest
     * first. When createTimeFrom is greater than createTimeEnd, nothing matches.
     */
    @Query("SELECT * FROM bill WHERE sync_state < 3 AND bill_user_id = :billUserId AND book_id = :bookId AND create_time >= :createTimeFrom AND create_time <= :createTimeEnd ORDER BY create_time DESC")
    fun getBills(billUserId: Long, bookId: String, createTimeFrom: Long, createTimeEnd: Long): List<Bill>

    /**
     * Covers a book's whole history; getBillsByBook(billUserId, bookId) runs the identical query.
     */
    @Query("SELECT * FROM bill WHERE sync_state < 3 AND bill_user_id = :billUserId AND book_id = :bookId ORDER BY create_time DESC")
    fun getBillsByBookAllTime(billUserId: Long, bookId: String): List<Bill>

    /**
     * Unlike getBills there is no ORDER BY, so row order is whatever SQLite yields and callers
     * needing time order must sort. The four-argument getBillsByBook runs this same query.
     */
    @Query("SELECT * FROM bill WHERE sync_state < 3 AND bill_user_id = :billUserId AND book_id = :bookId AND create_time >= :createTimeFrom AND create_time <= :createTimeEnd")
    fun getBillsByBookTimeRange(billUserId: Long, bookId: String, createTimeFrom: Long, createTimeEnd: Long): List<Bill>
    /**
     * The two-argument overload spans all time and is ordered newest first, while the
     * four-argument one below is range-limited and unordered.
     */
    @Query("SELECT * FROM bill WHERE sync_state < 3 AND bill_user_id = :billUserId AND book_id = :bookId ORDER BY create_time DESC")
    fun getBillsByBook(billUserId: Long, bookId: String): List<Bill>
    @Query("SELECT * FROM bill WHERE sync_state < 3 AND bill_user_id = :billUserId AND book_id = :bookId AND create_time >= :createTimeFrom AND create_time <= :createTimeEnd")
    fun getBillsByBook(billUserId: Long, bookId: String, createTimeFrom: Long, createTimeEnd: Long): List<Bill>

    /**
     * Drops the book filter, so bills from every book of the user come back newest first;
     * getBillsByUser(billUserId) is the same query.
     */
    @Query("SELECT * FROM bill WHERE sync_state < 3 AND bill_user_id = :billUserId ORDER BY create_time DESC")
    fun getBillsAllBooksAllTime(billUserId: Long): List<Bill>

    /**
     * Range version across all books, unordered, matching the three-argument getBillsByUser below.
     */
    @Query("SELECT * FROM bill WHERE sync_state < 3 AND bill_user_id = :billUserId AND create_time >= :createTimeFrom AND create_time <= :createTimeEnd")
    fun getBillsAllBooksTimeRange(billUserId: Long, createTimeFrom: Long, createTimeEnd: Long): List<Bill>
    @Query("SELECT * FROM bill WHERE sync_state < 3 AND bill_user_id = :billUserId ORDER BY create_time DESC")
    fun getBillsByUser(billUserId: Long): List<Bill>
    @Query("SELECT * FROM bill WHERE sync_state < 3 AND bill_user_id = :billUserId AND create_time >= :createTimeFrom AND create_time <= :createTimeEnd")
    fun getBillsByUser(billUserId: Long, createTimeFrom: Long, createTimeEnd: Long): List<Bill>

    /**
     * The category match is exact. categoryId comes last in the Kotlin signature, after the range,
     * even though the SQL tests it earlier.
     */
    @Query("SELECT * FROM bill WHERE sync_state < 3 AND bill_user_id = :billUserId AND book_id = :bookId AND category_id = :categoryId AND create_time >= :createTimeFrom AND create_time <= :createTimeEnd")
    fun getBillsByCategory(billUserId: Long, bookId: String, createTimeFrom: Long, createTimeEnd: Long, categoryId: String): List<Bill>

    /**
     * billType is compared directly with bill_type and the result is unordered; getBillsByType
     * directly below is the same query.
     */
    @Query("SELECT * FROM bill WHERE sync_state < 3 AND bill_user_id = :billUserId AND book_id = :bookId AND bill_type = :billType AND create_time >= :createTimeFrom AND create_time <= :createTimeEnd")
    fun getBillsByBillType(billUserId: Long, bookId: String, createTimeFrom: Long, createTimeEnd: Long, billType: Int): List<Bill>
    @Query("SELECT * FROM bill WHERE sync_state < 3 AND bill_user_id = :billUserId AND book_id = :bookId AND bill_type = :billType AND create_time >= :createTimeFrom AND create_time <= :createTimeEnd")
    fun getBillsByType(billUserId: Long, bookId: String, createTimeFrom: Long, createTimeEnd: Long, billType: Int): List<Bill>

    /**
     * A bill matches when the asset is on either side, so a transfer between two assets appears in
     * both assets' lists. LIMIT takes offset then count: page 2 with the default pageSize 100
     * skips 100 rows and returns up to 100 more. Page 0 gives a negative offset, which SQLite
     * treats as 0.
     */
    @Query("SELECT * FROM bill WHERE sync_state < 3 AND bill_user_id = :billUserId AND book_id = :bookId AND (from_asset_id = :assetId OR to_asset_id = :assetId) ORDER BY create_time DESC LIMIT (:page - 1) * :pageSize, :pageSize")
    fun getBillsByAsset(billUserId: Long, bookId: String, assetId: String, page: Int, pageSize: Int = 100): List<Bill>

    /**
     * Pages the bills whose cycle_bill_item_id equals cycleId; getCycleBills below is identical.
     */
    @Query("SELECT * FROM bill WHERE sync_state < 3 AND bill_user_id = :billUserId AND book_id = :bookId AND cycle_bill_item_id = :cycleId ORDER BY create_time DESC LIMIT (:page - 1) * :pageSize, :pageSize")
    fun getBillsForCycle(billUserId: Long, bookId: String, cycleId: String, page: Int, pageSize: Int = 100): List<Bill>
    @Query("SELECT * FROM bill WHERE sync_state < 3 AND bill_user_id = :billUserId AND book_id = :bookId AND cycle_bill_item_id = :cycleId ORDER BY create_time DESC LIMIT (:page - 1) * :pageSize, :pageSize")
    fun getCycleBills(billUserId: Long, bookId: String, cycleId: String, page: Int, pageSize: Int = 100): List<Bill>

    /**
     * recordType is matched against auto_bill_status; getRecognisedBills below runs the same query
     * with recordType defaulting to Bill.recordTypeAuto.
     */
    @Query("SELECT * FROM bill WHERE sync_state < 3 AND bill_user_id = :billUserId AND book_id = :bookId AND auto_bill_status = :recordType ORDER BY create_time DESC LIMIT (:page - 1) * :pageSize, :pageSize")
    fun getBillsForAutoBill(billUserId: Long, bookId: String, recordType: Int, page: Int, pageSize: Int = 100): List<Bill>
    /**
     * recordType follows the defaulted pageSize, so a caller wanting another status must name the
     * argument or also pass pageSize.
     */
    @Query("SELECT * FROM bill WHERE sync_state < 3 AND bill_user_id = :billUserId AND book_id = :bookId AND auto_bill_status = :recordType ORDER BY create_time DESC LIMIT (:page - 1) * :pageSize, :pageSize")
    fun getRecognisedBills(billUserId: Long, bookId: String, page: Int, pageSize: Int = 100, recordType: Int = Bill.recordTypeAuto): List<Bill>

    /**
     * Selects on reim_bill_id being non-null, ignores reim_status and accepts any bill_type.
     */
    @Query("SELECT * FROM bill WHERE sync_state < 3 AND bill_user_id = :billUserId AND book_id = :bookId AND reim_bill_id IS NOT NULL ORDER BY create_time DESC")
    fun getBillsForReimDone(billUserId: Long, bookId: String): List<Bill>

    /**
     * Selects on reim_status = 0 alone, with any bill_type. The matching sum getTotalToReimByBook
     * also requires bill_type '0', so this count and that sum can cover different rows.
     */
    @Query("SELECT * FROM bill WHERE sync_state < 3 AND bill_user_id = :billUserId AND book_id = :bookId AND reim_status = 0 ORDER BY create_time DESC")
    fun getBillsForToReim(billUserId: Long, bookId: String): List<Bill>

    /**
     * Returns the earliest live bill for a lend record; getByLendDetailId below does the same for
     * a lend detail. The two meta lookups that follow take MIN(id) over every row with the given
     * cycle or template id before the sync_state filter, so if that lowest-id row is at 3 or above
     * the result is null. The ids are strings, so MIN compares text and '10' sorts before '9'.
     */
    @Query("SELECT * FROM bill WHERE sync_state < 3 AND lend_id = :lendId ORDER BY create_time ASC LIMIT 1")
    fun getByLendId(lendId: String): Bill?

    @Query("SELECT * FROM bill WHERE sync_state < 3 AND lend_detail_id = :lendDetailId ORDER BY create_time ASC LIMIT 1")
    fun getByLendDetailId(lendDetailId: String): Bill?

    @Query("SELECT * FROM bill WHERE sync_state < 3 AND id = (SELECT MIN(id) FROM bill WHERE account_cycle_time_id = :cycleId)")
    fun getMetaCycleBill(cycleId: String): Bill?

    @Query("SELECT * FROM bill WHERE sync_state < 3 AND id = (SELECT MIN(id) FROM bill WHERE template_id = :templateId)")
    fun getMetaTemplateBill(templateId: String): Bill?

    // ====================统计====================
    @Query("SELECT SUM(money_amount) FROM bill WHERE sync_state < 3 AND bill_user_id = :billUserId AND book_id = :bookId AND create_time >= :createTimeFrom AND create_time <= :createTimeEnd AND bill_type = :billType")
    fun getTotal(billUserId: Long, bookId: String, createTimeFrom: Long, createTimeEnd: Long, billType: Int): Double

    /**
     * Adds an either-side asset match to the plain getTotal above; SUM gives NULL rather than 0
     * when no bill matches.
     */
    @Query("SELECT SUM(money_amount) FROM bill WHERE sync_state < 3 AND bill_user_id = :billUserId AND book_id = :bookId AND create_time >= :createTimeFrom AND create_time <= :createTimeEnd AND bill_type = :billType AND (from_asset_id = :assetId OR to_asset_id = :assetId)")
    fun getTotal(billUserId: Long, bookId: String, createTimeFrom: Long, createTimeEnd: Long, billType: Int, assetId: String): Double

    /**
     * Sums every bill type within the category, unlike getTotal, which filters by bill_type.
     */
    @Query("SELECT SUM(money_amount) FROM bill WHERE sync_state < 3 AND bill_user_id = :billUserId AND book_id = :bookId AND create_time >= :createTimeFrom AND create_time <= :createTimeEnd AND category_id = :categoryId")
    fun getTotalByCategory(billUserId: Long, bookId: String, createTimeFrom: Long, createTimeEnd: Long, categoryId: String): Double

    /**
     * Category total limited to bills whose from or to asset is assetId.
     */
    @Query("SELECT SUM(money_amount) FROM bill WHERE sync_state < 3 AND bill_user_id = :billUserId AND book_id = :bookId AND create_time >= :createTimeFrom AND create_time <= :createTimeEnd AND category_id = :categoryId AND (from_asset_id = :assetId OR to_asset_id = :assetId)")
    fun getTotalByCategoryAndAsset(billUserId: Long, bookId: String, createTimeFrom: Long, createTimeEnd: Long, categoryId: String, assetId: String): Double

    /**
     * Has no time bound, so it totals the book's whole history of type '0' bills with reim_status
     * 0.
     */
    @Query("SELECT SUM(money_amount) FROM bill WHERE sync_state < 3 AND bill_user_id = :billUserId AND book_id = :bookId AND bill_type = '0' AND reim_status = 0")
    fun getTotalToReimByBook(billUserId: Long, bookId: String): Double

    /**
     * Same type restriction as above but keyed on reim_bill_id being set; countBillsForReimDone
     * counts without the type restriction.
     */
    @Query("SELECT SUM(money_amount) FROM bill WHERE sync_state < 3 AND bill_user_id = :billUserId AND book_id = :bookId AND bill_type = '0' AND reim_bill_id IS NOT NULL")
    fun getTotalReimDoneByBook(billUserId: Long, bookId: String): Double

    @Query("SELECT COUNT(*) FROM bill WHERE sync_state < 3 AND bill_user_id = :billUserId AND book_id = :bookId AND reim_status = 0")
    fun countBillsForToReim(billUserId: Long, bookId: String): Int

    @Query("SELECT COUNT(*) FROM bill WHERE sync_state < 3 AND bill_user_id = :billUserId AND book_id = :bookId AND reim_bill_id IS NOT NULL")
    fun countBillsForReimDone(billUserId: Long, bookId: String): Int

    /**
     * Counts every live bill in the book regardless of type or time. COUNT never yields NULL, so
     * an empty book gives 0.
     */
    @Query("SELECT COUNT(*) FROM bill WHERE sync_state < 3 AND bill_user_id = :billUserId AND book_id = :bookId")
    fun countByBook(billUserId: Long, bookId: String): Int

    /**
     * Same count across all of the user's books.
     */
    @Query("SELECT COUNT(*) FROM bill WHERE sync_state < 3 AND bill_user_id = :billUserId")
    fun countByUser(billUserId: Long): Int

    /**
     * Sums service_charge only where both from and to assets are set; a bill with either side null
     * is skipped even if it carries a charge.
     */
    @Query("SELECT SUM(service_charge) FROM bill WHERE sync_state < 3 AND bill_user_id = :billUserId AND book_id = :bookId AND create_time >= :createTimeFrom AND create_time <= :createTimeEnd AND from_asset_id IS NOT NULL AND to_asset_id IS NOT NULL")
    fun getTotalServiceCharge(billUserId: Long, bookId: String, createTimeFrom: Long, createTimeEnd: Long): Double

    /**
     * Narrows the previous sum to bills whose source is fromAssetId; bills where that asset is the
     * destination are not counted.
     */
    @Query("SELECT SUM(service_charge) FROM bill WHERE sync_state < 3 AND bill_user_id = :billUserId AND book_id = :bookId AND create_time >= :createTimeFrom AND create_time <= :createTimeEnd AND from_asset_id IS NOT NULL AND from_asset_id = :fromAssetId AND to_asset_id IS NOT NULL")
    fun getTotalServiceCharge(billUserId: Long, bookId: String, createTimeFrom: Long, createTimeEnd: Long, fromAssetId: String): Double

    /**
     * All-time version of the service charge sum for a book.
     */
    @Query("SELECT SUM(service_charge) FROM bill WHERE sync_state < 3 AND bill_user_id = :billUserId AND book_id = :bookId AND from_asset_id IS NOT NULL AND to_asset_id IS NOT NULL")
    fun getTotalServiceChargeByBook(billUserId: Long, bookId: String): Double

    /**
     * All-time total of one bill type in a book, with no range bounds.
     */
    @Query("SELECT SUM(money_amount) FROM bill WHERE sync_state < 3 AND bill_user_id = :billUserId AND book_id = :bookId AND bill_type = :billType")
    fun getTotalByBook(billUserId: Long, bookId: String, billType: Int): Double

    // ====================关键词搜索====================

    /**
     * 通过remark关键词搜索账单
     */
    @Query("SELECT * FROM bill WHERE sync_state < 3 AND remark LIKE :keyword ORDER BY create_time DESC LIMIT :limit")
    fun searchByRemark(keyword: String, limit: Int = 300): List<Bill>

    /**
     * 通过remark和分类ID关键词搜索账单
     */
    @Query("SELECT * FROM bill WHERE sync_state < 3 AND (remark LIKE :keyword OR category_id = :categoryId) ORDER BY create_time DESC LIMIT :limit")
    fun searchByRemarkOrCategory(keyword: String, categoryId: String, limit: Int = 300): List<Bill>

    /**
     * 通过remark和时间范围搜索账单
     */
    @Query("SELECT * FROM bill WHERE sync_state < 3 AND remark LIKE :keyword AND create_time >= :createTimeFrom AND create_time <= :createTimeEnd ORDER BY create_time DESC LIMIT :limit")
    fun searchByRemarkAndTime(keyword: String, createTimeFrom: Long, createTimeEnd: Long, limit: Int = 300): List<Bill>

    /**
     * 通过remark/分类id和时间范围搜索账单
     */
    @Query("SELECT * FROM bill WHERE sync_state < 3 " +
            "AND (remark LIKE :keyword OR category_id = :categoryId) " +
            "AND create_time >= :createTimeFrom AND create_time <= :createTimeEnd " +
            "ORDER BY create_time DESC LIMIT :limit")
    /**
     * The searches match remark with LIKE using keyword exactly as passed, so callers supply the
     * wildcards: '%tea%' finds any remark containing tea, while 'tea' matches only that whole
     * remark, ignoring ASCII case. A NULL remark never matches. The parentheses keep the OR
     * inside, so a bill in categoryId is returned even when its remark misses, yet it must still
     * fall in the time range. Results are newest first and capped at limit, 300 by default.
     */
    fun searchByRemarkOrCategoryAndTime(keyword: String, categoryId: String, createTimeFrom: Long, createTimeEnd: Long, limit: Int = 300): List<Bill>

    /**
     * 通过remark和账单类型搜索账单
     */
    @Query("SELECT * FROM bill WHERE sync_state < 3 AND remark LIKE :keyword AND bill_type = :billType ORDER BY create_time DESC LIMIT :limit")
    fun searchByRemarkAndType(keyword: String, billType: Int, limit: Int = 300): List<Bill>

    /**
     * 通过remark/分类id和账单类型搜索账单
     */
    @Query("SELECT * FROM bill WHERE sync_state < 3 " +
            "AND (remark LIKE :keyword OR category_id = :categoryId) " +
            "AND bill_type = :billType " +
            "ORDER BY create_time DESC LIMIT :limit")
    /**
     * The type condition applies to both branches of the remark-or-category OR.
     */
    fun searchByRemarkOrCategoryAndType(keyword: String, categoryId: String, billType: Int, limit: Int = 300): List<Bill>

    /**
     * 通过remark/分类id和金额范围搜索账单
     */
    @Query("SELECT * FROM bill WHERE sync_state < 3 " +
            "AND (remark LIKE :keyword OR category_id = :categoryId) " +
            "AND money_amount >= :amountFrom AND money_amount <= :amountEnd " +
            "ORDER BY create_time DESC LIMIT :limit")
    /**
     * Amount bounds are inclusive: from 10.0 to 20.0 returns bills of exactly 10.0 and 20.0. If
     * amountFrom exceeds amountEnd, nothing is returned.
     */
    fun searchByRemarkOrCategoryAndAmount(keyword: String, categoryId: String, amountFrom: Double, amountEnd: Double, limit: Int = 300): List<Bill>

    /**
     * 通过remark和金额范围搜索账单
     */
    @Query("SELECT * FROM bill WHERE sync_state < 3 " +
            "AND remark LIKE :keyword " +
            "AND money_amount >= :amountFrom AND money_amount <= :amountEnd " +
            "ORDER BY create_time DESC LIMIT :limit")
    /**
     * Remark-only counterpart of the amount search, with no category branch.
     */
    fun searchByRemarkAndAmount(keyword: String, amountFrom: Double, amountEnd: Double, limit: Int = 300): List<Bill>

    /**
     * 通过remark/分类id和时间范围和金额范围搜索账单
     */
    @Query("SELECT * FROM bill WHERE sync_state < 3 " +
            "AND (remark LIKE :keyword OR category_id = :categoryId) " +
            "AND create_time >= :createTimeFrom AND create_time <= :createTimeEnd " +
            "AND money_amount >= :amountFrom AND money_amount <= :amountEnd " +
            "ORDER BY create_time DESC LIMIT :limit")
    /**
     * The time and amount filters join with AND outside the OR group, so every returned bill meets
     * both bounds.
     */
    fun searchByRemarkOrCategoryAndTimeAndAmount(keyword: String, categoryId: String, createTimeFrom: Long, createTimeEnd: Long, amountFrom: Double, amountEnd: Double, limit: Int = 300): List<Bill>

    /**
     * 通过remark和时间范围和金额范围搜索账单
     */
    @Query("SELECT * FROM bill WHERE sync_state < 3 " +
            "AND remark LIKE :keyword " +
            "AND create_time >= :createTimeFrom AND create_time <= :createTimeEnd " +
            "AND money_amount >= :amountFrom AND money_amount <= :amountEnd " +
            "ORDER BY create_time DESC LIMIT :limit")
    /**
     * Same time and amount bounds as above, without the category branch.
     */
    fun searchByRemarkAndTimeAndAmount(keyword: String, createTimeFrom: Long, createTimeEnd: Long, amountFrom: Double, amountEnd: Double, limit: Int = 300): List<Bill>

    /**
     * 通过remark/分类id和时间范围和账单类型搜索账单
     */
    @Query("SELECT * FROM bill WHERE sync_state < 3 " +
            "AND (remark LIKE :keyword OR category_id = :categoryId) " +
            "AND create_time >= :createTimeFrom AND create_time <= :createTimeEnd " +
            "AND bill_type = :billType " +
            "ORDER BY create_time DESC LIMIT :limit")
    /**
     * The time range and type both stack on the remark-or-category match.
     */
    fun searchByRemarkOrCategoryAndTimeAndType(keyword: String, categoryId: String, createTimeFrom: Long, createTimeEnd: Long, billType: Int, limit: Int = 300): List<Bill>

    /**
     * The amount range and type both stack on the remark-or-category match.
     */
    @Query("SELECT * FROM bill WHERE sync_state < 3 " +
            "AND (remark LIKE :keyword OR category_id = :categoryId) " +
            "AND money_amount >= :amountFrom AND money_amount <= :amountEnd " +
            "AND bill_type = :billType " +
            "ORDER BY create_time DESC LIMIT :limit")
    fun searchByRemarkOrCategoryAndAmountAndType(keyword: String, categoryId: String, amountFrom: Double, amountEnd: Double, billType: Int, limit: Int = 300): List<Bill>

    /**
     * 通过remark和时间范围和账单类型搜索账单
     */
    @Query("SELECT * FROM bill WHERE sync_state < 3 " +
            "AND remark LIKE :keyword " +
            "AND create_time >= :createTimeFrom AND create_time <= :createTimeEnd " +
            "AND bill_type = :billType " +
            "ORDER BY create_time DESC LIMIT :limit")
    /**
     * Remark-only search narrowed by time range and bill type.
     */
    fun searchByRemarkAndTimeAndType(keyword: String, createTimeFrom: Long, createTimeEnd: Long, billType: Int, limit: Int = 300): List<Bill>

    /**
     * Remark-only search narrowed by amount range and bill type.
     */
    @Query("SELECT * FROM bill WHERE sync_state < 3 " +
            "AND remark LIKE :keyword " +
            "AND money_amount >= :amountFrom AND money_amount <= :amountEnd " +
            "AND bill_type = :billType " +
            "ORDER BY create_time DESC LIMIT :limit")
    fun searchByRemarkAndAmountAndType(keyword: String, amountFrom: Double, amountEnd: Double, billType: Int, limit: Int = 300): List<Bill>

    /**
     * 通过remark/分类id和时间范围和金额范围和账单类型搜索账单
     */
    @Query("SELECT * FROM bill WHERE sync_state < 3 " +
            "AND (remark LIKE :keyword OR category_id = :categoryId) " +
            "AND create_time >= :createTimeFrom AND create_time <= :createTimeEnd " +
            "AND money_amount >= :amountFrom AND money_amount <= :amountEnd " +
            "AND bill_type = :billType " +
            "ORDER BY create_time DESC LIMIT :limit")
    /**
     * The narrowest remark-or-category search: time, amount and type all apply.
     */
    fun searchByRemarkOrCategoryAndTimeAndAmountAndType(keyword: String, categoryId: String, createTimeFrom: Long, createTimeEnd: Long, amountFrom: Double, amountEnd: Double, billType: Int, limit: Int = 300): List<Bill>

    /**
     * 通过remark和时间范围和金额范围和账单类型搜索账单
     */
    @Query("SELECT * FROM bill WHERE sync_state < 3 " +
            "AND remark LIKE :keyword " +
            "AND create_time >= :createTimeFrom AND create_time <= :createTimeEnd " +
            "AND money_amount >= :amountFrom AND money_amount <= :amountEnd " +
            "AND bill_type = :billType " +
            "ORDER BY create_time DESC LIMIT :limit")
    /**
     * Remark-only form of the fully narrowed search.
     */
    fun searchByRemarkAndTimeAndAmountAndType(keyword: String, createTimeFrom: Long, createTimeEnd: Long, amountFrom: Double, amountEnd: Double, billType: Int, limit: Int = 300): List<Bill>

    // ====================通过資產ID + 搜索衔接====================

    /**
     * 通过remark或资产ID搜索账单
     */
    @Query("SELECT * FROM bill WHERE sync_state < 3 " +
            "AND (remark LIKE :keyword OR from_asset_id = :assetId OR to_asset_id = :assetId) " +
            "ORDER BY create_time DESC LIMIT :limit")
    /**
     * The OR group spans remark and both asset columns, so a bill moving money into or out of
     * assetId matches whatever its remark says.
     */
    fun searchByRemarkOrAsset(keyword: String, assetId: String, limit: Int = 300): List<Bill>

    /**
     * Adds an inclusive create_time range on top of the remark-or-asset match.
     */
    @Query("SELECT * FROM bill WHERE sync_state < 3 " +
            "AND (remark LIKE :keyword OR from_asset_id = :assetId OR to_asset_id = :assetId) " +
            "AND (create_time >= :createTimeFrom AND create_time <= :createTimeEnd) " +
            "ORDER BY create_time DESC LIMIT :limit")
    fun searchByRemarkOrAssetAndTime(keyword: String, assetId: String, createTimeFrom: Long, createTimeEnd: Long, limit: Int = 300): List<Bill>

    /**
     * Adds an inclusive amount range to the remark-or-asset match.
     */
    @Query("SELECT * FROM bill WHERE sync_state < 3 " +
            "AND (remark LIKE :keyword OR from_asset_id = :assetId OR to_asset_id = :assetId) " +
            "AND (money_amount >= :amountFrom AND money_amount <= :amountEnd) " +
            "ORDER BY create_time DESC LIMIT :limit")
    fun searchByRemarkOrAssetAndAmount(keyword: String, assetId: String, amountFrom: Double, amountEnd: Double, limit: Int = 300): List<Bill>

    /**
     * Adds a bill type condition to the remark-or-asset match.
     */
    @Query("SELECT * FROM bill WHERE sync_state < 3 " +
            "AND (remark LIKE :keyword OR from_asset_id = :assetId OR to_asset_id = :assetId) " +
            "AND (bill_type = :billType) " +
            "ORDER BY create_time DESC LIMIT :limit")
    fun searchByRemarkOrAssetAndType(keyword: String, assetId: String, billType: Int, limit: Int = 300): List<Bill>

    /**
     * The time and amount ranges both apply outside the OR group.
     */
    @Query("SELECT * FROM bill WHERE sync_state < 3 " +
            "AND (remark LIKE :keyword OR from_asset_id = :assetId OR to_asset_id = :assetId) " +
            "AND (create_time >= :createTimeFrom AND create_time <= :createTimeEnd) " +
            "AND (money_amount >= :amountFrom AND money_amount <= :amountEnd) " +
            "ORDER BY create_time DESC LIMIT :limit")
    fun searchByRemarkOrAssetAndTimeAndAmount(keyword: String, assetId: String, createTimeFrom: Long, createTimeEnd: Long, amountFrom: Double, amountEnd: Double, limit: Int = 300): List<Bill>

    /**
     * The time range and bill type both apply outside the OR group.
     */
    @Query("SELECT * FROM bill WHERE sync_state < 3 " +
            "AND (remark LIKE :keyword OR from_asset_id = :assetId OR to_asset_id = :assetId) " +
            "AND (create_time >= :createTimeFrom AND create_time <= :createTimeEnd) " +
            "AND (bill_type = :billType) " +
            "ORDER BY create_time DESC LIMIT :limit")
    fun searchByRemarkOrAssetAndTimeAndType(keyword: String, assetId: String, createTimeFrom: Long, createTimeEnd: Long, billType: Int, limit: Int = 300): List<Bill>

    /**
     * The amount range and bill type both apply outside the OR group.
     */
    @Query("SELECT * FROM bill WHERE sync_state < 3 " +
            "AND (remark LIKE :keyword OR from_asset_id = :assetId OR to_asset_id = :assetId) " +
            "AND (money_amount >= :amountFrom AND money_amount <= :amountEnd) " +
            "AND (bill_type = :billType) " +
            "ORDER BY create_time DESC LIMIT :limit")
    fun searchByRemarkOrAssetAndAmountAndType(keyword: String, assetId: String, amountFrom: Double, amountEnd: Double, billType: Int, limit: Int = 300): List<Bill>

    /**
     * Every narrowing filter applies at once around the remark-or-asset match.
     */
    @Query("SELECT * FROM bill WHERE sync_state < 3 " +
            "AND (remark LIKE :keyword OR from_asset_id = :assetId OR to_asset_id = :assetId) " +
            "AND (create_time >= :createTimeFrom AND create_time <= :createTimeEnd) " +
            "AND (money_amount >= :amountFrom AND money_amount <= :amountEnd) " +
            "AND (bill_type = :billType) " +
            "ORDER BY create_time DESC LIMIT :limit")
    fun searchByRemarkOrAssetAndTimeAndAmountAndType(keyword: String, assetId: String, createTimeFrom: Long, createTimeEnd: Long, amountFrom: Double, amountEnd: Double, billType: Int, limit: Int = 300): List<Bill>

    /**
     * Physically deletes every bill that references the asset on either side, whatever its
     * sync_state, and returns the number of rows removed. Unlike AssetHistoryDao.deleteByAsset, it
     * writes no sync_state marker.
     */
    @Query("DELETE FROM bill WHERE from_asset_id = :assetId OR to_asset_id = :assetId")
    fun deleteByAsset(assetId: String): Int

    /**
     * Removes bills in the category across every user and book.
     */
    @Query("DELETE FROM bill WHERE category_id = :categoryId")
    fun deleteByCategory(categoryId: String): Int

    /**
     * Removes every bill of the book regardless of user; a return of 0 means none matched.
     */
    @Query("DELETE FROM bill WHERE book_id = :bookId")
    fun deleteByBook(bookId: String): Int

}
