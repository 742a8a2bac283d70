/*
 * Flat record of one bill, read from JSON by Jackson: target, type code, amount with service
 * charge and discount, asset ids, source package, bill number, category and an error message; it
 * does not extend BaseModel.
 */
package com.talroro.jizhang.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.util.DateTimeUtil

/**
 * Unknown JSON keys are ignored, and billType defaults to 1. A missing createTime is filled from
 * the current time each time an instance is built, not once for the class.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class AutoBillDto(var billTarget: String = "",
                       var billType: Int = 1,
                       var amount: Double = 0.0,
                       var serviceCharge: Double = 0.0,
                       var discount: Double = 0.0,
                       var remark: String = "",
                       var createTime: Long = DateTimeUtil.getCurrentTimeMillis(),
                       var assetId: String = "",
                       var fromAssetId: String = "",
                       var toAssetId: String = "",
                       var appPackage: String = "",
                       var billNo: String = "",
                       var categoryId: String = "",
                       var errorMsg: String = "")
