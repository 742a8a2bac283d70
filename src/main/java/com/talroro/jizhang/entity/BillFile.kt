/*
 * Room row in tb_bill_file recording one attached file by local path and remote URL, with billId,
 * lendId and transferId link fields; columns keep the property names.
 */
package com.talroro.jizhang.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.StrUtil

/**
 * Unknown JSON fields are skipped; createTime here is a constructor field, so it counts in equals
 * and copy.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Entity(tableName = "tb_bill_file")
data class BillFile(
    @PrimaryKey var id: String = StrUtil.getUUID(),
    var fileName: String = "",
    var lendId: String = "",
    var localPath: String = "",
    var remoteUrl: String = "",
    var billId: String = "",
    var fileSize: Int = 0,
    var transferId: String = "",
    var createTime: Long = DateTimeUtil.getCurrentTimeMillis(),
    var userId: Long = 0
)
