/*
 * Pairs each pager page with its title string resource and its layout resource.
 */
package com.talroro.jizhang.enum_

import com.talroro.jizhang.R

enum class AutoBillPagerEnum(val titleResId: Int, val layoutResId: Int) {
    PAY(R.string.pay, R.layout.view_auto_bill_pay),
    INCOME(R.string.income, R.layout.view_auto_bill_income),
    TRANSFER(R.string.transfer, R.layout.view_auto_bill_transfer)
}
