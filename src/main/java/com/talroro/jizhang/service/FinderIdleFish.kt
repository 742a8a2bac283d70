/*
 * Builds an expense bill from one screen's leaf text nodes by finding the node that holds the
 * "实付款(在担保账户中)" label with its amount. The first such node that parses sets the amount, the
 * current time and the asset found under "支付宝". The bill is returned if one was built, and null
 * otherwise.
 */
package com.talroro.jizhang.service

import com.talroro.jizhang.dal.AssetDal
import com.talroro.jizhang.model.AutoBillDto
import com.talroro.jizhang.model.NodeDto
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.StrUtil

object FinderIdleFish {

    private val appAssetName = "支付宝"

    fun findBillDto(allLeafNodes: MutableList<NodeDto>): AutoBillDto? {
        var hasFound = false
        var isReturnOrder = false
        var billDto: AutoBillDto? = null
        for (nodeDto in allLeafNodes) {
            var nodeText = nodeDto.text.toString()
            // Whitespace is stripped first, so "实付款(在担保账户中) ￥12.50" becomes one token and the part
            // after the label is "￥12.50".
            nodeText = StrUtil.removeWhitespace(nodeText)
            if (nodeText.contains("实付款(在担保账户中)")) {
                isReturnOrder = true
                var amountText = StrUtil.split(nodeText, "实付款(在担保账户中)")[1]
                // Anchored at both ends, so the remainder must be a yuan sign followed only by
                // digits and dots: "￥12.50" yields 12.50, and "￥12.50元" matches nothing.
                val regex = Regex("^[￥¥]([0-9.]+)$")
                if (regex.containsMatchIn(amountText) && !hasFound) {
                    val matchResult = regex.find(amountText)!!
                    val (amount) = matchResult.destructured
                    val dbAmount = StrUtil.safeDouble(amount)
                    billDto = AutoBillDto()
                    billDto.billType = 1
                    billDto.createTime = DateTimeUtil.getCurrentTimeMillis()
                    billDto.amount = dbAmount
                    // If no asset has that name, assetId keeps its default.
                    val assetId = AssetDal.searchAssetId(appAssetName)
                    if (assetId != null) {
                        billDto.assetId = assetId
                    }
                    hasFound = true
                }
            }
        }
        if (isReturnOrder && billDto != null) {
            var marketName = ""
            billDto.billTarget = if (marketName.isNotBlank()) {
                "闲鱼购物-$marketName"
            } else {
                "闲鱼购物"
            }
            billDto.remark = billDto.billTarget
            return billDto
        }
        return null
    }
}
