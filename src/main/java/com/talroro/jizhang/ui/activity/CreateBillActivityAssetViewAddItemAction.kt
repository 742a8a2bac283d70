/*
 * Wraps the activity's add-item handler as a no-argument callback.
 */
package com.talroro.jizhang.ui.activity

internal class CreateBillActivityAssetViewAddItemAction(
    private val activity: CreateBillActivity
) : () -> Unit {
    override fun invoke() {
        activity.onAddItemClick()
    }
}
