/*
 * Room table tb_template_bill_tags pairs one tag id with one template bill id per row, so several
 * rows attach several tags to one template.
 */
package com.talroro.jizhang.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.util.StrUtil

@JsonIgnoreProperties(ignoreUnknown = true)
@Entity(tableName = "tb_template_bill_tags")
data class TemplateBillTags (
        @PrimaryKey var id: String = StrUtil.getUUID(),
        var tagId: String = "",
        var templateBillId: String = ""
)
