package com.talroro.jizhang.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * ================================================================================
 *
 * 配置Model类
 *
 * ================================================================================
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class SettingModel(
  // 当前账本id
  var accountBookId: String = "",
  // 上次使用资产账户id
  var lastUsedAssetId: String = "",
  // 首页显示预算
  var showBudgetOnHomePage: Boolean = true,
  // 首页显示添加账单悬浮按钮
  var showCreateBillFab: Boolean = true,
  // 预算起始日
  var budgetStartDay: Int = 1,
  // 预算警告值
  var budgetWarnValue: Float = 10F,
  // 统计默认显示当前年
  var statisticDefaultCurrentYear: Boolean = false,
  // 启用振动
  var vibrateEnabled: Boolean = true,
  // 分隔符显示
  var amountSeparatorEnabled: Boolean = true,
  // 分隔符类型
  var amountSeparatorType: Int = 2
)
