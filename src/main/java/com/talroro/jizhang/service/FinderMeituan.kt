/*
 * Scans the ordered leaf-node texts of a screen for a payment confirmation shaped like 支付成功 ￥3.5.
 * It turns the first such node into an expense record with the fixed target 美团. It returns null
 * when no node matches.
 */
package com.talroro.jizhang.service

import com.talroro.jizhang.model.AutoBillDto
import com.talroro.jizhang.model.NodeDto
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.StrUtil

/** 美团账单识别器 */
object FinderMeituan {
    /**
     * 识别支付订单
     */
    fun findBillDto(allLeafNodes: List<NodeDto>): AutoBillDto? {
        // 支付成功 ￥3.5
        val regBill = Regex("^支付成功 [￥¥]([0-9.]+)$")
        var findBill = false
        var autoBillDto: AutoBillDto? = null
        for (nodeDto in allLeafNodes) {
            val text = nodeDto.text.toString()
            if (regBill.containsMatchIn(text)) {
                if (!findBill) {
                    // The first matching node wins, because findBill stays true afterwards and a
                    // later 支付成功 ￥9 is ignored; for 支付成功 ￥3.5, group 1 is 3.5.
                    val res = regBill.find(text)!!
                    val amountStr = res.groupValues[1]
                    val amount = StrUtil.safeDouble(amountStr)
                    autoBillDto = AutoBillDto()
                    autoBillDto.billType = 1
                    autoBillDto.createTime = DateTimeUtil.getCurrentTimeMillis()
                    autoBillDto.amount = amount
                    findBill = true
                }
            }
        }
        if (autoBillDto != null) {
            // 默认是美团
            autoBillDto.billTarget = "美团"
            autoBillDto.remark = autoBillDto.billTarget
            return autoBillDto
        }
        return null
    }
}
