/*
 * On image upload failure, shows the service's tip asking the user to retry later.
 */
package com.talroro.jizhang.service

class FloatWindowServiceOnSelectImageCellModel1OnFailure1(
    private val floatWindowService: FloatWindowService
) : () -> Unit {
    override fun invoke() {
        floatWindowService.showTip("图片上传失败，请稍后重试。")
    }
}
