package com.talroro.jizhang.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * 赠送的VIP信息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class FreeVipInfoDto(
    /**
     * 邀请码
     */
    var groupCode: String = "",

    /**
     * 现在参加人数
     */
    var memberCount: Int = 0
)
