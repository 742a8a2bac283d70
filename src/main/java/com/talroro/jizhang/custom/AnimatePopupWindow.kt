package com.talroro.jizhang.custom

import android.view.View
import android.widget.PopupWindow

/**
 * PopupWindow that animates its content in when shown and out before it closes. dismiss() only
 * starts the slide-out; the window is closed in onAnimationEnd, which subclasses call when their
 * slide-out animation ends.
 */
abstract class AnimatePopupWindow : PopupWindow() {

    interface OnDismissPopupWindowListener {
        fun onStartDismiss() // 开始关闭
        fun onDismiss() // 关闭完成
    }

    @set:JvmName("setOnDismissPopupWindowListener")
    @get:JvmName("getOnDismissPopupWindowListener")
    var onDismissListener: OnDismissPopupWindowListener? = null

    fun setOnDismissListener(listener: OnDismissPopupWindowListener?) {
        onDismissListener = listener
    }

    abstract fun animateIn()

    abstract fun animateOut()

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        animateIn()
    }

    override fun dismiss() {
        onDismissListener?.onStartDismiss()
        animateOut()
    }

    open fun onAnimationEnd() {
        super.dismiss()
        onDismissListener?.onDismiss()
    }
}
