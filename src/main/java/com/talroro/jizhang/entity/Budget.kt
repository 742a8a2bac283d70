/*
 * Room entity for table budget that stores one amount per user and book. The update time is
 * stamped when the object is built, and Jackson ignores unknown JSON fields.
 */
package com.talroro.jizhang.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.StrUtil

/**
 * 预算表对应实体类
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Entity(tableName = "budget")
data class Budget(
    @PrimaryKey var id: String = StrUtil.getUUID(),
    /**
     * 金额
     */
    var amount: Double = 0.0,
    /**
     * 更新时间
     */
    var updateTime: Long = DateTimeUtil.getCurrentTimeMillis(),
    /**
     * 账本所属用户
     */
    @ColumnInfo(name = "user_id") var userId: Long = 0,
    /**
     * 账本ID
     */
    @ColumnInfo(name = "book_id") var bookId: String = "",
) {
    /**
     * This is declared in the body rather than the constructor, so it is left out of the
     * data-class equals, hashCode, copy and toString, yet Room still maps it to sync_state.
     */
    @ColumnInfo(name = "sync_state") var syncState: Int = 0

}
