/*
 * Main-thread task that hands the loaded to-asset's default model to the service's selection
 * handler with false as the flag.
 */
package com.talroro.jizhang.service

import com.talroro.jizhang.model.AssetDefaultModel

class FloatWindowServiceSetupPages6Inner1(private val floatWindowService: FloatWindowService,
                                          private val toDefaultModel: AssetDefaultModel
) : () -> Unit {
    override fun invoke() {
        floatWindowService.onAssetModelSelected(toDefaultModel, false)
    }
}
