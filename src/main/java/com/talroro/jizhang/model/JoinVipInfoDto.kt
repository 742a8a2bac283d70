/*
 * Holds VIP prices and the egg display settings for Jackson to fill in; unknown JSON fields are
 * skipped, and absent ones keep the defaults below.
 */
package com.talroro.jizhang.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * directShowCode is the only flag that defaults to true.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class JoinVipInfoDto(
        // 月价格
        var priceMonth: Double = 0.0,
        // 终身价格
        var priceLifetime: Double = 0.0,
        // 年价格
        var priceYear: Double = 0.0,
        // 邀好友价格
        var priceInvite: Double = 0.0,
        // 邀好友微信群价格
        var priceGroup: Double = 0.0,
        // 显示彩蛋
        var showEgg: Boolean = false,
        // 彩蛋文本
        var eggText: String = "",
        var eggButtonText: String = "",
        // 直接显示赞赏码
        var directShowCode: Boolean = true,
)
