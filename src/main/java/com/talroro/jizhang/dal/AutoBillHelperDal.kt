/*
 * Persists AutoBillHelper records and looks them up by app package and bill target. Each write
 * goes to the DAO first and then, unless skipLog is true, to OperationLogDal with code 1, 2 or 3.
 * Lookups try the logged-in user's record before accepting a record that belongs to any user.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.AppDelegate
import com.talroro.jizhang.dao.AutoBillHelperDao
import com.talroro.jizhang.entity.AutoBillHelper
import com.talroro.jizhang.enum_.EntityType

object AutoBillHelperDal {
    private val tagString = AutoBillHelperDal::class.java.name
    private val dao: AutoBillHelperDao =
        AppDelegate.shared().db.autoBillHelperDao

    @JvmOverloads
    fun insert(entity: AutoBillHelper, skipLog: Boolean = false) = this.insert(listOf(entity), skipLog)

    @JvmOverloads
    fun insert(entities: List<AutoBillHelper>, skipLog: Boolean = false) {
        dao.insert(entities)
        if (!skipLog)
            OperationLogDal.addLogs(entities, EntityType.AutoBillHelper, 1)
    }

    @JvmOverloads
    fun delete(entity: AutoBillHelper, skipLog: Boolean = false) = delete(listOf(entity), skipLog)

    /**
     * Because this list form is private, outside callers delete one helper at a time through the
     * single-entity delete above.
     */
    @JvmOverloads
    private fun delete(entities: List<AutoBillHelper>, skipLog: Boolean = false) {
        dao.delete(entities)
        if (!skipLog)
            OperationLogDal.addLogs(entities, EntityType.AutoBillHelper, 2)
    }

    @JvmOverloads
    fun update(entity: AutoBillHelper, skipLog: Boolean = false) = update(listOf(entity), skipLog)

    @JvmOverloads
    fun update(entities: List<AutoBillHelper>, skipLog: Boolean = false) {
        dao.update(entities)
        if (!skipLog)
            OperationLogDal.addLogs(entities, EntityType.AutoBillHelper, 3)
    }

    // Prefers the current user's helper, falls back to any matching one
    fun getByAppPackageAndBillTarget(
        appPackage: String,
        billTarget: String
    ): AutoBillHelper? {
        // The user-filtered query runs first, and the unfiltered query runs only if it returns
        // null. When several records match, the current user's record wins.
        // UserDal.requireLoginUserId is read on every call.
        return getByAppPackageAndBillTargetAndUserId(appPackage, billTarget, UserDal.requireLoginUserId)
            ?: dao.getByAppPackageAndBillTarget(appPackage, billTarget)
    }

    private fun getByAppPackageAndBillTargetAndUserId(
        appPackage: String,
        billTarget: String,
        userId: Long
    ): AutoBillHelper? {
        return dao.getByAppPackageAndBillTargetAndUserId(appPackage, billTarget, userId)
    }
}
