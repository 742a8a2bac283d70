/*
 * Room entity that ties a keyword string to a categoryId for one user, with its creation time. The
 * id defaults to a fresh StrUtil.getUUID() value.
 */
package com.talroro.jizhang.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.StrUtil

/**
 * Fields in incoming JSON that are not declared here are ignored during deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Entity(tableName = "tb_ai_type")
data class AiType(

    @PrimaryKey var id: String = StrUtil.getUUID(),
    var categoryId: String = "",
    var createTime: Long = DateTimeUtil.getCurrentTimeMillis(),
    var userId: Long = 0,
    var keyword: String = ""
)
