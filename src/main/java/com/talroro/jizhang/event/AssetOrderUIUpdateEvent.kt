/*
 * Carries a single read-only Int named type, fixed at construction.
 */
package com.talroro.jizhang.event

class AssetOrderUIUpdateEvent(
    val type: Int
)
