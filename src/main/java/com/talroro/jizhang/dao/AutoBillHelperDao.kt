/*
 * Looks up auto_bill_helper rows by app package and bill target, optionally narrowed to one user.
 * When several live rows match, the newest by create_time is returned, and null when none do.
 */
package com.talroro.jizhang.dao

import androidx.room.Dao
import androidx.room.Query
import com.talroro.jizhang.dao.base.BaseDao
import com.talroro.jizhang.entity.AutoBillHelper

@Dao
interface AutoBillHelperDao : BaseDao<AutoBillHelper> {

    /**
     * Without the user filter, a row saved under any user can be returned.
     */
    @Query("SELECT * FROM auto_bill_helper WHERE sync_state < 3 AND app_package = :appPackage AND bill_target = :billTarget ORDER BY create_time DESC LIMIT 1")
    fun getByAppPackageAndBillTarget(appPackage: String, billTarget: String): AutoBillHelper?

    @Query("SELECT * FROM auto_bill_helper WHERE sync_state < 3 AND app_package = :appPackage AND bill_target = :billTarget AND user_id = :userId ORDER BY create_time DESC LIMIT 1")
    fun getByAppPackageAndBillTargetAndUserId(appPackage: String, billTarget: String, userId: Long): AutoBillHelper?

}
