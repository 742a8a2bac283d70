/*
 * Runs the held completion action if present; null does nothing.
 */
package com.talroro.jizhang.dal

import com.talroro.jizhang.interfaces.Action

internal class DayAmountMapUpdateComplete(val completeAction: Action?): Runnable {
    override fun run() {
        completeAction?.run()
    }
}
