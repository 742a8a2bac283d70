/*
 * Pay, income and balance totals held as doubles, all zero by default; unknown JSON fields are
 * skipped.
 */
package com.talroro.jizhang.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class MonthStatModel(var totalPay: Double = 0.0
                          , var totalIncome: Double = 0.0
                          , var totalBalance: Double = 0.0)
