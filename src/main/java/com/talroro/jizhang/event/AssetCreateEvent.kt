package com.talroro.jizhang.event

import com.talroro.jizhang.entity.Asset

/**
 * Carries the newly saved asset. It has no default.
 */
class AssetCreateEvent(
    val asset: Asset
)
