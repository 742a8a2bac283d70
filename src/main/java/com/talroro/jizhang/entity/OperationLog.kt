package com.talroro.jizhang.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.util.DateTimeUtil

/**
 *
 * 功能描述: 操作日志表
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Entity(tableName = "tb_operation_log")
data class OperationLog(
    //主键
    @PrimaryKey(autoGenerate = true) var logId:Long=0,
    //创建用户ID
    @ColumnInfo(name = "user_id") var userId:Long=0,
    //设备ID
    var deviceId: Int = 0,
    //model对象为json字符串
    var modelJson:String="",
    //创建时间戳(毫秒级)
    var createTime:Long= DateTimeUtil.getCurrentTimeMillis(),
    //是否已同步至服务端
    @ColumnInfo(name = "synchronized_status") var uploaded:Boolean=false
    ){
}
