package com.talroro.jizhang.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.StrUtil

/**
 * 分类预算对应实体类
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Entity(tableName = "tb_category_budget")
data class CategoryBudget(
    @PrimaryKey var id: String = StrUtil.getUUID(),
    /**
     * 月
     */
    var month: Int = 0,
    /**
     * 年
     */
    var year: Int = 0,
    /**
     * 预算金额
     */
    var amount: Double = 0.0,
    var updateTime: Long = DateTimeUtil.getCurrentTimeMillis(),
    var userId: Long = 0,
    var bookId: String = "",
    var positionWeight: Int = 0,
    var categoryId: String = "",
) {

}
