package com.talroro.jizhang.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.util.StrUtil

/**
 *
 * 功能描述: 此为备注记录表
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Entity(tableName = "tb_remark_history")
data class RemarkHistory(
    //主键
    @PrimaryKey var id:String= StrUtil.getUUID(),
    //备注内容
    var remark:String="",
    //创建用户ID
    var userId:Long=0
){
}
