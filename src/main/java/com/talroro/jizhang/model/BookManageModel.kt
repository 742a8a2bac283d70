/*
 * Gathers one account book's display data: pay, income and bill-count totals, each paired with a
 * default label string, plus its creation time, a current-book flag and the source AccountBook;
 * holderType reports BOOK_MANAGE.
 */
package com.talroro.jizhang.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.entity.AccountBook
import com.talroro.jizhang.enum_.ViewHolderType
import com.talroro.jizhang.model.base.BaseModel

/**
 * Jackson skips unknown JSON fields; the label fields come prefilled, and each instance built
 * without a book gets a new AccountBook().
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class BookManageModel(var id: String = "",
                           var name: String = "",
                           var totalPayTitle: String = "总支出",
                           var totalPay: Double = 0.0,
                           var totalIncomeTitle: String = "总收入",
                           var totalIncome: Double = 0.0,
                           var totalBillsCountTitle: String = "账单总条数",
                           var totalBillsCount: Int = 0,
                           var createTimeTitle: String = "创建时间",
                           var createTime: String = "",
                           var isCurrent: Boolean = false,
                           var originalBook: AccountBook = AccountBook()) : BaseModel() {
    override fun holderType(): ViewHolderType {
        return ViewHolderType.BOOK_MANAGE
    }
}
