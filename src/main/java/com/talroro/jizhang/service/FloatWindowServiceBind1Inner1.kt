/*
 * Task that forwards one captured asset default model to the service's asset selection handler
 * when run.
 */
package com.talroro.jizhang.service

import com.talroro.jizhang.model.AssetDefaultModel

class FloatWindowServiceBind1Inner1(private val floatWindowService: FloatWindowService,
                                    private val assetDefaultModel: AssetDefaultModel
) : () -> Unit {
    override fun invoke() {
        floatWindowService.onAssetModelSelected(assetDefaultModel)
    }
}
