/*
 * Room row in tb_import_manager_bills linking a billId to an importManagerId; unknown JSON fields
 * are ignored and new rows get a UUID.
 */
package com.talroro.jizhang.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.util.StrUtil

@JsonIgnoreProperties(ignoreUnknown = true)
@Entity(tableName = "tb_import_manager_bills")
data class ImportManagerBills(
    @PrimaryKey var id: String = StrUtil.getUUID(),
    var billId: String = "",
    var importManagerId: String = ""
)
