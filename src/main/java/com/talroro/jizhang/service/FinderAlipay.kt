/*
 * Turns the leaf text nodes read from Alipay screens into one AutoBillDto, with a public parser
 * for each screen: bill detail, withdrawal detail, outgoing transfer, sent and received red
 * packets, withdrawal result and QR-code payment. Each parser walks the node list once, in order,
 * setting marker flags and taking values either by regex on a node or from the node just before or
 * after a label. After the loop the flags decide whether the screen was the expected one; if so
 * the dto is completed and returned, otherwise null. Asset and category ids come from AssetDal and
 * CategoryDal lookups and are assigned only when a lookup returns non-null.
 */
package com.talroro.jizhang.service

import com.talroro.jizhang.dal.AssetDal
import com.talroro.jizhang.dal.CategoryDal
import com.talroro.jizhang.model.AutoBillDto
import com.talroro.jizhang.model.NodeDto
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.StrUtil

/**
 * Keeps no state between calls: every parser holds its results in local variables, so the parsers
 * can be called in any order and repeatedly.
 */
object FinderAlipay {
    /**
     * Lookup key passed to AssetDal.searchAssetId for the Alipay-side asset of every bill built
     * here.
     */
    private const val appAssetName = "支付宝"

    /**
     * Parses a bill detail page. The first node's text is kept as the counterpart, marker texts
     * set flags, the first amount node creates the dto, and notes and times are collected along
     * the way. The dto is returned only when 账单详情 was seen, 提现到 was not, and an amount node
     * created a dto; withdrawal detail pages are left to findBillDtoBillDetailWithdraw.
     */
    fun findBillDtoBillDetail(allLeafNodes: List<NodeDto>): AutoBillDto? {
        var billSuccess = false
        var withdrawToBank = false
        var isRedpacket = false
        var repaySuccess = false
        var billTarget = ""
        var billDto: AutoBillDto? = null
        var billNote = ""
        // Defaults to the moment of parsing, so a page with no recognizable date still gets a
        // timestamp.
        var billCreateTime = DateTimeUtil.getCurrentTimeMillis()

        var hasDate = false
        // hasAmount locks in the first real amount, and hasDate locks in the first fallback date.
        var hasAmount = false
        // 正则定义
        val regexTransAmt = Regex("^[^0-9.]*([0-9.]+)元$") // 转账金额
        // Matches an amount shown as NaN, such as 支出NaN元, which carries no usable number.
        val regexTransAmt2 = Regex("^[^0-9.]*NaN元$") // 出问题的转账金额
        val regexGoodsNote = Regex("^商品说明([^,]+)$") // 商品说明
        val regexHongbaoNote = Regex("^收款理由([^,]+)$") // 收款理由(收红包)
        val regexFromName = Regex("^转账备注([^,]+)$") // 转账备注
        val regeCreateTime = Regex("^创建时间([^,]+)$") // 创建时间
        // 遍历
        for ((idx, node) in allLeafNodes.withIndex()) {
            val text = node.text.toString().trim()
            // The first leaf node becomes the counterpart name, which feeds the title, the remark
            // and the bill number.
            if (idx == 0) {
                billTarget = text
            }
            if (text == "账单详情") {
                billSuccess = true
            }
            if (text == "提现到") {
                withdrawToBank = true
            }
            if (text == "红包说明") {
                isRedpacket = true
            }
            if (text == "还款成功") {
                repaySuccess = true
            }
            // 获取转账金额
            if (regexTransAmt.containsMatchIn(text) && !hasAmount) {
                // containsMatchIn has just succeeded, so find cannot return null here. Example:
                // 支出12.50元 gives group 12.50, amount 12.5 and billType 1. Any text that does not
                // start with 支出 gets billType 2.
                val resultText = regexTransAmt.find(text)?.groupValues!!
                val amt: Double = StrUtil.safeDouble(resultText[1])
                billDto = AutoBillDto()
                billDto.let {
                    if (text.startsWith("支出")) {
                        it.billType = 1
                    } else {
                        it.billType = 2
                    }
                    it.amount = amt
                    AssetDal.searchAssetId(appAssetName)?.apply {
                        it.assetId = this
                    }
                }
                hasAmount = true
            }
            // 获取转账金额，（如果遇到了NaN转账，那么提示错误，说明缺少正确的转账金额）
            if (regexTransAmt2.containsMatchIn(text) && !hasAmount) {
                // This branch does not set hasAmount, so a later node with a real amount still
                // replaces this placeholder dto, which has amount 0.0 and the error message.
                billDto = AutoBillDto()
                billDto.let {
                    if (text.startsWith("支出")) {
                        it.billType = 1
                    } else {
                        it.billType = 2
                    }
                    it.amount = 0.0
                    AssetDal.searchAssetId(appAssetName)?.apply {
                        it.assetId = this
                    }
                    it.errorMsg =
                        "由于支付宝没有向无障碍提供正确的转账金额，所以一飞无法识别出账单金额，请点击金额进行修改。"
                }
            }
            // 获取商品说明
            if (regexGoodsNote.containsMatchIn(text)) {
                val resultText = regexGoodsNote.find(text)?.groupValues!!
                // The three note patterns and the two label lookups below all write billNote, so
                // the last matching node in list order wins.
                billNote = resultText[1]
            }
            // 获取收款理由(收红包)
            if (regexHongbaoNote.containsMatchIn(text)) {
                val resultText = regexHongbaoNote.find(text)?.groupValues!!
                billNote = resultText[1]
            }
            // 获取转账备注
            if (regexFromName.containsMatchIn(text)) {
                val resultText = regexFromName.find(text)?.groupValues!!
                billNote = resultText[1]
            }
            // 获取服务详情
            if (text == "服务详情" && idx + 1 < allLeafNodes.size) {
                // The value is in the node after the label. The bounds check keeps a label at the
                // end of the list from indexing past it. This text is not trimmed.
                billNote = allLeafNodes[idx + 1].text.toString()
            }
            // 获取商品说明
            if (text == "商品说明" && idx + 1 < allLeafNodes.size) {
                billNote = allLeafNodes[idx + 1].text.toString()
            }
            // 获取创建时间
            if (regeCreateTime.containsMatchIn(text)) {
                val resultText = regeCreateTime.find(text)?.groupValues!!
                val date = DateTimeUtil.parseDateStringUltra(resultText[1])
                // An explicit 创建时间 node overwrites the time each time one matches. The fallback
                // below may also write it, so whichever of the two runs last in node order decides
                // the time.
                billCreateTime = DateTimeUtil.getMillisTimestamp(date)
            }
            // 获取创建时间。（非完整，创建时间查不到的情况后备方案）
            if ((DateTimeUtil.regexDate1.containsMatchIn(text) || DateTimeUtil.regexDate2.containsMatchIn(
                    text
                ) || DateTimeUtil.regexDate3.containsMatchIn(text)) && !hasDate
            ) {
                // Fallback: the first node that matches any of the three DateTimeUtil date
                // patterns is parsed, and hasDate stops later date-like nodes from replacing it.
                val date = DateTimeUtil.parseDateStringUltra(text)
                billCreateTime = DateTimeUtil.getMillisTimestamp(date)
                hasDate = true
            }
        }
        // 账单详情页面
        if (billSuccess && !withdrawToBank && billDto != null) {
            // 处理账单名称
            if (isRedpacket) {
                // Red packet pages get fixed titles. billType 1 becomes 支付宝发红包 with the 发红包
                // category; any other type becomes 支付宝收到X的红包 with the 收红包 category, where X is the
                // first node's text.
                if (billDto!!.billType == 1) {
                    billDto!!.billTarget = "支付宝发红包"
                    CategoryDal.searchCategoryId("发红包")?.apply {
                        billDto!!.categoryId = this
                    }
                } else {
                    billDto!!.billTarget = "支付宝收到" + billTarget + "的红包"
                    CategoryDal.searchCategoryId("收红包")?.apply {
                        billDto!!.categoryId = this
                    }
                }
            } else {
                billDto!!.billTarget = billTarget
            }
            // 处理账单备注
            if (isRedpacket) {
                // A red packet uses its title as the remark. Other bills append the collected
                // note: first node Shop and note Coffee give Shop - Coffee. A blank note falls
                // back to the title.
                billDto.remark = billDto.billTarget
            } else if (billNote.isNotBlank()) {
                billDto.remark = "$billTarget - $billNote"
            } else {
                billDto.remark = billDto.billTarget
            }
            // 处理创建时间
            billDto.createTime = billCreateTime
            // 账单编号
            billDto.billNo = billTarget + billDto.amount.toString() + billCreateTime
            // 处理还款
            if (repaySuccess) {
                // Repayment pages are forced to billType 1, whatever the sign prefix on the amount
                // node was. The bill number set above joins target, amount and time, for example
                // Shop, 12.5 and the millisecond timestamp.
                billDto.billType = 1
            }
            return billDto
        } else {
            return null
        }
    }

