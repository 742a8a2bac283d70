/*
 * Room row in auto_bill_no pairing an app package and its bill number with the id of the recorded
 * bill.
 */
package com.talroro.jizhang.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.StrUtil

//和自动记账时避免重复记账的关联表
@JsonIgnoreProperties(ignoreUnknown = true)
@Entity(tableName = "auto_bill_no")
data class AutoBillNo(
    @PrimaryKey var id: String = StrUtil.getUUID(),
    @ColumnInfo(name = "user_id") var userId: Long = 0,
    var billId: String = "",
    @ColumnInfo(name = "app_package") var appPackage: String = "",
    @ColumnInfo(name = "bill_no") var billNo: String = ""
) {
    /**
     * Body property, so equals, hashCode and copy leave it out; it is set when the object is
     * built.
     */
    @ColumnInfo(name = "create_time") var createTime: Long = DateTimeUtil.getCurrentTimeMillis()
    /**
     * Starts at 0 and is also outside equals.
     */
    @ColumnInfo(name = "sync_state") var syncState: Int = 0
}
