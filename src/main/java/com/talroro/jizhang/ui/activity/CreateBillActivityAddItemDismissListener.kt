/*
 * Supplies a popup dismiss listener whose start and end callbacks both do nothing.
 */
package com.talroro.jizhang.ui.activity

import com.talroro.jizhang.custom.AnimatePopupWindow

internal class CreateBillActivityAddItemDismissListener : AnimatePopupWindow.OnDismissPopupWindowListener {
    override fun onDismiss() {
        // 添加item关闭完成
    }

    override fun onStartDismiss() {
        // 添加item关闭开始
    }
}
