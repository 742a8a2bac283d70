/*
 * Callback passing a selected asset default model to the service's selection handler with false,
 * as the to-asset loader does.
 */
package com.talroro.jizhang.service

import com.talroro.jizhang.model.AssetDefaultModel

class FloatWindowServiceSetupPages4Inner1(
    private val floatWindowService: FloatWindowService
) : Function1<AssetDefaultModel, Unit> {
    override fun invoke(model: AssetDefaultModel) {
        floatWindowService.onAssetModelSelected(model, false)
    }
}
