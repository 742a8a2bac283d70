/*
 * Holds one category's amounts for a statistic and derives its share as current divided by total,
 * plus a percent label.
 */
package com.talroro.jizhang.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.util.MisUtil

@JsonIgnoreProperties(ignoreUnknown = true)
data class StatisticCategoryModel(var id:String = "",
                                  var name:String = "",
                                  var icon:String = "",
                                  var total:Double = 0.0,
                                  var current:Double = 0.0,
                                  var statType:Int = 1) {
    fun getRatio(): Double {
        // A zero total returns 0.0 rather than dividing by zero.
        if (total == 0.0)
            return 0.0

        return current / total
    }

    /**
     * A ratio of 0.25 becomes 25.0, is rounded by MisUtil, then gets a % suffix.
     */
    fun getRatioString():String {
        val percent = getRatio() * 100
        val percentString = MisUtil.roundTo2FractionDigits(percent)
        return "$percentString%"
    }
}
