/*
 * Callback passing a selected asset default model to the service's selection handler with true, as
 * the from-asset loader does.
 */
package com.talroro.jizhang.service

import com.talroro.jizhang.model.AssetDefaultModel

class FloatWindowServiceSetupPages3Inner1(
    private val floatWindowService: FloatWindowService
) : Function1<AssetDefaultModel, Unit> {
    override fun invoke(model: AssetDefaultModel) {
        floatWindowService.onAssetModelSelected(model, true)
    }
}
