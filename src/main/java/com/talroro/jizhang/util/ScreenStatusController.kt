/*
 * Forwards screen-on, screen-off and unlock broadcasts to one optional listener. The init block
 * fills the filter, startListen registers the receiver with the given context and stopListen
 * unregisters it, so the two calls must come in pairs. With a null context, both calls do nothing.
 */
package com.talroro.jizhang.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.talroro.jizhang.interfaces.ScreenStatusListener

class ScreenStatusController(private val mContext: Context?) {
    private var mScreenStatusListener: ScreenStatusListener? = null
    private var mScreenStatusFilter = IntentFilter()
    private val mScreenStatusReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // The listener field is read on each broadcast, so it can be set or replaced before or
        // after startListen. With no listener set, events are dropped.
        override fun onReceive(context: Context?, intent: Intent) {
            val action = intent.action
            if (Intent.ACTION_SCREEN_ON == action) { // 开屏
                mScreenStatusListener?.onScreenOn()
            } else if (Intent.ACTION_SCREEN_OFF == action) { // 锁屏
                mScreenStatusListener?.onScreenOff()
            } else if (Intent.ACTION_USER_PRESENT == action) { // 解锁
                mScreenStatusListener?.onUserPresent()
            }
        }
    }

    fun setScreenStatusListener(screenStatusListener: ScreenStatusListener?) {
        mScreenStatusListener = screenStatusListener
    }

    fun startListen() {
        if(mContext != null){
            mContext.registerReceiver(mScreenStatusReceiver, mScreenStatusFilter)
        }
    }

    fun stopListen() {
        if(mContext != null){
            // Android throws IllegalArgumentException when unregistering a receiver that is not
            // registered, so call this only after a matching startListen.
            mContext.unregisterReceiver(mScreenStatusReceiver)
        }
    }

    init {
        mScreenStatusFilter.addAction(Intent.ACTION_SCREEN_ON)
        mScreenStatusFilter.addAction(Intent.ACTION_SCREEN_OFF)
        mScreenStatusFilter.addAction(Intent.ACTION_USER_PRESENT)
    }
}
