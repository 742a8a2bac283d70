/*
 * Room row in tb_cycle_tags pairing a cycleId with a tagId; Jackson ignores unknown JSON fields
 * when reading one.
 */
package com.talroro.jizhang.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.util.StrUtil

@JsonIgnoreProperties(ignoreUnknown = true)
@Entity(tableName = "tb_cycle_tags")
data class CycleTags(
    @PrimaryKey var id: String = StrUtil.getUUID(),
    var cycleId: String = "",
    var tagId: String = ""
)
