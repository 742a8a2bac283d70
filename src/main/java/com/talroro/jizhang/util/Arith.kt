package com.talroro.jizhang.util

import java.math.BigDecimal

/**
 * Decimal arithmetic on Doubles without binary rounding errors: add(0.1, 0.2) is 0.3.
 */
object Arith {

    fun add(v1: Double, v2: Double): Double {
        return BigDecimal(v1.toString()).add(BigDecimal(v2.toString())).toDouble()
    }

    fun subtract(v1: Double, v2: Double): Double {
        return BigDecimal(v1.toString()).subtract(BigDecimal(v2.toString())).toDouble()
    }
}
