package com.talroro.jizhang.users

import com.talroro.jizhang.entity.User
import org.junit.Assert.assertEquals
import org.junit.Test

class UserRulesTest {
    /** Trial, month and year VIPs end at vipTime; a lifetime VIP never ends. */
    @Test
    fun vipExpiresPerType() {
        val now = System.currentTimeMillis()
        val day = 24 * 3600 * 1000L
        val expired = (0..3).map { type -> listOf(now + day, now - day).map { User(vipType = type, vipTime = it).isVipExpired } }
        assertEquals(listOf(listOf(false, true), listOf(false, true), listOf(false, true), listOf(false, false)), expired)
    }
}
