/*
 * Passes a loaded asset model to the activity's selection handler; the asset-loading action posts
 * it to the main thread.
 */
package com.talroro.jizhang.ui.activity

import com.talroro.jizhang.model.AssetDefaultModel

internal class CreateBillActivitySetupUiAssetSelectedAction(
    private val activity: CreateBillActivity,
    private val model: AssetDefaultModel
) : () -> Unit {
    override fun invoke() {
        activity.onAssetModelSelected(model)
    }
}
