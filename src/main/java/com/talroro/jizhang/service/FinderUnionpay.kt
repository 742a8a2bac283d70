/*
 * Holds three recognizers for UnionPay mobile screens; each takes the ordered leaf-node texts of
 * one screen and returns an expense record or null. Each walks the list once and sets marker flags
 * when status or title texts appear. Each takes the first text shaped like a ￥ amount, and where
 * labels are used, it reads their values from the node right after the label. A record is returned
 * only when both marker flags of that screen were seen, and an asset id is attached when AssetDal
 * finds a matching name.
 */
package com.talroro.jizhang.service

import com.talroro.jizhang.dal.AssetDal
import com.talroro.jizhang.model.AutoBillDto
import com.talroro.jizhang.model.NodeDto
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.StrUtil

object FinderUnionpay {
    /**
     * 分析账单详情 银联(付款) 这种识别方法，可以通用各自银联支持的手机闪付类型的付款
     */
    fun findBillDtoBillDetail(allLeafNodes: List<NodeDto>): AutoBillDto? {
        // 手机银联
        var hasBillDetail = false
        var hasTradeOk = false
        var autoBillDto: AutoBillDto? = null
        // -￥23.33
        val regBill = Regex("^-[￥¥]([0-9.]+)$")
        // 交通银行 [1234]
        val regexAccount = Regex("^([^,]+银行)[^,]+\\[[0-9]+\\]$")
        var findBill = false
        var checkDate = false
        var payToUser = ""
        var tradeSerialNo = ""
        var billDate = DateTimeUtil.getCurrentTimeMillis()
        var assetName = ""
        var k = 0
        for (nodeDto in allLeafNodes) {
            k++
            val text = nodeDto.text.toString()
            if (text.trim() == "账单详情") {
                hasBillDetail = true
            }
            if (text.trim() == "交易成功") {
                hasTradeOk = true
            }
            
            // This amount carries a leading minus, so -￥23.33 yields 23.33; only the first such
            // node is used.
            if (regBill.containsMatchIn(text)) {
                if (!findBill) {
                    val res = regBill.find(text)!!
                    val amount = res.groupValues[1]
                    val amd = StrUtil.safeDouble(amount)
                    // 金额的上一个节点就是收款方
                    if (k - 2 >= 0) {
                        val nodeDtoTemp = allLeafNodes[k - 2]
                        val text1 = nodeDtoTemp.text.toString()
                        payToUser = text1
                    }
                    autoBillDto = AutoBillDto()
                    autoBillDto.billType = 1
                    autoBillDto.amount = amd
                    findBill = true
                }
            }
            if (text.trim() == "付款方式") {
                if (k < allLeafNodes.size) {
                    val nextNode = allLeafNodes[k]
                    val text1 = nextNode.text.toString()
                    // Only the text up to and including 银行 is kept, and then a leading 中国 is
                    // dropped, so 中国工商银行 [1234] becomes 工商银行 for the AssetDal lookup at the end.
                    if (regexAccount.containsMatchIn(text1)) {
                        val res = regexAccount.find(text1)!!
                        // 获得 交通银行 就是res.groupValues的第二个元素
                        assetName = res.groupValues[1]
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
            
            // 2023年07月10日 20:50:08
            if (text.trim() == "订单时间") {
                // 订单时间 下一个就是具体时间
                if (k < allLeafNodes.size) {
                    // The node after 订单时间 is parsed as the bill time, e.g. 2023年07月10日 20:50:08.
                    // Both this and the generic date check below write billDate, so whichever
                    // assignment runs last decides the value.
                    val nextNode = allLeafNodes[k]
                    val text1 = nextNode.text.toString()
                    val parsedDate = DateTimeUtil.parseDateStringUltra(text1)
                    billDate = DateTimeUtil.getMillisTimestamp(parsedDate)
                }
            }
            
            
            // Any text matching one of the DateTimeUtil date patterns is treated as a possible
            // date, but checkDate limits this path to the first such node; billDate keeps the
            // current time if none is found.
            val isDateFormat1 = DateTimeUtil.regexDate1.containsMatchIn(text)
            val isDateFormat2 = DateTimeUtil.regexDate2.containsMatchIn(text)
            val isDateFormat3 = DateTimeUtil.regexDate3.containsMatchIn(text)
            // 可能是时间
            if (isDateFormat1 || isDateFormat2 || isDateFormat3) {
                if (!checkDate) {
                    val parsedDate = DateTimeUtil.parseDateStringUltra(text)
                    billDate = DateTimeUtil.getMillisTimestamp(parsedDate)
                    checkDate = true
                }
            }
            // Both 交易流水号 and 订单编号 write tradeSerialNo from the following node, so when both labels
            // appear, the later one in the list wins.
            if (text.trim() == "交易流水号" || text.trim() == "订单编号") {
                // 订单编号 下一个就是具体编号
                if (k < allLeafNodes.size) {
                    val nextNode = allLeafNodes[k]
                    tradeSerialNo = nextNode.text.toString()
                }
            }
        }
        // Both 账单详情 and 交易成功 must appear as exact trimmed texts; otherwise the amount found is
        // dropped.
        if (hasBillDetail && hasTradeOk) {
            if (autoBillDto != null) {
                autoBillDto.billTarget = payToUser
                autoBillDto.remark = autoBillDto.billTarget
                autoBillDto.createTime = billDate
                autoBillDto.billNo = tradeSerialNo
                if (assetName.isNotBlank()) {
                    // 找到资产
                    val searchAssetId = AssetDal.searchAssetId(assetName)
                    if (searchAssetId != null) {
                        autoBillDto.assetId = searchAssetId
                    }
                }
                return autoBillDto
            }
            return null
        }
        return null
    }
    
    /**
     * 分析 转账成功(转账) 这种识别方法，可以通用手机银联支持的个人转账相关的
     */
    fun findBillDtoTransferOut(allLeafNodes: List<NodeDto>): AutoBillDto? {
        // 手机银联
        var hasTransferOk = false
        var hasTransferDetail = false
        var autoBillDto: AutoBillDto? = null
        // ￥23.33
        val regBill = Regex("^[￥¥]([0-9.]+)$")
        var findBill = false
        // No labels are read here: the record gets the fixed target 云闪付转账 and the current time,
        // and only the amount comes from the screen, taken from the first node that is exactly ￥
        // plus a number, such as ￥23.33.
        for (nodeDto in allLeafNodes) {
            val text = nodeDto.text.toString()
            if (text.trim() == "转账成功") {
                hasTransferOk = true
            }
            if (text.trim() == "转账详情") {
                hasTransferDetail = true
            }
            if (regBill.containsMatchIn(text)) {
                if (!findBill) {
                    val res = regBill.find(text)!!
                    val amount = res.groupValues[1]
                    val amd = StrUtil.safeDouble(amount)
                    autoBillDto = AutoBillDto()
                    autoBillDto.billTarget = "云闪付转账"
                    autoBillDto.billType = 1
                    autoBillDto.remark = autoBillDto.billTarget
                    autoBillDto.createTime = DateTimeUtil.getCurrentTimeMillis()
                    autoBillDto.amount = amd
                    findBill = true
                }
            }
        }
        // Requires both 转账成功 and 转账详情 as exact trimmed texts; otherwise the amount found is
        // dropped and null is returned.
        if (hasTransferOk && hasTransferDetail) {
            if (autoBillDto != null) {
                return autoBillDto
            }
            return null
        }
        return null
    }
    
    /**
     * 分析 扫码付款 这种识别方法，可以通用手机银联支持的扫码支付
     */
    fun findBillDtoScan(allLeafNodes: List<NodeDto>): AutoBillDto? {
        // 手机银联
        var hasTransferOk = false
        var hasTransferDetail = false
        var autoBillDto: AutoBillDto? = null
        // ￥23.33
        val regBill = Regex("^[￥¥]([0-9.]+)$")
        var findBill = false
        var payTarget = ""
        var payAsset = ""
        var k = 0
        for (nodeDto in allLeafNodes) {
            k++
            val text = nodeDto.text.toString()
            // These markers are substring matches in Chinese or English: any text containing 支付成功
            // or Success sets hasTransferOk, and any text containing 完成 or Done sets
            // hasTransferDetail. Both are needed before a record is returned.
            if (text.trim().contains("支付成功", ignoreCase = true)
                || text.trim().contains("Success", ignoreCase = true)) {
                hasTransferOk = true
            }
            if (text.trim().contains("完成", ignoreCase = true)
                || text.trim().contains("Done", ignoreCase = true)) {
                hasTransferDetail = true
            }
            
            if (regBill.containsMatchIn(text.trim())) {
                if (!findBill) {
                    val res = regBill.find(text.trim())!!
                    val amount = res.groupValues[1]
                    val amd = StrUtil.safeDouble(amount)
                    autoBillDto = AutoBillDto()
                    autoBillDto.billType = 1
                    autoBillDto.createTime = DateTimeUtil.getCurrentTimeMillis()
                    autoBillDto.amount = amd
                    findBill = true
                }
            }
            
            // The node after 订单信息 becomes the payee and the node after 付款方式 becomes the asset
            // name; a later occurrence of either label overwrites the earlier value.
            if (text.trim() == "订单信息") {
                if (k < allLeafNodes.size) {
                    payTarget = allLeafNodes[k].text.toString()
                }
            }
            if (text.trim() == "付款方式") {
                if (k < allLeafNodes.size) {
                    payAsset = allLeafNodes[k].text.toString()
                }
            }
        }
        if (hasTransferOk && hasTransferDetail) {
            if (autoBillDto != null) {
                // Without an 订单信息 value, the target falls back to 云闪付扫码付款. The 付款方式 text is passed
                // whole to AssetDal, without the bank-name trimming done in findBillDtoBillDetail.
                if (payTarget.isNotBlank()) {
                    autoBillDto.billTarget = payTarget
                } else {
                    autoBillDto.billTarget = "云闪付扫码付款"
                }
                autoBillDto.remark = autoBillDto.billTarget
                if (payAsset.isNotBlank()) {
                    val id = AssetDal.searchAssetId(payAsset)
                    if (id != null) {
                        autoBillDto.assetId = id
                    }
                }
                return autoBillDto
            }
            return null
        }
        return null
    }
}
