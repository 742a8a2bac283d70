/*
 * Functional interface for a callback with no arguments and no result.
 */
package com.talroro.jizhang.interfaces

/**
 * 行为.
 */
fun interface Action {
    fun run()
}
