/*
 * Two parsers turn leaf text nodes into a bill, or return null when the needed markers are
 * missing. The summary parser needs a "付款成功" node and an exact "实付 …元" line, and it always yields
 * an expense. The detail parser reads label/value pairs, where each value follows its label, takes
 * the first signed amount as an expense or income, and marks refunds in the remark. Values are
 * gathered in one pass and copied onto the bill only after it.
 */
package com.talroro.jizhang.service

import com.talroro.jizhang.dal.AssetDal
import com.talroro.jizhang.model.AutoBillDto
import com.talroro.jizhang.model.NodeDto
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.StrUtil

object FinderJingdong {

    fun findBillDto(allLeafNodes: MutableList<NodeDto>): AutoBillDto? {
        var hasFound = false
        var isReturnOrder = false
        var billDto: AutoBillDto? = null
        var marketName = ""
        // Both ends are anchored and a single space is required: "实付 99.00元" gives 99.0, while
        // "实付99.00元" does not match.
        val regex = Regex("^实付 ([0-9.]+)元$")
        for (nodeDto in allLeafNodes) {
            val nodeText = nodeDto.text.toString()
            if (nodeText == "付款成功") {
                isReturnOrder = true
            }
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
        // marketName stays empty in this method, so the target is the plain "京东购物" label, and no
        // asset is attached.
        if (isReturnOrder && billDto != null) {
            billDto.billTarget = if (marketName.isNotBlank()) {
                "京东购物-$marketName"
            } else {
                "京东购物"
            }
            billDto.remark = billDto.billTarget
            return billDto
        }
        return null
    }

    fun findBillDtoBillDetail(allLeafNodes: MutableList<NodeDto>): AutoBillDto? {
        var currentTimestamp = DateTimeUtil.getCurrentTimeMillis()
        var hasFound = false
        var isReturnOrder = false
        var billDto: AutoBillDto? = null
        var marketName = ""
        var orderNumber = ""
        var assetName = ""
        var isRefund = false

        // index is incremented before each node is read, so inside the loop it is the current
        // node's position plus one: allLeafNodes[index] is the next node and index - 2 is the
        // previous one.
        var index = 0
        var isDateTimeFound = false

        val regex = Regex("^-([0-9.]+)")
        val regex2 = Regex("^\\+([0-9.]+)")
        val regex3 = Regex("^([^,]+银行)[^,]+$")
        for (nodeDto in allLeafNodes) {  // select the target node
            index += 1
            val nodeText = nodeDto.text.toString()

            // Any node containing "订单编号" marks the page as a bill detail; without one the method
            // returns null.
            if (nodeText.trim().contains("订单编号")) {
                hasFound = true
            }
            if (nodeText.trim().contains("退款成功")) {
                isRefund = true
            }

            // The "-" and "+" branches share one flag, so whichever signed amount appears first
            // decides the type: "-25.80" gives type 1 with 25.80, and "+25.80" gives type 2.
            if (regex.containsMatchIn(nodeText) && !isReturnOrder) {         // 包含 - 的数字 支出
                val matchResult = regex.find(nodeText)!!
                val (amount) = matchResult.destructured
                val dbAmount = StrUtil.safeDouble(amount)
                billDto = AutoBillDto()
                billDto.billType = 1
                billDto.amount = dbAmount
                // For example, an amount at position 3 gives index 4, so marketIndex 2 is the node
                // just before it. An amount in the first node gives -1, so no name is taken.
                var marketIndex = index - 2
                if (marketIndex >= 0 && marketName.isBlank()) {
                    marketName = allLeafNodes[marketIndex].text.toString()
                }
                isReturnOrder = true
            }
            if (regex2.containsMatchIn(nodeText) && !isReturnOrder) {         // 包含 + 的数字 收入
                val matchResult = regex2.find(nodeText)!!
                val (amount) = matchResult.destructured
                val dbAmount = StrUtil.safeDouble(amount)
                billDto = AutoBillDto()
                billDto.billType = 2
                billDto.amount = dbAmount
                var marketIndex = index - 2
                if (marketIndex >= 0 && marketName.isBlank()) {
                    marketName = allLeafNodes[marketIndex].text.toString()
                }
                isReturnOrder = true
            }

            // "退款至" is read the same way as "支付方式": the next node's bank name, minus a leading
            // "中国", becomes the asset to look up.
            if (nodeText.trim() == "支付方式" || nodeText.trim() == "退款至") {
                if (index < allLeafNodes.size) {
                    val temp = allLeafNodes[index].text.toString()
                    if (regex3.containsMatchIn(temp)) {
                        val matchResult = regex3.find(temp)!!
                        val (temp2) = matchResult.destructured
                        assetName = temp2
                        if(assetName.startsWith("中国")) {
                            assetName = assetName.removePrefix("中国")
                        }
                        if(assetName.endsWith("储蓄卡")) {
                            assetName = assetName.removeSuffix("储蓄卡")
                        }
                        if(assetName.endsWith("信用卡")) {
                            assetName = assetName.removeSuffix("信用卡")
                        }
                    }
                }
            }

            // Both this label and the first date-looking node write currentTimestamp. The later
            // write in node order wins, and the default is the time of the call.
            if (nodeText.trim() == "创建时间") {
                if (index < allLeafNodes.size) {
                    val temp = allLeafNodes[index].text.toString()
                    currentTimestamp = DateTimeUtil.getMillisTimestamp(DateTimeUtil.parseDateStringUltra(temp))
                }
            }


            if (DateTimeUtil.regexDate1.containsMatchIn(nodeText) ||
                DateTimeUtil.regexDate2.containsMatchIn(nodeText) ||
                DateTimeUtil.regexDate3.containsMatchIn(nodeText)
            ) {  // 符合日期格式
                if (!isDateTimeFound) {
                    currentTimestamp = DateTimeUtil.getMillisTimestamp(DateTimeUtil.parseDateStringUltra(nodeText))
                    isDateTimeFound = true
                }
            }
            // When such a label is the last node, no value follows it and orderNumber stays empty;
            // otherwise the last labelled value wins.
            if (nodeText.trim() == "交易流水号" || nodeText.trim() == "订单编号") {
                if (index < allLeafNodes.size) {
                    orderNumber = allLeafNodes[index].text.toString()
                }
            }
        }

        if (hasFound && isReturnOrder && billDto != null) {
            billDto.billTarget = marketName

            // A "退款成功" node anywhere changes only the remark, for example "Shop A - 退款"; billType
            // still comes from the sign of the amount.
            if (isRefund) {
                billDto.remark = "${billDto.billTarget} - 退款"
            } else {
                billDto.remark = billDto.billTarget
            }
            billDto.createTime = currentTimestamp
            billDto.billNo = orderNumber
            if (assetName.isNotBlank()) {
                val assetId = AssetDal.searchAssetId(assetName)
                if (assetId != null) {
                    billDto.assetId = assetId
                }
            }
            return billDto
        }
        return null
    }
}
