/*
 * Builds an expense bill targeted at "美团外卖" from the first leaf node that reads exactly "支付成功
 * ￥<amount>". The bill gets the current time and no asset, and null is returned when no node
 * matches.
 */
package com.talroro.jizhang.service

import com.talroro.jizhang.model.AutoBillDto
import com.talroro.jizhang.model.NodeDto
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.StrUtil

object FinderMeiTake {

    fun findBillDto(allLeafNodes: MutableList<NodeDto>): AutoBillDto? {
        var hasFound = false
        var billDto: AutoBillDto? = null
        // For example, "支付成功 ¥23.5" gives 23.5. Both ￥ and ¥ are accepted, and any text after the
        // number fails the match.
        val regex = Regex("^支付成功 [￥¥]([0-9.]+)$")
        for (node in allLeafNodes) {
            val nodeText = node.text.toString()
            if (regex.containsMatchIn(nodeText) && !hasFound) {
                val matchResult = regex.find(nodeText)!!
                val (amount) = matchResult.destructured
                val dbAmount = StrUtil.safeDouble(amount)
                billDto = AutoBillDto()
                billDto.billType = 1
                billDto.createTime = DateTimeUtil.getCurrentTimeMillis()
                billDto.amount = dbAmount
                hasFound = true
            }
        }
        // billDto is set only by a match, so this check alone decides success.
        if (billDto != null) {
            billDto.billTarget = "美团外卖"
            billDto.remark = billDto.billTarget
            return billDto
        }
        return null
    }
}
