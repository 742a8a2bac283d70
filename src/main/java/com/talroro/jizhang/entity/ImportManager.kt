/*
 * Room row in tb_import_manager recording an import for a userId, with a type code and creation
 * and update times in epoch milliseconds.
 */
package com.talroro.jizhang.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.StrUtil

@JsonIgnoreProperties(ignoreUnknown = true)
@Entity(tableName = "tb_import_manager")
data class ImportManager(
    @PrimaryKey var id: String = StrUtil.getUUID(),
    var createTime: Long = DateTimeUtil.getCurrentTimeMillis(),
    var updateTime: Long = DateTimeUtil.getCurrentTimeMillis(),
    var type: Int = 1,
    var userId: Long = 0
){
    /**
     * Codes for type; the default type of 1 equals typeAliPay.
     */
    companion object {
        const val typeAliPay = 1
        const val typeWeChatPay = 2
    }
}
