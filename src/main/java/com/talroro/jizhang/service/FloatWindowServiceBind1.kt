/*
 * Loads the asset whose id is held in the shared reference, scoped to the logged-in user, and
 * passes its default model to the service's selection handler on the main thread.
 */
package com.talroro.jizhang.service

import com.talroro.jizhang.dal.AssetDal
import com.talroro.jizhang.dal.UserDal
import com.talroro.jizhang.util.MisUtil
import kotlin.jvm.internal.Ref

class FloatWindowServiceBind1(private val targetAssetId: Ref.ObjectRef<String>,
                              private val floatWindowService: FloatWindowService
) : () -> Unit {
    override fun invoke() {
        // The reference's element is read only when this runs, so a value set after construction
        // is used; when no asset matches, nothing is posted.
        AssetDal.getByIdAndUserId(targetAssetId.element, UserDal.requireLoginUserId)?.let {
            val defaultModel = it.toAssetDefaultModel(true)
            MisUtil.runOnMain(FloatWindowServiceBind1Inner1(floatWindowService, defaultModel))
        }
    }
}
