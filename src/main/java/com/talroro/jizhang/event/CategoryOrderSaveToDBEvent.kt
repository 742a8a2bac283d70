/*
 * Holds a single read-only Int named type, given at construction.
 */
package com.talroro.jizhang.event

class CategoryOrderSaveToDBEvent(
    val type: Int
)