    /**
     * Parses a withdrawal bill detail page into a billType 3 transfer from the Alipay asset to a
     * bank card asset. The bank card node creates the dto, the amount comes from the node just
     * before 交易成功, and the time is collected as in findBillDtoBillDetail. Without a bank card node
     * it returns null.
     */
    fun findBillDtoBillDetailWithdraw(allLeafNodes: List<NodeDto>): AutoBillDto? {
        // 正则定义
        val regexBankCardName =
            Regex("([^,]+)（[0-9]+）[^,]*$") // 全角括号，第一个捕获组是需要的银行卡名称，比如：建设银行信用卡（7222）
        val regexAmount = Regex("^([0-9.]+)元$") // 提现金额，比如：10399.01元
        val regeCreateTime = Regex("^创建时间([^,]+)$") // 创建时间

        // 定义
        var bankCardName = ""
        var billDto: AutoBillDto? = null
        var billCreateTime = DateTimeUtil.getCurrentTimeMillis()

        var withdrawAmt = 0.0

        var hasDate = false
        var hasWithdrawAmt = false

        // 遍历
        for ((idx, node) in allLeafNodes.withIndex()) {
            val text = node.text.toString().trim()
            // 获取银行卡名称
            if (regexBankCardName.containsMatchIn(text)) {
                // The pattern uses full-width brackets and is not anchored at the start. Example:
                // 中国建设银行储蓄卡（1234） captures 中国建设银行储蓄卡, which becomes 建设银行储蓄卡 after the prefix strip
                // and 建设银行 after the suffix strip; that name is then looked up as the target
                // asset.
                val resultText = regexBankCardName.find(text)?.groupValues!!
                bankCardName = resultText[1] // 比如：建设银行信用卡
                if (bankCardName.startsWith("中国")) {
                    bankCardName = bankCardName.removePrefix("中国")
                }
                if (bankCardName.endsWith("储蓄卡")) {
                    bankCardName = bankCardName.removeSuffix("储蓄卡")
                }
                if (bankCardName.endsWith("信用卡")) {
                    bankCardName = bankCardName.removeSuffix("信用卡")
                }
                // Each matching node builds a fresh dto, so the last bank card node in the list
                // wins and earlier ones are dropped.
                billDto = AutoBillDto()
                billDto.let {
                    it.billTarget = "支付宝提现到$bankCardName"
                    it.billType = 3
                    it.remark = it.billTarget  // 转账是否需要账单备注？
                    // 设置转账资产ID
                    AssetDal.searchAssetId(appAssetName)?.apply {
                        it.fromAssetId = this
                    }
                    AssetDal.searchAssetId(bankCardName)?.apply {
                        it.toAssetId = this
                    }
                }
            }
            // 获取提现金额（提现金额和服务费 另外定义方式查找）
            if (text == "交易成功") {
                // The amount is the node immediately before 交易成功: 10.00元 followed by 交易成功 yields
                // 10.0. Only the first such pair counts, and idx - 1 >= 0 guards against 交易成功 at
                // index 0.
                if (idx - 1 >= 0) {
                    val textPrevious = allLeafNodes[idx - 1].text.toString()
                    if (regexAmount.containsMatchIn(textPrevious) && !hasWithdrawAmt) {
                        val resultText = regexAmount.find(textPrevious)?.groupValues!!
                        withdrawAmt = StrUtil.safeDouble(resultText[1])
                        hasWithdrawAmt = true
                    }
                }
            }
            // 获取创建时间
            if (regeCreateTime.containsMatchIn(text)) {
                val resultText = regeCreateTime.find(text)?.groupValues!!
                val date = DateTimeUtil.parseDateStringUltra(resultText[1])
                billCreateTime = DateTimeUtil.getMillisTimestamp(date)
            }
            // 获取创建时间。（非完整，创建时间查不到的情况后备方案）
            if ((DateTimeUtil.regexDate1.containsMatchIn(text) || DateTimeUtil.regexDate2.containsMatchIn(
                    text
                ) || DateTimeUtil.regexDate3.containsMatchIn(text)) && !hasDate
            ) {
                val date = DateTimeUtil.parseDateStringUltra(text)
                billCreateTime = DateTimeUtil.getMillisTimestamp(date)
                hasDate = true
            }
        }
        // 账单详情页面
        if (billDto != null) {
            // 设置其他相关字段
            billDto!!.amount = withdrawAmt
            // The amount stays 0.0 when no amount pair was found. The service charge is set to
            // zero because this page is never searched for a fee. The bill number joins title,
            // amount and time.
            billDto!!.createTime = billCreateTime
            billDto!!.billNo = billDto!!.billTarget + billDto!!.amount.toString() + billCreateTime
            billDto!!.serviceCharge = 0.0
            // 返回
            return billDto
        } else {
            return null
        }
    }

