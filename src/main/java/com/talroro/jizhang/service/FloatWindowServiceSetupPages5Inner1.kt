/*
 * Main-thread task that hands the loaded from-asset's default model to the service's selection
 * handler with true as the flag.
 */
package com.talroro.jizhang.service

import com.talroro.jizhang.model.AssetDefaultModel

class FloatWindowServiceSetupPages5Inner1(private val floatWindowService: FloatWindowService,
                                          private val fromDefaultModel: AssetDefaultModel
)
: () -> Unit {
    override fun invoke() {
        floatWindowService.onAssetModelSelected(fromDefaultModel, true)
    }
}
