/*
 * Callback that takes a value and a KProgressHUD that may be null.
 */
package com.talroro.jizhang.interfaces

import com.kaopiz.kprogresshud.KProgressHUD

fun interface ConsumerWithHud<T> {
    fun accept(t: T, hud: KProgressHUD?)
}
