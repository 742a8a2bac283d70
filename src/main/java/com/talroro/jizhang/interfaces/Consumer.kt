/*
 * Functional interface that takes one value of type T and returns nothing.
 */
package com.talroro.jizhang.interfaces

fun interface Consumer<T> {
    fun accept(t: T)
}
