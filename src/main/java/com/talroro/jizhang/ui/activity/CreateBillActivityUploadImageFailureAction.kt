/*
 * On the main thread after a failed upload, it hides the progress HUD, drops the pending image
 * media and asks the user to retry.
 */
package com.talroro.jizhang.ui.activity

import com.talroro.jizhang.util.MisUtil
import com.kaopiz.kprogresshud.KProgressHUD

internal class CreateBillActivityUploadImageFailureAction(
    private val hud: KProgressHUD,
    private val activity: CreateBillActivity
) : () -> Unit {
    override fun invoke() {
        hud.dismiss()
        activity.imageMedia = null
        MisUtil.showToast("图片上传失败，请稍后重试。")
    }
}
