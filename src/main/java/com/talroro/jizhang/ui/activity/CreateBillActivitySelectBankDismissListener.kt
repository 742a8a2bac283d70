package com.talroro.jizhang.ui.activity

import com.talroro.jizhang.custom.AnimatePopupWindow

/**
 * Both dismiss callbacks are empty, so closing the bank popup triggers nothing.
 */
internal class CreateBillActivitySelectBankDismissListener : AnimatePopupWindow.OnDismissPopupWindowListener {
    override fun onDismiss() {
        // 选择银行关闭动画执行完成
    }

    override fun onStartDismiss() {
        // 选择银行关闭动画开始
    }
}
