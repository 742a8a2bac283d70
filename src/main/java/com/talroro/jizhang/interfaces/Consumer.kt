package com.talroro.jizhang.interfaces

interface Consumer<T> {
    /**
     * Callback that receives one value and returns nothing.
     */
    fun accept(t: T)
}
