/*
 * Persists AutoBillNo records and finds one by app package and bill number. Each write hits the
 * DAO first and is then logged through OperationLogDal under EntityType.AutoBillNo, unless skipLog
 * is true. Lookups prefer the logged-in user's record and otherwise accept one belonging to any
 * user.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.AppDelegate
import com.talroro.jizhang.dao.AutoBillNoDao
import com.talroro.jizhang.entity.AutoBillNo
import com.talroro.jizhang.enum_.EntityType

object AutoBillNoDal {
    private val tagString = AutoBillNoDal::class.java.name
    private val dao: AutoBillNoDao =
        AppDelegate.shared().db.autoBillNoDao

    @JvmOverloads
    fun insert(entity: AutoBillNo, skipLog: Boolean = false) = this.insert(listOf(entity), skipLog)

    @JvmOverloads
    fun insert(entities: List<AutoBillNo>, skipLog: Boolean = false) {
        dao.insert(entities)
        if (!skipLog)
            OperationLogDal.addLogs(entities, EntityType.AutoBillNo, 1)
    }

    @JvmOverloads
    fun delete(entity: AutoBillNo, skipLog: Boolean = false) = delete(listOf(entity), skipLog)

    /**
     * Being private, this list form is reached only through the single-entity delete, which wraps
     * its entity in a one-element list.
     */
    @JvmOverloads
    private fun delete(entities: List<AutoBillNo>, skipLog: Boolean = false) {
        dao.delete(entities)
        if (!skipLog)
            OperationLogDal.addLogs(entities, EntityType.AutoBillNo, 2)
    }

    @JvmOverloads
    fun update(entity: AutoBillNo, skipLog: Boolean = false) = update(listOf(entity), skipLog)

    @JvmOverloads
    fun update(entities: List<AutoBillNo>, skipLog: Boolean = false) {
        dao.update(entities)
        if (!skipLog)
            OperationLogDal.addLogs(entities, EntityType.AutoBillNo, 3)
    }

    // Prefers the current user's record, falls back to any matching one
    fun getByAppPackageAndBillNo(
        appPackage: String,
        billNo: String
    ): AutoBillNo? {

        // The fallback query ignores the user, so it can return a record saved under another user
        // when the current user has none.
        return getByAppPackageAndBillNoAndUserId(appPackage, billNo, UserDal.requireLoginUserId)
            ?: dao.getByAppPackageAndBillNo(appPackage, billNo)
    }

    private fun getByAppPackageAndBillNoAndUserId(
        appPackage: String,
        billNo: String,
        userId: Long
    ): AutoBillNo? {
        return dao.getByAppPackageAndBillNoAndUserId(appPackage, billNo, userId)

    }
}
