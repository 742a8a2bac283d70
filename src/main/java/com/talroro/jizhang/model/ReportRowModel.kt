package com.talroro.jizhang.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.util.Date

/**
 * ================================================================================
 *
 * 收支记录流水报表DTO类
 *
 * ================================================================================
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ReportRowModel(
  // 日期
  var date: Date = Date(),
  // 支出
  var pay: Double = 0.0,
  // 收入
  var income: Double = 0.0,
  // 剩余
  var balance: Double = 0.0,
  // 是否为月视图
  var isMonthView: Boolean = false
)