    /**
     * Parses an outgoing transfer result page. The amount is the node right after 转账成功 and the
     * receiver is the node right after 收款方. A dto is returned only when both labels were seen and
     * an amount node built it; billType is 1 and the time is the moment of parsing.
     */
    fun findBillDtoTransferOut(allLeafNodes: List<NodeDto>): AutoBillDto? {
        // 正则表达式定义
        val regexAmount = Regex("^[0-9.]+$") // 转账金额
        var transferSuccess = false // 转账成功
        var remark = ""
        var hasReceiver = false
        var hasAmount = false
        var billDto: AutoBillDto? = null
        for ((idx, node) in allLeafNodes.withIndex()) {
            val text = node.text.toString().trim()
            // 转账成功
            if (text == "转账成功") {
                transferSuccess = true
                // 转账金额
                if (idx + 1 < allLeafNodes.size) {
                    val nextText = allLeafNodes[idx + 1].text.toString()
                    // The anchored pattern needs the whole untrimmed node text to be digits and
                    // dots, such as 5.00. hasAmount lets only the first valid amount create the
                    // dto.
                    if (regexAmount.containsMatchIn(nextText) && !hasAmount) {
                        val amt: Double = StrUtil.safeDouble(nextText)
                        billDto = AutoBillDto()
                        billDto.let {
                            it.billType = 1
                            it.amount = amt
                            it.createTime = DateTimeUtil.getCurrentTimeMillis()
                            AssetDal.searchAssetId(appAssetName)?.apply {
                                it.assetId = this
                            }
                        }
                        hasAmount = true
                    }
                }
            }
            // 收款方
            if (text == "收款方") {
                if (idx + 1 < allLeafNodes.size) {
                    remark = "支付宝转账给" + allLeafNodes[idx + 1].text
                }
                // hasReceiver is set even when 收款方 is the last node; in that case remark keeps its
                // initial value.
                hasReceiver = true
            }
        }
        // 是否转账
        return if (transferSuccess && hasReceiver && billDto != null) {
            // The receiver text, prefixed with 支付宝转账给, becomes both the title and the remark.
            billDto.billTarget = remark
            billDto.remark = billDto.billTarget
            billDto
        } else {
            null
        }
    }

