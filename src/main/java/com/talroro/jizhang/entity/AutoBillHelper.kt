/*
 * Room row in auto_bill_helper tying an app package and bill target to a default category, assets,
 * book and bill type; id defaults to a new UUID.
 */
package com.talroro.jizhang.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.StrUtil

//自动记账设置的帮助表：存储一些匹配规则信息
@JsonIgnoreProperties(ignoreUnknown = true)
@Entity(tableName = "auto_bill_helper")
data class AutoBillHelper(
    @PrimaryKey var id: String = StrUtil.getUUID(),
    @ColumnInfo(name = "user_id") var userId: Long = 0,
    @ColumnInfo(name = "bill_target") var billTarget: String = "",
    @ColumnInfo(name = "app_package") var appPackage: String = "",
    var categoryId: String = "",//绑定的默认分类
    var assetId: String = "",
    var fromAssetId: String = "",//转出账户
    var toAssetId: String = "",//目的账户
    var bookId: String = "",
    var billType: Int = 1
) {
    /**
     * Declared outside the constructor, so equals, hashCode, copy and toString ignore it; it
     * defaults to the time the object is built.
     */
    @ColumnInfo(name = "create_time") var createTime: Long = DateTimeUtil.getCurrentTimeMillis()
    /**
     * Also outside equals and copy; new rows start at 0.
     */
    @ColumnInfo(name = "sync_state") var syncState: Int = 0
}
