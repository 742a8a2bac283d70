/*
 * Carries an optional Asset; omitting the argument leaves asset null.
 */
package com.talroro.jizhang.event

import com.talroro.jizhang.entity.Asset

class AssetUpdateEvent(
    val asset: Asset? = null
)