    /**
     * Parses a sent red packet page. The amount is read from whichever of two phrasings appears
     * first, the dto is built by hongbaoOutDto, and the red packet number becomes billNo. Node
     * text is not trimmed here.
     */
    fun findBillDtoHongbaoOut(allLeafNodes: List<NodeDto>): AutoBillDto? {
        // 正则表达式定义
        // 红包金额321.00元，等待对方领取
        val regexHongbaoAmt = Regex("^红包金额([0-9.]+)元，等待对方领取\$")
        // 0人已领取，共0.0元
        val regexHongbaoAmt2 = Regex("^[0-9]+人已领取，共([0-9.]+)元\$")
        // 红包编号：202412281723430000237380783
        val regexInvoiceNo = Regex("红包编号：([\\w]+)\$")
        var billNo = ""
        var hasAmt = false
        // 账单
        var billDto: AutoBillDto? = null
        // 遍历
        for (node in allLeafNodes) {
            val text = node.text.toString()
            if (regexHongbaoAmt.containsMatchIn(text) && !hasAmt) {
                // Example: 红包金额8.80元，等待对方领取 yields 8.8. The second pattern handles texts such as
                // 3人已领取，共6.00元, yielding 6.0. hasAmt keeps the first match from either pattern.
                val amt: Double = StrUtil.safeDouble(regexHongbaoAmt.find(text)?.groupValues!![1])
                billDto = hongbaoOutDto(amt)
                hasAmt = true
            }
            if (regexHongbaoAmt2.containsMatchIn(text) && !hasAmt) {
                val matcher = regexHongbaoAmt2.find(text)!!.groupValues
                val amt: Double = StrUtil.safeDouble(matcher[1])
                billDto = hongbaoOutDto(amt)
                hasAmt = true
            }
            if (regexInvoiceNo.containsMatchIn(text)) {
                // No flag guards this, so the last node carrying a red packet number wins. When no
                // such node appears, billNo keeps its initial value.
                billNo = regexInvoiceNo.find(text)!!.groupValues[1]
            }
        }
        if (billDto != null) {
            billDto.billNo = billNo
            return billDto
        } else {
            return null
        }
    }

