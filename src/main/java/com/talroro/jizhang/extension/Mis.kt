/*
 * Extension helpers that darken the screen behind a PopupWindow and scroll a ScrollView to its top
 * after the next layout pass.
 */
package com.talroro.jizhang.extension

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.ScrollView

fun PopupWindow.dimBehind() {
    // 添加弹出窗口时的背景灰色
    val container = contentView.rootView
    val windowManager = contentView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    // Call only after the popup is shown, because the cast needs the root view's
    // WindowManager.LayoutParams.
    val p = container.layoutParams as WindowManager.LayoutParams
    p.flags = p.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
    p.dimAmount = 0.5f
    windowManager.updateViewLayout(container, p)
}

/**
 * 滑动到顶部.
 */
@SuppressLint("ClickableViewAccessibility")
fun ScrollView.scrollToTop() {
    viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Removing itself first makes the scroll happen once, on the first layout after the
            // call.
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            fullScroll(ScrollView.FOCUS_UP)
        }
    })
}
