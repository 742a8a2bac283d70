package com.talroro.jizhang.entity

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talroro.jizhang.util.StrUtil

//自动记账设置的帮助表：存储一些匹配规则信息
@JsonIgnoreProperties(ignoreUnknown = true)
data class AutoBillHelper(
    var id: String = StrUtil.getUUID(),
    var userId: Long = 0,
    var billTarget: String = "",
    var appPackage: String = "",
    var categoryId: String = "",//绑定的默认分类
    var assetId: String = "",
    var fromAssetId: String = "",//转出账户
    var toAssetId: String = "",//目的账户
    var bookId: String = "",
    var billType: Int = 1
)
