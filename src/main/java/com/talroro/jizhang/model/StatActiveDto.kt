package com.talroro.jizhang.model

import com.talroro.jizhang.util.MisUtil

/**
 * Every field has a default, so StatActiveDto() gives an instance with all features off, zero
 * bills, deviceType 1 and appVersion read from MisUtil.getVersionString() at each construction.
 */
data class StatActiveDto(
        // 设备类型
        var deviceType: Int = 1,
        // 应用版本-号码形式
        var appVersion: String = MisUtil.getVersionString(),
        // 是否开启多账本
        var useMultiBook: Boolean = false,
        // 是否添加过分类
        var useAddCat: Boolean = false,
        // 是否修改过分类
        var useEditCat: Boolean = false,
        // 是否删除过分类
        var useDeleteCat: Boolean = false,
        // 是否用预算
        var useSetBudget: Boolean = false,
        // 首页是否显示预算
        var showBudget: Boolean = false,
        // 自动记账
        var autoBillOn: Boolean = false,
        // 报销
        var reimOn: Boolean = false,
        // 周期性记账
        var cycleOn: Boolean = false,
        // 模板
        var templateOn: Boolean = false,
        // 导出账单
        var outputBillOn: Boolean = false,
        // 是否用搜索账单
        var searchBillOn: Boolean = false,
        // 账单数量
        var billsCount: Int = 0
)