    /**
     * Shared builder for sent red packets. It sets billType 1, a fixed title that is reused as the
     * remark, and the current time, and it adds the Alipay asset and the 发红包 category when those
     * lookups succeed.
     */
    private fun hongbaoOutDto(hongbaoAmt: Double): AutoBillDto {
        val billDto = AutoBillDto()
        billDto.let {
            it.billTarget = "支付宝发红包"
            it.billType = 1
            it.amount = hongbaoAmt
            it.remark = it.billTarget
            it.createTime = DateTimeUtil.getCurrentTimeMillis()
            // 设置资产ID
            AssetDal.searchAssetId(appAssetName)?.apply {
                it.assetId = this
            }
            CategoryDal.searchCategoryId("发红包")?.apply {
                it.categoryId = this
            }
        }
        return billDto
    }

    /**
     * 支付宝账单收入分类【红包记录】：
     * 领取成功，已存入余额
     * 0.01
     * 元
     * 头像
     * 身份证
     * 瞿XX
     */
    fun findBillDtoHongbaoIn(allLeafNodes: List<NodeDto>): AutoBillDto? {
        // 正则表达式定义
        val regexReceiveAmt = Regex("^([0-9.]+)$")
        // 账单金额
        var billAmt = 0.0
        var hasIncome = false
        var hasAmt = false
        // 账单
        var billDto: AutoBillDto? = null
        // 遍历
        for ((idx, node) in allLeafNodes.withIndex()) {
            val text = node.text.toString().trim()
            // The success banner may carry more text after this prefix, so the check uses
            // startsWith rather than equality.
            if (text.startsWith("领取成功，已存入余额")) {
                hasIncome = true
            }
            // The sender's name is the node after 头像. Each 头像 node rebuilds the dto, so the last
            // one wins; billType is 2 and the 收红包 category is applied if it is found.
            if (text == "头像" && idx + 1 < allLeafNodes.size) {
                val nextText = allLeafNodes[idx + 1].text.toString()
                billDto = AutoBillDto()
                billDto.let {
                    it.billTarget = "支付宝收到${nextText}的红包"
                    it.billType = 2
                    it.remark = it.billTarget
                    it.createTime = DateTimeUtil.getCurrentTimeMillis()
                    // 设置资产ID
                    AssetDal.searchAssetId(appAssetName)?.apply {
                        it.assetId = this
                    }
                    CategoryDal.searchCategoryId("收红包")?.apply {
                        it.categoryId = this
                    }
                }
            }
            // The amount is split over two nodes: the digits, then a node that reads 元. Example:
            // 0.01 followed by 元 gives 0.01. A number not followed by 元 is skipped, and hasAmt
            // lets only the first pair count.
            if (regexReceiveAmt.containsMatchIn(text) && !hasAmt && idx + 1 < allLeafNodes.size) {
                val nextText = allLeafNodes[idx + 1].text.toString()
                // 红包金额
                if (nextText.trim() == "元") {
                    val amt: Double = StrUtil.safeDouble(regexReceiveAmt.find(text)?.groupValues!![1])
                    billAmt = amt
                    hasAmt = true
                }
            }
        }
        // 返回账单
        if (hasIncome && billDto != null) {
            // The amount is applied after the loop because the amount and the sender may appear in
            // either order. It stays 0.0 if no digits and 元 pair was found.
            billDto.amount = billAmt
            return billDto
        } else {
            return null
        }
    }

