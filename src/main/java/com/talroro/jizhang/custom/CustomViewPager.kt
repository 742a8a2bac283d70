/*
 * A ViewPager whose swipe paging can be switched off. While pagingEnabled is false, both handlers
 * return false, so swipes neither turn pages nor are intercepted from child views.
 */
package com.talroro.jizhang.custom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class CustomViewPager(context: Context, attrs: AttributeSet?)
    : ViewPager(context, attrs) {

    var pagingEnabled = true

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (pagingEnabled) super.onTouchEvent(event) else false
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return if (pagingEnabled) super.onInterceptTouchEvent(event) else false
    }
}
