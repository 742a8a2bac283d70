/*
 * Carries the overall money totals of a statistic, each defaulting to 0.0; Jackson skips unknown
 * JSON fields when reading it.
 */
package com.talroro.jizhang.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class StatisticGeneralModel (
    var pay:Double = 0.0,
    var income:Double = 0.0,
    var balance:Double = 0.0,
    var dailyPay:Double = 0.0,
    var transfer:Double = 0.0,
    var serviceCharge:Double = 0.0
)
