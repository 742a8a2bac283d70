package com.talroro.jizhang.entity

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.StrUtil

/**
 * 预算表对应实体类
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Budget(
    var id: String = StrUtil.getUUID(),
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
    var userId: Long = 0,
    /**
     * 账本ID
     */
    var bookId: String = "",
) {

}
