package com.talroro.jizhang.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.util.StrUtil

//此为搜索历史记录表
@JsonIgnoreProperties(ignoreUnknown = true)
@Entity(tableName = "tb_search_history")
data class SearchHistory(
    //主键
    @PrimaryKey var id:String= StrUtil.getUUID(),
    //搜索关键字
    var keyword:String="",
    //创建用户ID
    var userId:Long=0
){
}
