/*
 * Carries the header figures of a lend detail: remaining debt, repaid amount, total lent, lend
 * time and refund date, each paired with its own title string, and reports its view holder type
 * through holderType.
 */
package com.talroro.jizhang.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.enum_.ViewHolderType
import com.talroro.jizhang.model.base.BaseModel

/**
 * Only remainingTitle and refundTimeTitle have non-empty defaults, and other titles start empty;
 * both times are Long values that default to 0.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class LendDetailHeaderModel(
        /**
         * 剩余欠款标题
         */
        var remainingTitle: String = "剩余欠款",
        /**
         * 剩余欠款金额
         */
        var remaining: Double = 0.0,
        /**
         * 已还款标题
         */
        var backTitle: String = "",
        /**
         * 已还款金额
         */
        var back: Double = 0.0,
        /**
         * 借款总额标题
         */
        var lendTotalTitle: String = "",
        /**
         * 借款总额
         */
        var lendTotal: Double = 0.0,
        /**
         * 借款时间标题
         */
        var lendTimeTitle: String = "",
        /**
         * 借款时间
         */
        var lendTime: Long = 0,
        /**
         * 还款日标题
         */
        var refundTimeTitle: String = "还款日期",
        /**
         * 还款日时间
         */
        var refundTime: Long = 0) : BaseModel() {

    /**
     * Returns LEND_DETAIL_HEADER every time, whatever the field values are.
     */
    override fun holderType(): ViewHolderType {
        return ViewHolderType.LEND_DETAIL_HEADER
    }
}
