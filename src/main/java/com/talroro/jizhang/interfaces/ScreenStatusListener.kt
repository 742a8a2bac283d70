/*
 * Callback contract with one method each for screen on, screen off and user present.
 */
package com.talroro.jizhang.interfaces

interface ScreenStatusListener {
    fun onScreenOn()
    fun onScreenOff()
    fun onUserPresent()
}
