/*
 * Keeps the logged-in user's account books in step with the database, holding a selected book in
 * current and a lazily loaded list in cacheList. Each write goes through the DAO, logs the
 * operation unless skipLog is set, then reloads cacheList so name lookups see the change. Per-book
 * totals and book lists are queried on a background thread and handed to the consumer on the main
 * thread.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.AppDelegate
import com.talroro.jizhang.dao.AccountBookDao
import com.talroro.jizhang.dao.BillDao
import com.talroro.jizhang.entity.AccountBook
import com.talroro.jizhang.enum_.EntityType
import com.talroro.jizhang.event.BookSwitchEvent
import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.BookManageModel
import com.talroro.jizhang.model.base.BaseModel
import com.talroro.jizhang.util.DataUtil
import com.talroro.jizhang.util.MisUtil
import org.greenrobot.eventbus.EventBus

object AccountBookDal {
    private val tagString = AccountBookDal::class.java.name
    internal val bookDao: AccountBookDao = AppDelegate.shared().db.accountBookDao
    internal val billDao: BillDao = AppDelegate.shared().db.billDao

    var current: AccountBook? = null

    /**
     * Throws NullPointerException while current is null, for example before syncCurrentFromDb or
     * switchToBook has found a row; the two properties below inherit that.
     */
    val requireCurrent: AccountBook get() = current!!
    val requireCurrentId: String get() = requireCurrent.id
    val requireCurrentName: String get() = requireCurrent.name

    /** 从数据库同步指定账本到 current。 */
    fun syncCurrentFromDb(accountBookId: String) {
        // An id with no matching row leaves current unchanged rather than clearing it.
        bookDao.getById(accountBookId)?.let { current = it }
    }

    var cacheList: List<AccountBook> = emptyList()

    fun insert(entity: AccountBook, skipLog: Boolean = false) = insert(listOf(entity), skipLog)
    fun insert(entities: List<AccountBook>, skipLog: Boolean = false) {
        bookDao.insert(entities)
        if (!skipLog) {
            OperationLogDal.addLogs(entities, EntityType.AccountBook, 1)
        }
        resetCache()
    }

    fun delete(entity: AccountBook, skipLog: Boolean = false) {
        delete(listOf(entity), skipLog)
        // Runs after the book row is removed and the cache reloaded, so all of that book's bills
        // go too; the list overload is private, so only single-book deletes are exposed.
        billDao.deleteByBook(entity.id)
    }
    private fun delete(entities: List<AccountBook>, skipLog: Boolean = false) {
        bookDao.delete(entities)
        if (!skipLog) {
            OperationLogDal.addLogs(entities, EntityType.AccountBook, 2)
        }
        resetCache()
    }

    fun update(entity: AccountBook, skipLog: Boolean = false) = update(listOf(entity), skipLog)
    fun update(entities: List<AccountBook>, skipLog: Boolean = false) {
        bookDao.update(entities)
        if (!skipLog) {
            OperationLogDal.addLogs(entities, EntityType.AccountBook, 3)
        }
        resetCache()
    }

    fun getSourceForBookManage(consumer: Consumer<List<BaseModel>>) {
        val loginUserId: Long = UserDal.requireLoginUserId
        MisUtil.runOnBackground {
            val books: List<AccountBook> = bookDao.getAllAccountBooks(loginUserId)
            val data: MutableList<BaseModel> = mutableListOf()
            for (book in books) {
                val bookModel: BookManageModel = book.toBookManageModel()
                // Pay adds the type-1 bill total to the book's service charges, e.g. 100 spent
                // plus 5 in charges gives totalPay 105; income uses type 2 alone.
                bookModel.totalPay = billDao.getTotalByBook(loginUserId, book.id, 1) +
                        billDao.getTotalServiceChargeByBook(loginUserId, book.id)
                bookModel.totalIncome = billDao.getTotalByBook(loginUserId, book.id, 2)
                bookModel.totalBillsCount = billDao.countByBook(loginUserId, book.id)
                data.add(bookModel)
            }
            MisUtil.runOnMain { consumer.accept(data) }
        }
    }

    fun existsByName(name: String): Boolean {
        val userId: Long = UserDal.requireLoginUserId
        return bookDao.existsByName(userId, name)
    }

    fun getById(id: String): AccountBook? {
        return bookDao.getById(id)
    }

    fun switchToBook(book: AccountBook) {
        MisUtil.runOnBackground {
            val bookId: String = book.id
            // The id is saved before the lookup, so it stays saved even when no row exists for it.
            DataUtil.saveCurrentBookId(bookId)
            syncCurrentFromDb(bookId)
            MisUtil.runOnMain {
                // Posted on the main thread with the passed book instance, not the row reloaded
                // into current.
                EventBus.getDefault().post(BookSwitchEvent(book))
            }
        }
    }

    fun getBookName(bookId: String): String {
        checkCache()
        for (book in cacheList) {
            if (book.id == bookId) return book.name
        }
        // An unknown id yields an empty string rather than null.
        return ""
    }

    private fun checkCache() {
        // An empty list counts as unloaded, so a user with no books triggers a query on every
        // call.
        if (cacheList.isEmpty()) {
            val userId: Long = UserDal.requireLoginUserId
            cacheList = bookDao.getAllAccountBooks(userId)
        }
    }

    private fun clearCache() {
        cacheList = emptyList()
    }

    /**
     * Reloads straight away on the calling thread, so every write also pays for a full book query.
     */
    fun resetCache() {
        clearCache()
        checkCache()
    }

    fun getAllBooksByCreateTime(consumer: Consumer<List<AccountBook>>) {
        MisUtil.runOnBackground {
            val userId: Long = UserDal.requireLoginUserId
            val books: List<AccountBook> = bookDao.getAllAccountBooks(userId)
            MisUtil.runOnMain { consumer.accept(books) }
        }
    }
}