    /**
     * Parses a withdrawal result page. It needs 提现成功, 到账银行卡 and a bank card node; the card node
     * creates a billType 3 transfer from the Alipay asset to the card. The amount and fee come
     * from the nodes after 提现金额 and 服务费.
     */
    fun findBillDtoWithdraw(allLeafNodes: List<NodeDto>): AutoBillDto? {
        // 支付宝提现成功，到账银行卡
        // 正则表达式定义
        val regexAmount = Regex("^[￥¥]([0-9.]+)$") // 提现金额，比如：￥1234.56 or ¥1234.56
        val regexBankCard = Regex("^([^,]+)\\([0-9]+\\)$") // 银行卡名称，第一个捕获组是需要的银行卡名称，比如：建设银行信用卡(7222)
        // 定义相关变量
        var withdrawSuccess = false // 提现成功
        var withdrawAmt = 0.0      // 提现金额
        var withdrawServiceFee = 0.0   // 服务费
        var withdrawToBankCard = ""
        var billDto: AutoBillDto? = null
        var accountArrive = false
        // 遍历
        for ((idx, node) in allLeafNodes.withIndex()) {
            val text = node.text.toString().trim()
            if (text == "提现成功") {
                withdrawSuccess = true
            }
            if (text == "到账银行卡") {
                accountArrive = true
            }
            // 获取提现到的银行卡名称
            if (regexBankCard.containsMatchIn(text)) {
                // Unlike the detail page, this pattern uses half-width brackets and is anchored at
                // both ends. The same 中国, 储蓄卡 and 信用卡 trimming applies, and the last matching node
                // wins.
                val resultText = regexBankCard.find(text)?.groupValues!!
                withdrawToBankCard = resultText[1] // 比如：建设银行信用卡
                if (withdrawToBankCard.startsWith("中国")) {
                    withdrawToBankCard = withdrawToBankCard.removePrefix("中国")
                }
                if (withdrawToBankCard.endsWith("储蓄卡")) {
                    withdrawToBankCard = withdrawToBankCard.removeSuffix("储蓄卡")
                }
                if (withdrawToBankCard.endsWith("信用卡")) {
                    withdrawToBankCard = withdrawToBankCard.removeSuffix("信用卡")
                }
                billDto = AutoBillDto()
                billDto.let {
                    it.billTarget = "支付宝提现到$withdrawToBankCard"
                    it.billType = 3
                    it.remark = it.billTarget  // 转账是否需要账单备注？
                    it.createTime = DateTimeUtil.getCurrentTimeMillis()
                    // 设置转账资产ID
                    AssetDal.searchAssetId(appAssetName)?.apply {
                        it.fromAssetId = this
                    }
                    AssetDal.searchAssetId(withdrawToBankCard)?.apply {
                        it.toAssetId = this
                    }
                }
            }
            // 获取提现金额
            if (text == "提现金额" && idx + 1 < allLeafNodes.size) {
                val nextText = allLeafNodes[idx + 1].text.toString()
                if (regexAmount.containsMatchIn(nextText)) {
                    val amt: Double = StrUtil.safeDouble(regexAmount.find(nextText)?.groupValues!![1])
                    // No flag guards the amount or the fee, so the last 提现金额 and 服务费 pairs win.
                    // Both accept ￥ or ¥ before the number.
                    withdrawAmt = amt
                }
            }
            // 获取服务费
            if (text == "服务费" && idx + 1 < allLeafNodes.size) {
                val nextText = allLeafNodes[idx + 1].text.toString()
                if (regexAmount.containsMatchIn(nextText)) {
                    val amt: Double = StrUtil.safeDouble(regexAmount.find(nextText)?.groupValues!![1])
                    // The fee is added to the withdrawal amount after the loop: ¥100.00 and a fee
                    // of ¥0.10 give amount 100.1 and serviceCharge 0.1. The fee stays 0.0 when the
                    // page has none.
                    withdrawServiceFee = amt
                }
            }
        }
        // 是否提现成功
        if (withdrawSuccess && accountArrive && billDto != null) {
            // 税前金额
            billDto.amount = withdrawAmt + withdrawServiceFee
            // 设置服务费
            billDto.serviceCharge = withdrawServiceFee
            return billDto
        } else {
            return null
        }
    }

