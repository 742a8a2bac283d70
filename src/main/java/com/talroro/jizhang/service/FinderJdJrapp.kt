/*
 * Two parsers turn a payment screen's leaf text nodes into an expense bill, or return null when
 * required markers are missing. The scan parser needs "支付成功" and "完成" nodes and takes the node
 * before the amount as the merchant. The detail parser reads label/value pairs, where each value
 * is the node right after its label. Both walk the list once, record flags and the first amount,
 * and fill the rest of the bill only after the loop, so the order of the nodes decides which
 * values win.
 */
package com.talroro.jizhang.service

import com.talroro.jizhang.dal.AssetDal
import com.talroro.jizhang.model.AutoBillDto
import com.talroro.jizhang.model.NodeDto
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.StrUtil

object FinderJdJrapp {

    private val appAssetName = "京东金融"

    fun findBillDtoScan(allLeafNodes: MutableList<NodeDto>): AutoBillDto? {
        var hasFound = false
        var isReturnOrder = false
        var isAmountFound = false
        var billDto: AutoBillDto? = null
        var marketName = ""
        // Only the start is anchored, so the first node that begins with a digit or a dot is taken
        // as the amount; "12.50元" yields 12.50.
        val regex = Regex("^([0-9.]+)")
        for ((index, nodeDto) in allLeafNodes.withIndex()) {
            val nodeText = nodeDto.text.toString()
            // Both markers may appear anywhere in the list, before or after the amount, because
            // they are checked only after the loop.
            if (nodeText == "支付成功") {
                hasFound = true
            }
            if (nodeText == "完成") {
                isReturnOrder = true
            }
            if (regex.containsMatchIn(nodeText) && !isAmountFound) {
                val matchResult = regex.find(nodeText)!!
                val (amount) = matchResult.destructured
                val dbAmount = StrUtil.safeDouble(amount)
                billDto = AutoBillDto()
                billDto.billType = 1
                billDto.createTime = DateTimeUtil.getCurrentTimeMillis()
                billDto.amount = dbAmount
                // The node just before the amount is taken as the merchant. For example, ["Shop
                // A", "12.50", "支付成功", "完成"] gives the target "京东金融扫码付款-Shop A". If the amount is
                // in the first node, marketName stays empty and the plain label is used.
                val marketIndex = index - 1
                if (marketIndex >= 0) {
                    marketName = allLeafNodes[marketIndex].text.toString()
                }
                val assetId = AssetDal.searchAssetId(appAssetName)
                if (assetId != null) {
                    billDto.assetId = assetId
                }
                isAmountFound = true
            }
        }
        if (hasFound && isReturnOrder && billDto != null) {
            billDto.billTarget = if (marketName.isNotBlank()) {
                "京东金融扫码付款-$marketName"
            } else {
                "京东金融扫码付款"
            }
            billDto.remark = billDto.billTarget
            return billDto
        }
        return null
    }

    fun findBillDtoBillDetail(allLeafNodes: MutableList<NodeDto>): AutoBillDto? {
        // Defaults to the time of the call and is overwritten by the "创建时间" value or the first
        // date-looking node, whichever comes later in the list.
        var currentTimestamp = DateTimeUtil.getCurrentTimeMillis()
        var hasFound = false
        var isReturnOrder = false
        var billDto: AutoBillDto? = null
        var marketName = ""
        var orderNumber = ""
        var assetName = ""
        var isDateTimeFound = false
        val regex = Regex("^-([0-9.]+)")
        // Captures the text up to the last "银行" that still has at least one character after it; no
        // commas are allowed anywhere.
        val regex2 = Regex("^([^,]+银行)[^,]+$")
        for ((index, nodeDto) in allLeafNodes.withIndex()) {
            val nodeText = nodeDto.text.toString()
            if (nodeText.trim() == "账单详情") {
                hasFound = true
            }
            if (nodeText.trim() == "交易说明") {
                if (index + 1 < allLeafNodes.size) {
                    // Unlike the fallback below, this assignment ignores whether marketName is
                    // already set, so a "交易说明" value replaces a name taken from beside the amount.
                    marketName = allLeafNodes[index + 1].text.toString()
                }
            }
            // Only the first node that starts with "-" is used, because the flag set here blocks
            // later matches.
            if (regex.containsMatchIn(nodeText) && !isReturnOrder) {
                val matchResult = regex.find(nodeText)!!
                val (amount) = matchResult.destructured
                val dbAmount = StrUtil.safeDouble(amount)
                billDto = AutoBillDto()
                billDto.billType = 1
                billDto.amount = dbAmount
                if (index - 1 >= 0 && marketName.isBlank()) {
                    marketName = allLeafNodes[index - 1].text.toString()
                }
                isReturnOrder = true
            }
            if (nodeText.trim() == "支付方式") {
                if (index + 1 < allLeafNodes.size) {
                    val temp = allLeafNodes[index + 1].text.toString()
                    if (regex2.containsMatchIn(temp)) {
                        val matchResult = regex2.find(temp)!!
                        val (temp2) = matchResult.destructured
                        // For example, "中国工商银行储蓄卡(1234)" captures "中国工商银行", and the prefix strip
                        // leaves "工商银行", which is later looked up as an asset.
                        assetName = temp2
                        if (assetName.startsWith("中国")) {
                            assetName = assetName.removePrefix("中国")
                        }
                        if (assetName.endsWith("储蓄卡")) {
                            assetName = assetName.removeSuffix("储蓄卡")
                        }
                        if (assetName.endsWith("信用卡")) {
                            assetName = assetName.removeSuffix("信用卡")
                        }
                    }
                }
            }
            if (nodeText.trim() == "创建时间") {
                if (index + 1 < allLeafNodes.size) {
                    val temp = allLeafNodes[index + 1].text.toString()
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
            // Each match overwrites orderNumber, so the last labelled value in the list is kept.
            if (nodeText.trim() == "交易流水号" || nodeText.trim() == "订单编号") {
                if (index + 1 < allLeafNodes.size) {
                    orderNumber = allLeafNodes[index + 1].text.toString()
                }
            }
        }
        if (hasFound && isReturnOrder && billDto != null) {
            billDto.billTarget = marketName
            billDto.remark = billDto.billTarget
            billDto.createTime = currentTimestamp
            billDto.billNo = orderNumber
            // The asset is looked up only after the loop and only for a parsed bank name;
            // otherwise assetId keeps its default.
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
