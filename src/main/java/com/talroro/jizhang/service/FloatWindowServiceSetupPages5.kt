/*
 * Loads the view model's from-asset by id and, if it exists, posts its default model to the main
 * thread, where the service selects it with true.
 */
package com.talroro.jizhang.service

import com.talroro.jizhang.dal.AssetDal
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.viewmodel.AutoBillViewModel

class FloatWindowServiceSetupPages5(
    private val model: AutoBillViewModel,
    private val floatWindowService: FloatWindowService
) : () -> Unit {
    override fun invoke() {
        // No asset for that id means nothing is posted and no selection is made.
        AssetDal.getById(model.fromAssetId)?.let {
            val fromDefaultModel = it.toAssetDefaultModel(true)
            MisUtil.runOnMain(
                FloatWindowServiceSetupPages5Inner1(floatWindowService, fromDefaultModel)
            )
        }
    }
}
