/*
 * Room entity for table tb_bill_tags; each row pairs one tag ID with one bill ID under its own
 * generated UUID id.
 */
package com.talroro.jizhang.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.util.StrUtil

/**
 * Jackson skips unknown JSON fields when reading rows.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Entity(tableName = "tb_bill_tags")
data class BillTags (
    @PrimaryKey var id: String = StrUtil.getUUID(),
    /**
     * 标签ID
     */
    var tagId: String = "",
    /**
     * 账单ID
     */
    var billId: String = "",
){}
