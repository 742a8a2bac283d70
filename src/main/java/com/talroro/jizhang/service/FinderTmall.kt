/*
 * Follows the same approach as the Taobao finder for the 天猫 order screen: it looks for the node
 * whose whole text is exactly 实付款 and requires the next node to be a bare amount such as ￥3.00.
 * The first such pair builds an expense record with target 天猫购物 and the current time. The asset
 * named 支付宝 is attached when it is found; otherwise the method returns null. No order number or
 * order time is read.
 */
package com.talroro.jizhang.service

import com.talroro.jizhang.dal.AssetDal
import com.talroro.jizhang.model.AutoBillDto
import com.talroro.jizhang.model.NodeDto
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.StrUtil

/** 手机天猫账单识别器 */
object FinderTmall {
    private const val appAssetName = "支付宝"

    /**
     * 分析付款
     */
    fun findBillDto(allLeafNodes: List<NodeDto>): AutoBillDto? {
        // 实付款 ￥3.00
        val regBill = Regex("^[￥¥]([0-9.]+)$")
        // 天猫 实付款
        var findBill = false
        var findPaySuccess = false
        var autoBillDto: AutoBillDto? = null
        val name = ""
        val regex5 = Regex("^\\d{4}年\\d{1,2}月\\d{1,2}日\\s?\\d{1,2}:\\d{1,2}:\\d{1,2}$")
        // k is bumped before use, so allLeafNodes[k] is the node following the current one; the
        // guard skips a 实付款 that is the last node.
        var k = 0
        for (item in allLeafNodes) {
            var nodeDto = item
            k++
            val text = nodeDto.text.toString()
            // Unlike the Taobao finder, this is an exact comparison without trim, so 实付款 with
            // spaces or extra text around it does not match.
            if (text == "实付款") {
                // 实付款 ￥3.00
                findPaySuccess = true
                if (k < allLeafNodes.size) {
                    nodeDto = allLeafNodes[k]
                    val str2 = nodeDto.text.toString()
                    if (regBill.containsMatchIn(str2)) {
                        if (!findBill) {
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
        }
        if (findBill && findPaySuccess) {
            if (autoBillDto != null) {
                if (name.isNotBlank()) {
                    autoBillDto.billTarget = "天猫购物-$name"
                } else {
                    autoBillDto.billTarget = "天猫购物"
                }
                autoBillDto.remark = autoBillDto.billTarget
                return autoBillDto
            }
            return null
        }
        return null
    }
}
