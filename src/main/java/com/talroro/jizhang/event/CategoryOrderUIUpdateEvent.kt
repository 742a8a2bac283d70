/*
 * Wraps one immutable Int type; no range check is done here.
 */
package com.talroro.jizhang.event

class CategoryOrderUIUpdateEvent(
    val type: Int
)
