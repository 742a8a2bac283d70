/*
 * Room table tb_tag holds a user's tags, each with a name, a color string, an update timestamp and
 * a position weight.
 */
package com.talroro.jizhang.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.StrUtil

/**
 * A new instance gets a fresh UUID id and the current time as updateTime, and userId defaults to
 * 0.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Entity(tableName = "tb_tag")
data class Tag  (
        @PrimaryKey var id: String = StrUtil.getUUID(),
        var name: String = "",
        var color: String = "",
        var updateTime: Long = DateTimeUtil.getCurrentTimeMillis(),
        var positionWeight: Int = 0,  // 位置权重
        var userId: Long = 0
)
