/*
 * Room entity and Jackson-readable model for an account book. Defaults give each new instance a
 * fresh id from StrUtil.getUUID() and the current time for both timestamps. It converts itself
 * into two view models: one for the manage screen, which flags the book in current use, and one
 * for the chooser, which needs only id and name.
 */
package com.talroro.jizhang.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.dal.AccountBookDal
import com.talroro.jizhang.model.BookChooseModel
import com.talroro.jizhang.model.BookManageModel
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.StrUtil

@JsonIgnoreProperties(ignoreUnknown = true)
@Entity(tableName = "account_book")
data class AccountBook(

    @PrimaryKey var id: String = StrUtil.getUUID(),
    @ColumnInfo(name = "create_time") var createTime: Long = DateTimeUtil.getCurrentTimeMillis(),
    var updateTime: Long = DateTimeUtil.getCurrentTimeMillis(),
    var name: String = "",
    var type: Int = typeDefault,
    @ColumnInfo(name = "user_id") var userId: Long = 0,
    var positionWeight: Int = 0
) {
    /**
     * Declared in the class body, syncState is still a Room column. It lies outside the data class
     * constructor, so equals, hashCode, copy and toString ignore it.
     */
    @ColumnInfo(name = "sync_state") var syncState: Int = 0

    /**
     * Builds the manage-screen model. The creation time is formatted into a date string with time,
     * and the whole entity is kept in originalBook so the caller can act on it later.
     */
    fun toBookManageModel(): BookManageModel {
        return BookManageModel().apply {
            this.id = this@AccountBook.id
            this.createTime = DateTimeUtil.dateStringWithTime(DateTimeUtil.getDate(this@AccountBook.createTime))
            // The book counts as current when its id equals AccountBookDal.requireCurrentId; its
            // shown name then gets the suffix "（当前使用）", so "Home" becomes "Home（当前使用）".
            if (AccountBookDal.requireCurrentId == this@AccountBook.id) {
                this.isCurrent = true
                this.name = "${this@AccountBook.name}（当前使用）"
            } else {
                this.isCurrent = false
                this.name = this@AccountBook.name
            }
            this.originalBook = this@AccountBook
        }
    }

    /**
     * The chooser needs only the id and the plain name, without the current-use suffix.
     */
    fun toBookChooseModel(): BookChooseModel {
        return BookChooseModel().apply {
            this.id = this@AccountBook.id
            this.name = this@AccountBook.name
        }
    }

    /**
     * Values for the type field; new books default to typeDefault, which is 1.
     */
    companion object {
        const val typeDefault = 1
        const val typeUserCreated = 2
    }
}
