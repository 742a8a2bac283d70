/*
 * Looks up an asset for the logged-in user, turns it into a default model and posts it to the main
 * thread for selection.
 */
package com.talroro.jizhang.ui.activity

import com.talroro.jizhang.dal.AssetDal
import com.talroro.jizhang.dal.UserDal
import com.talroro.jizhang.util.MisUtil
import kotlin.jvm.internal.Ref

internal class CreateBillActivitySetupUiLoadAssetAction(
    private val targetAssetId: Ref.ObjectRef<String>,
    private val activity: CreateBillActivity
) : () -> Unit {
    override fun invoke() {
        // If no asset matches, it returns early and nothing is selected.
        val asset = AssetDal.getByIdAndUserId(
            targetAssetId.element,
            UserDal.requireLoginUserId
        ) ?: return

        val model = asset.toAssetDefaultModel(true)
        MisUtil.runOnMain(CreateBillActivitySetupUiAssetSelectedAction(activity, model))
    }
}
