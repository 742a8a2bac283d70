/*
 * Callback that starts the floating window service, shows the service's notification and saves
 * auto-billing as enabled, in that order.
 */
package com.talroro.jizhang.service

import android.content.Intent

import com.talroro.jizhang.util.DataUtil

internal class YifeiAutoBillServiceOnServiceConnected1(
    private val service: YifeiAutoBillService
) : Function0<Unit> {
    override fun invoke() {
        service.startService(Intent(service, FloatWindowService::class.java))
        service.showNotification()
        DataUtil.saveAutoBillEnabled(true)
    }
}
