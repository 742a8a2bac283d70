/*
 * Sets all four margins in pixels on a nullable view, and does nothing when the view is null or
 * its layout params hold no margins.
 */
package com.talroro.jizhang.extension

import android.view.View
import android.view.ViewGroup

/**
 * 设置view的margin.( dp转px过后的 )
 * @param topInPx
 * @param startInPx
 * @param endInPx
 * @param bottomInPx
 */
fun View?.setMargins(topInPx: Int, startInPx: Int, bottomInPx: Int, endInPx: Int) {
    if (this != null && layoutParams is ViewGroup.MarginLayoutParams) {
        (layoutParams as ViewGroup.MarginLayoutParams).apply {
            marginStart = startInPx
            marginEnd = endInPx
            topMargin = topInPx
            bottomMargin = bottomInPx
        }
        // Without this, the new margins would not take effect.
        requestLayout()
    }
}
