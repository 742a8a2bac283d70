/*
 * Room table tb_setting stores each user's settings as a single JSON string in modelJson, keyed by
 * a generated UUID.
 */
package com.talroro.jizhang.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.util.StrUtil

/**
 * Jackson skips unknown JSON fields when reading, so extra keys don't fail parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Entity(tableName = "tb_setting")
data class Setting (
    @PrimaryKey var id: String = StrUtil.getUUID(),
    @ColumnInfo(name = "user_id") var userId: Long = 0,
    var modelJson: String = "",
)
