/*
 * On upload success, sets the service's image URL to a fixed base followed by the object key, logs
 * it, then refreshes the service's image view.
 */
package com.talroro.jizhang.service

import com.talroro.jizhang.util.MisUtil

class FloatWindowServiceOnSelectImageCellModel1OnSuccess1(
    private val floatWindowService: FloatWindowService,
    private val objectKey: String
) : () -> Unit {
    override fun invoke() {
        floatWindowService.imageUrl =
            "https://images.example/" + objectKey
        MisUtil.log(FloatWindowService.tagString, floatWindowService.imageUrl.toString())
        // The view is set up after the URL is stored, so it reads the new value.
        floatWindowService.setupImageView()
    }
}
