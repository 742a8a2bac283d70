/*
 * Room entity for tb_category describing a pay or income category, with a sort weight stored in
 * column position. toCategoryManageModel copies its display fields into a CategoryManageModel. The
 * companion holds the type codes and the fixed string IDs of special categories.
 */
package com.talroro.jizhang.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.model.CategoryManageModel
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.StrUtil

/**
 * createTime and updateTime each call getCurrentTimeMillis separately, so their defaults can
 * differ slightly.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Entity(tableName = "tb_category")
data class Category(
    @PrimaryKey var id: String = StrUtil.getUUID(),
    var hide: Boolean = false,
    var icon: String = "",
    var name: String = "",
    var createTime: Long = DateTimeUtil.getCurrentTimeMillis(),
    var updateTime: Long = DateTimeUtil.getCurrentTimeMillis(),
    @ColumnInfo(name = "position") var positionWeight: Int = 0,
    @ColumnInfo(name = "user_id") var userId: Long = 0,
    var type: Int = typePay
) {

    /**
     * 转换为分类管理model
     */
    fun toCategoryManageModel(): CategoryManageModel {
        // A new model is built on every call.
        val categoryManageModel = CategoryManageModel()
        categoryManageModel.id = id
        categoryManageModel.icon = icon
        categoryManageModel.name = name
        categoryManageModel.hide = hide
        // This stores this same instance, not a copy, so changes made through originalCategory
        // reach this entity.
        categoryManageModel.originalCategory = this
        return categoryManageModel
    }

    companion object {
        /**
         * The constructor defaults type to this, so an unset type means pay.
         */
        const val typePay: Int = 1
        const val typeIncome: Int = 2

        /**
         * 特殊分类ID：转账
         */
        const val categoryIdTransfer = "transfer"

        /**
         * 特殊分类ID：-借款
         */
        const val categoryIdLend = "lend"

        /**
         * 特殊分类ID：-收款
         */
        const val categoryIdLendBack = "lendBack"


        /**
         * 特殊分类ID：收到借款
         */
        const val categoryIdBorrow = "borrow"

        /**
         * 特殊分类ID：还款
         */
        const val categoryIdBorrowBack = "borrowBack"
    }
}