    /**
     * 二维码收款-B版1
     * 支付成功
     * 完成
     * 二维码收款—商户店铺名称
     * ￥0.01
     *
     * 二维码收款-A版1
     * 二维码收款
     * 收款方
     * 二维码收款—4S具见轩汽车服务（
     * 金额
     * ￥0.01
     * 支付状态
     * 等待买家付款...
     */
    fun findBillDtoScan(allLeafNodes: List<NodeDto>): AutoBillDto? {
        // 正则表达式定义
        val regexPaymentAmt = Regex("^[￥¥]([0-9.]+)$")
        // A 支付成功 node with the amount attached, such as 支付成功0.01, later overrides the amount taken
        // from the ￥ node.
        val regexPaymentSuccessAmt = Regex("^支付成功([0-9.]+)$")
        // 定义流程
        var isPaySuccess = false  // 是否支付成功
        var isComplete = false  // 是否完成
        var billAmt = 0.0   // 支付金额
        var billTarget = "" // 支付说明
        var billDto: AutoBillDto? = null
        var hasBillTarget = false
        for ((idx, node) in allLeafNodes.withIndex()) {
            var text = node.text.toString().trim()
            // Both markers are case-insensitive substring checks. A node such as 支付成功0.01 also
            // sets isPaySuccess, and any node containing 完成 or Done sets isComplete.
            if (text.contains("支付成功", true) || text.contains("Payment Successful", true)) {
                isPaySuccess = true
            }
            if (text.contains("完成", true) || text.contains("Done", true)) {
                isComplete = true
            }
            // 金额
            if (regexPaymentAmt.containsMatchIn(text) && !hasBillTarget) {
                // The first ￥ or ¥ amount that has a node before it creates the dto, and that
                // earlier node's text becomes the title and remark. For example, 二维码收款—Shop
                // followed by ￥0.01 gives that title and amount 0.01. An amount at index 0 leaves
                // hasBillTarget false, so a later amount can still match.
                val amt: Double = StrUtil.safeDouble(regexPaymentAmt.find(text)?.groupValues!![1])
                if (idx - 1 >= 0) {
                    hasBillTarget = true
                    billTarget = allLeafNodes[idx - 1].text.toString()
                    billDto = AutoBillDto()
                    billDto.let {
                        it.billTarget = billTarget
                        it.billType = 1
                        it.remark = it.billTarget
                        it.createTime = DateTimeUtil.getCurrentTimeMillis()
                        it.amount = amt
                        // 设置交易资产ID
                        AssetDal.searchAssetId(appAssetName)?.apply {
                            it.assetId = this
                        }
                    }
                }
            }
            // 金额
            if (regexPaymentSuccessAmt.containsMatchIn(text)) {
                val amt: Double = StrUtil.safeDouble(regexPaymentSuccessAmt.find(text)?.groupValues!![1])
                // The last match wins. It is applied after the loop only when positive, so 支付成功0
                // keeps the ￥ amount.
                billAmt = amt
            }
        }
        // Requires both markers and a dto. The dto keeps billType 1 and the parse-time timestamp.
        if (isPaySuccess && isComplete && billDto != null) {
            if (billAmt > 0) {
                billDto.amount = billAmt
            }
            return billDto
        } else {
            return null
        }
    }
}
