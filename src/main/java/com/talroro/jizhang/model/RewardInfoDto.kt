package com.talroro.jizhang.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * ================================================================================
 *
 * 赞赏信息DTO类
 *
 * ================================================================================
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class RewardInfoDto(
  // 赞赏价格
  var price1: Double = 0.0,
  // 赞赏价格
  var price2: Double = 0.0,
  // 赞赏价格
  var price3: Double = 0.0
)
