/*
 * Plain interface mapping three typed arguments to one result, without lambda conversion.
 */
package com.talroro.jizhang.interfaces

interface Function3<T1, T2, T3, R> {
    fun apply(t1: T1, t2: T2, t3: T3): R
}
