/*
 * Stores a user's profile, VIP membership, login credentials and linked third-party accounts as a
 * Room row in tb_user, which Jackson can also bind from JSON while skipping unknown fields. The
 * derived checks compare vipTime or registerTime, both in milliseconds, against
 * DateTimeUtil.getCurrentTimeMillis(), so their answers change as time passes and are not stored.
 */
package com.talroro.jizhang.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.util.DateTimeUtil

@JsonIgnoreProperties(ignoreUnknown = true)
@Entity(tableName = "tb_user")
data class User(
        @PrimaryKey var id: Long = 0L,
        var name: String = "",  // 用户昵称
        var headImg: String = "",  // 用户头像
        var registerTime: Long = 0L,  // 注册时间

        var vipTime: Long = 0L,  // VIP过期时间,单位为毫秒
        var vipType: Int = 0,  // VIP类型 0 普通会员 1 月卡 2 年卡 3 终身卡
        var token: String = "",

        // 登录相关信息
        var password: String = "",
        var eduStatus: Int = 0,  // 教育版 0 普通用户 1 教育版用户
        var mobile: String = "",
        var email: String = "",

        // 第三方账号
        var wechatToken: String = "", // 微信账号
        var wechatName: String = "",
        var qqToken: String = "", // QQ账号
        var qqName: String = ""
) {
    companion object {
        const val vipTypeNone = 0  // 普通会员
        const val vipTypeMonth = 1 // 月卡
        const val vipTypeYear = 2  // 年卡
        const val vipTypeLifetime = 3 // 终身卡

        const val eduStatusNone = 0  // 普通用户
        const val eduStatusStudent = 1  // 教育版用户

    }

    /**
     * Only types 0, 1 and 2 can expire, once vipTime is before now; type 3 and any unlisted value
     * count as never expired.
     */
    val isVipExpired: Boolean get() {
        if (vipType == vipTypeNone || vipType == vipTypeMonth || vipType == vipTypeYear) {  // 普通会员、月卡或年卡
            return vipTime < DateTimeUtil.getCurrentTimeMillis()  // 当前时间比会员过期时间晚则会员已过期
        } else {  // 终身卡等其他类型
            return false
        }
    }

    fun isVipValid(): Boolean = !isVipExpired

    // 是否是终身会员
    val isLifetimeVip get() = vipType == vipTypeLifetime

    // 是否应该有开启免费VIP提示 (注册10天以上 且VIP过期超过2天 且不是终身VIP用户)
    fun isFreeVipAlertTarget(): Boolean {
        val now = DateTimeUtil.getCurrentTimeMillis()
        val registerSpanTime = now - registerTime
        val vipEndSpanTime = now - vipTime
        // 86,400,000 ms fits in Int, and 10 * day = 864,000,000 also stays in Int range before
        // being widened for the Long comparisons.
        val day = 24 * 60 * 60 * 1000
        val registerSpanDay = registerSpanTime / day
        val vipEndSpanDay = vipEndSpanTime / day
        // Example: a user registered 11 days ago whose vipTime was 3 days ago gets true unless
        // vipType is 3; exactly 10 or 2 days gives false, because both checks are strict.
        return (registerSpanTime > 10 * day) && (vipEndSpanTime > 2 * day) && !isLifetimeVip
    }

    // 是否应该弹出组队推荐弹窗 适用于普通会员和已过期的月卡/年卡会员
    fun isJoinTeamTarget(): Boolean {
        // Type 0 is a target whatever vipTime holds, unlike isVipExpired, which still compares
        // vipTime for type 0.
        if (vipType == vipTypeNone) {
            return true
        } else if (vipType == vipTypeMonth || vipType == vipTypeYear) {
            return vipTime < DateTimeUtil.getCurrentTimeMillis()  // 当前时间比会员过期时间晚则会员已过期
        } else {
            return false
        }
    }
}
