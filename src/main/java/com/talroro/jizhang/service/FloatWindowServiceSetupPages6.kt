/*
 * Loads the view model's to-asset by id and, if it exists, posts its default model to the main
 * thread, where the service selects it with false.
 */
package com.talroro.jizhang.service

import com.talroro.jizhang.dal.AssetDal
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.viewmodel.AutoBillViewModel

class FloatWindowServiceSetupPages6(private val model: AutoBillViewModel,
                                    private val floatWindowService: FloatWindowService
) : () -> Unit {
    override fun invoke() {
        // No asset for that id means nothing is posted and no selection is made.
        AssetDal.getById(model.toAssetId)?.let {
            val toDefaultModel = it.toAssetDefaultModel(true)
            MisUtil.runOnMain(
                FloatWindowServiceSetupPages6Inner1(floatWindowService, toDefaultModel)
            )
        }
    }
}
