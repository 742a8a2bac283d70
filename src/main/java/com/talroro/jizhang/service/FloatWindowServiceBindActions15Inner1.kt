/*
 * Callback passing each received asset default model to the service's selection handler, in its
 * one-argument form.
 */
package com.talroro.jizhang.service

import com.talroro.jizhang.model.AssetDefaultModel

class FloatWindowServiceBindActions15Inner1(private val floatWindowService: FloatWindowService
) : Function1<AssetDefaultModel, Unit> {
    override fun invoke(it: AssetDefaultModel) {
        floatWindowService.onAssetModelSelected(it)
    }
}
