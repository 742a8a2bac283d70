package com.talroro.jizhang.ui.fragment.base

import androidx.fragment.app.Fragment

/**
 * 底部导航和分页中的页面
 */
abstract class BaseFragment : Fragment() {

    /**
     * Called when an already-added page is shown again.
     */
    open fun onShow() {}

    /**
     * Called when the current page is selected again; scrolls the page to its top.
     */
    open fun toTop() {}
}
