/*
 * Room row in tb_cycle_bills pairing a cycleId with a billId and a metaBill flag; each new row
 * gets a fresh UUID key.
 */
package com.talroro.jizhang.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.util.StrUtil

@JsonIgnoreProperties(ignoreUnknown = true)
@Entity(tableName = "tb_cycle_bills")
data class CycleBills(
    @PrimaryKey var id: String = StrUtil.getUUID(),
    var cycleId: String = "",
    var billId: String = "",
    var metaBill: Boolean = false
)
