/*
 * Fieldless class, so receivers can tell instances apart only by type.
 */
package com.talroro.jizhang.event

class AssetDeleteEvent
