package com.talroro.jizhang.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.StrUtil

/**
 *
 * 功能描述: 还款记录
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Entity(tableName = "tb_refund")
data class Refund(
    //主键
    @PrimaryKey var id:String= StrUtil.getUUID(),
    //还款数额
    var amount:Double=0.0,
    //账单id
    var billId:String="",
    //更新时间戳(毫秒级)
    var updateTime:Long= DateTimeUtil.getCurrentTimeMillis(),
    //创建用户ID
    var userId:Long=0
) {
}
