/*
 * Manages the logged-in user's categories. Writes go to the DAO, are logged unless skipLog is set,
 * and then reload cacheList, an in-memory copy of all that user's categories. Name and icon
 * lookups read that cache, but the ids borrow, lend, transfer, borrowBack and lendBack resolve to
 * fixed values. Listing methods query on a background thread through MisUtil and pass the result
 * to the Consumer on the main thread.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.AppDelegate
import com.talroro.jizhang.dao.BillDao
import com.talroro.jizhang.dao.CategoryDao
import com.talroro.jizhang.entity.Category
import com.talroro.jizhang.enum_.EntityType
import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.TipTextRowModel
import com.talroro.jizhang.model.base.BaseModel
import com.talroro.jizhang.util.MisUtil

object CategoryDal {

    private val tagString = CategoryDal::class.java.name

    private val categoryDao: CategoryDao = AppDelegate.shared().db.categoryDao

    private val billDao: BillDao = AppDelegate.shared().db.billDao

    fun insert(entity: Category, skipLog: Boolean = false) {
        insert(listOf(entity), skipLog)
    }

    fun insert(entities: List<Category>, skipLog: Boolean = false) {
        categoryDao.insert(entities)
        if (!skipLog) OperationLogDal.addLogs(entities, EntityType.Category, 1)
        resetCache()
    }

    fun delete(entity: Category, skipLog: Boolean = false) {
        delete(listOf(entity), skipLog)
        // The category's bills are deleted after the category itself, and this happens even when
        // skipLog is true, because only the category delete is logged.
        billDao.deleteByCategory(entity.id)
    }

    /**
     * Private, so every caller deletes through the single-entity overload above, which also
     * removes the bills.
     */
    private fun delete(entities: List<Category>, skipLog: Boolean = false) {
        categoryDao.delete(entities)
        if (!skipLog) OperationLogDal.addLogs(entities, EntityType.Category, 2)
        resetCache()
    }

    fun update(entity: Category, skipLog: Boolean = false) {
        update(listOf(entity), skipLog)
    }

    fun update(entities: List<Category>, skipLog: Boolean = false) {
        categoryDao.update(entities)
        if (!skipLog) OperationLogDal.addLogs(entities, EntityType.Category, 3)
        resetCache()
    }

    /**
     * Hidden categories are left out, except keepId (the category of a bill being edited).
     */
    fun getCategories(type: Int, keepId: String? = null, consumer: Consumer<List<Category>>) {
        // Example: with keepId "a", a hidden category "a" stays in the list and other hidden ones
        // are dropped; with keepId null, every hidden category is dropped.
        MisUtil.runOnBackground {
            val list = categoryDao.getCategories(UserDal.requireLoginUserId, type).filter { !it.hide || it.id == keepId }
            MisUtil.runOnMain { consumer.accept(list) }
        }
    }

    fun getCategoriesAll(userId: Long, type: Int): List<Category> = categoryDao.getCategoriesAll(userId, type)

    fun getSourceForCategoryManage(type: Int, consumer: Consumer<List<BaseModel>>) {
        MisUtil.runOnBackground {
            val list = categoryDao.getCategoriesAll(UserDal.requireLoginUserId, type)
            val data: MutableList<BaseModel> = ArrayList()
            // The tip row always comes first, so category models start at index 1 of data, and an
            // empty category list yields only the tip.
            data.add(TipTextRowModel().apply { message = "长按拖拽可进行排序，单击可进行修改等操作。" })
            for ((index, category) in list.withIndex()) {
                val model = category.toCategoryManageModel()
                if (index == 0) model.isFirst = true
                if (index == list.size - 1) model.isLast = true
                data.add(model)
            }
            MisUtil.runOnMain { consumer.accept(data) }
        }
    }

    fun uploadLogs(type: Int) {
        // Hidden categories are re-saved too. Each update logs the category and reloads the
        // cache, so N categories cause N reloads before the upload.
        MisUtil.runOnBackground {
            for (c in getCategoriesAll(UserDal.requireLoginUserId, type)) {
                update(c)
            }
            OperationLogDal.uploadPendingLogs()
        }
    }

    /**
     * Holds every type at once, because checkCache queries without a type. Empty means not loaded,
     * so a user with no categories causes a query on every lookup.
     */
    var cacheList: List<Category> = emptyList()

    private fun checkCache() {
        // Uses UserDal.requireLoginUserId, so the cache holds the categories of whoever is logged
        // in at the moment it is filled.
        if (cacheList.isEmpty()) cacheList = categoryDao.getCategoriesAll(UserDal.requireLoginUserId)
    }

    private fun clearCache() {
        cacheList = emptyList()
    }

    fun resetCache() {
        clearCache()
        checkCache()
    }

    fun getCategoryIcon(categoryId: String): String {
        // The fixed ids are matched before the cache, so they need no database row; any other id
        // that is not in the cache gives an empty string rather than null.
        when (categoryId) {
            "borrow" -> {
                return "cat_borrow"
            }
            "lend" -> {
                return "cat_lend"
            }
            "transfer" -> {
                return "cat_transfer"
            }
            "borrowBack" -> {
                return "cat_borrow_back"
            }
            "lendBack" -> {
                return "cat_lend_back"
            }
            else -> {
                checkCache()
                for (category in cacheList) {
                    if (category.id == categoryId) return category.icon
                }
                return ""
            }
        }
    }

    fun getCategoryName(categoryId: String): String {
        when (categoryId) {
            "borrow" -> {
                return "债务 - 借入"
            }
            "lend" -> {
                return "债务 - 借出"
            }
            "transfer" -> {
                return "转账"
            }
            "borrowBack" -> {
                return "债务 - 借入还款"
            }
            "lendBack" -> {
                return "债务 - 借出收款"
            }
            else -> {
                checkCache()
                for (category in cacheList) {
                    if (category.id == categoryId) return category.name
                }
                return ""
            }
        }
    }

    fun searchCategoryId(keyword: String): String? {
        // Order matters: 还款 is tested before 借入, and 收款 before 借出, so a keyword like 借入还款 maps to
        // borrowBack rather than borrow. Only after that is cacheList searched, returning the
        // first category whose name contains the keyword.
        if (keyword.contains("转账")) return "transfer"
        if (keyword.contains("还款")) return "borrowBack"
        if (keyword.contains("借入")) return "borrow"
        if (keyword.contains("收款")) return "lendBack"
        if (keyword.contains("借出")) return "lend"
        for (c in cacheList) {
            if (c.name.contains(keyword)) return c.id
        }
        return null
    }

    /**
     * The !! throws if the user has no category of this type.
     */
    fun getLastPositionCategory(type: Int): Category = categoryDao.getLastPositionCategory(UserDal.requireLoginUserId, type)!!

    fun existsByName(type: Int, name: String): Boolean = categoryDao.existsByName(UserDal.requireLoginUserId, type, name)

}
