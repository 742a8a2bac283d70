/*
 * Finds the newest live auto_bill_no row for an app package and bill number, with or without a
 * user filter. Null means no such row.
 */
package com.talroro.jizhang.dao

import androidx.room.Dao
import androidx.room.Query
import com.talroro.jizhang.dao.base.BaseDao
import com.talroro.jizhang.entity.AutoBillNo

@Dao
interface AutoBillNoDao : BaseDao<AutoBillNo> {

    /**
     * This unscoped variant matches rows of every user.
     */
    @Query("SELECT * FROM auto_bill_no WHERE sync_state < 3 AND app_package = :appPackage AND bill_no = :billNo ORDER BY create_time DESC LIMIT 1")
    fun getByAppPackageAndBillNo(appPackage: String, billNo: String): AutoBillNo?

    @Query("SELECT * FROM auto_bill_no WHERE sync_state < 3 AND app_package = :appPackage AND bill_no = :billNo AND user_id = :userId ORDER BY create_time DESC LIMIT 1")
    fun getByAppPackageAndBillNoAndUserId(appPackage: String, billNo: String, userId: Long): AutoBillNo?

}
