/*
 * After a successful upload, it hides the progress HUD, clears the pending media, builds the image
 * address from the object key and refreshes the image view.
 */
package com.talroro.jizhang.ui.activity

import com.kaopiz.kprogresshud.KProgressHUD

internal class CreateBillActivityUploadImageSuccessAction(
    private val hud: KProgressHUD,
    private val activity: CreateBillActivity,
    private val objectKey: String
) : () -> Unit {
    override fun invoke() {
        hud.dismiss()
        activity.imageMedia = null
        activity.imageUrl = "https://images.example/${objectKey}"
        // This runs after imageUrl is set, so the view shows the new address.
        activity.setupImageView()
    }
}
