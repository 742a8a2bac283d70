/*
 * Room table tb_template_bill stores reusable bill templates with an amount, category, remark,
 * asset ids, service charge and a type code. The type is typeNormal (1) or typeTransfer (2), and
 * typeNormal is the default. toTemplateModel wraps a row in a TemplateModel under the same id.
 */
package com.talroro.jizhang.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.model.TemplateModel
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.StrUtil

@JsonIgnoreProperties(ignoreUnknown = true)
@Entity(tableName = "tb_template_bill")
data class TemplateBill (
        @PrimaryKey var id: String = StrUtil.getUUID(),
        var amount: Double = 0.0,
        @ColumnInfo(name = "create_time") var createTime: Long = DateTimeUtil.getCurrentTimeMillis(),
        var updateTime: Long = DateTimeUtil.getCurrentTimeMillis(),
        var categoryId: String = "",
        var remark: String = "",
        var positionWeight: Int = 0,
        @ColumnInfo(name = "user_id") var userId: Long = 0,
        var fromAssetId: String = "",  // 转出账户
        var toAssetId: String = "",   // 转入账户
        var assetId: String = "",   // 账户编号
        var type: Int = typeNormal,     // 1：收支，2：转账
        var lock: Boolean = false,
        var serviceCharge: Double = 0.0  // 手续费
) {
        /**
         * This is declared in the body rather than the constructor, so the data class equals,
         * hashCode, toString and copy leave it out.
         */
        var typeChannel: String = ""
    /**
     * These are the values stored in type.
     */
    companion object {
        const val typeNormal = 1
        const val typeTransfer = 2
    }

    /**
     * The model gets this entity's id and holds the entity itself as originalTemplate.
     */
    fun toTemplateModel(): TemplateModel {
        val template = TemplateModel()
        template.id = id
        template.originalTemplate = this
        return template
    }
}
