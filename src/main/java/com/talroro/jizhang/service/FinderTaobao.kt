/*
 * Reads an order-detail screen, given as an ordered list of leaf nodes, and builds one expense
 * record from it. Label nodes (实付款, 订单编号, 下单时间) are found by their text, and each value is taken
 * from the node right after its label, so the list must follow on-screen order. The record is
 * returned only if a payment amount and an order-number label were both seen. The asset is set to
 * the one named 支付宝 when that lookup finds it.
 */
package com.talroro.jizhang.service

import com.talroro.jizhang.dal.AssetDal
import com.talroro.jizhang.model.AutoBillDto
import com.talroro.jizhang.model.NodeDto
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.StrUtil

/** 手机淘宝账单识别器 */
object FinderTaobao {
    private const val appAssetName = "支付宝"

    /**
     * 分析付款
     */
    fun findBillDto(allLeafNodes: List<NodeDto>): AutoBillDto? {
        // 实付款 ￥3.00
        val regBill = Regex("^[￥¥]([0-9.]+)$")
        // 手机淘宝 实付款
        var findBill = false
        var findPaySuccess = false
        var findOrderTitle = false
        var autoBillDto: AutoBillDto? = null
        val name = "" // 某个具体商品的名字
        var orderId = "" // 订单号
        var createTimeMillis = DateTimeUtil.getCurrentTimeMillis() // 没有识别到下单时间时，默认赋值当前时间
        // k is incremented before the checks, so inside the loop it already equals the index of
        // the next node; allLeafNodes[k] reads the value after the current label, and the k < size
        // guard skips a label that is the last node.
        var k = 0
        for (item in allLeafNodes) {
            var nodeDto = item
            k++
            var text = nodeDto.text.toString()
            text = text.trim()
            if (text.contains(ignoreCase = true, other = "实付款") || text.contains(ignoreCase = true,
                    other = "商品实付款")) {
                // 实付款 ￥3.00
                findPaySuccess = true
                if (k < allLeafNodes.size) {
                    nodeDto = allLeafNodes[k]
                    val str2 = nodeDto.text.toString()
                    if (regBill.containsMatchIn(str2)) {
                        if (!findBill) {
                            // Only the first 实付款 label followed by a node like ￥3.00 builds the
                            // record, giving amount 3.00; findBill makes later matches skip.
                            val res = regBill.find(str2)!!
                            val amount = res.groupValues[1]
                            val amd = StrUtil.safeDouble(amount)
                            autoBillDto = AutoBillDto()
                            autoBillDto.billType = 1
                            autoBillDto.createTime = DateTimeUtil.getCurrentTimeMillis()
                            autoBillDto.amount = amd
                            
                            // 默认支付宝支付
                            val id = AssetDal.searchAssetId(appAssetName)
                            if (id != null) {
                                autoBillDto.assetId = id
                            }
                            findBill = true
                        }
                    }
                }
            }
            if (text.startsWith("订单编号")) {
                findOrderTitle = true
                if (k < allLeafNodes.size) {
                    nodeDto = allLeafNodes[k]
                    orderId = nodeDto.text.toString()
                }
            }
            
            // Each 下单时间 label overwrites createTimeMillis, so the last one in the list wins;
            // without one, the time captured before the loop is kept.
            if (text.contains(ignoreCase = true, other = "下单时间")) {
                if (k < allLeafNodes.size) {
                    nodeDto = allLeafNodes[k]
                    var timeStr = nodeDto.text.toString()
                    timeStr = timeStr.trim()
                    val date = DateTimeUtil.parseDateStringUltra(timeStr)
                    createTimeMillis = DateTimeUtil.getMillisTimestamp(date)
                }
            }
        }
        // findPaySuccess is set by the label alone, so a 实付款 whose next node is not a bare ￥
        // amount still counts, but findBill then stays false and null is returned.
        if (findBill && findPaySuccess && findOrderTitle) {
            if (autoBillDto != null) {
                if (name.isNotBlank()) {
                    autoBillDto.billTarget = "淘宝购物-$name"
                } else {
                    autoBillDto.billTarget = "淘宝购物"
                }
                autoBillDto.remark = autoBillDto.billTarget
                autoBillDto.billNo = orderId
                autoBillDto.createTime = createTimeMillis
                return autoBillDto
            }
            return null
        }
        return null
    }
}
