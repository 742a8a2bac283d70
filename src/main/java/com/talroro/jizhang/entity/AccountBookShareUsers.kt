/*
 * Room entity that links one userId to one bookId in a share list. Each row gets its own id from
 * StrUtil.getUUID().
 */
package com.talroro.jizhang.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.util.StrUtil

/**
 * When this is read from JSON, fields that are not declared here are skipped instead of failing
 * the read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Entity(tableName = "tb_account_book_share_users")
data class AccountBookShareUsers(

    @PrimaryKey var id: String = StrUtil.getUUID(),
    var userId: Long = 0,
    var bookId: String = ""
)
