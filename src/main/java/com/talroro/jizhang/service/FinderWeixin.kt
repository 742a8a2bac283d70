/*
 * Turns the text shown on a payment app's bill pages into AutoBillDto records. Each public find
 * method scans the same flat list of leaf NodeDto texts with its own regexes and marker labels. It
 * builds at most one dto and returns null when the page does not fit that bill shape.
 * findBillDetailOtherInfo instead adds time, bill number and remark to a dto another method
 * already built. Asset and category ids come from AssetDal and CategoryDal lookups by name and
 * stay unset when the lookup returns null. billType is 1 for expense, 2 for income and 3 for a
 * move between two assets.
 */
package com.talroro.jizhang.service

import com.talroro.jizhang.dal.AssetDal
import com.talroro.jizhang.dal.CategoryDal
import com.talroro.jizhang.model.AutoBillDto
import com.talroro.jizhang.model.NodeDto
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.StrUtil

object FinderWeixin {
    /**
     * Asset name looked up for the wallet side of each bill; the withdraw methods use it as the
     * source asset, the others as the only asset.
     */
    private val appAssetName = "微信"

    // 攒钱计划-零存整取,(不计收支)0.18元
    fun findBillDtoBillDetail(allLeafNodes: List<NodeDto>): AutoBillDto? {
        //取第一条符合格式且不是微信红包的交易记录
        var lastTxt: String = ""
        // Finds the first node shaped "target,typeAMOUNT元". Example: "商户A,支出12.50元" yields target
        // 商户A, type 支出 and amount "12.50", so billType becomes 1 and amount 12.5.
        var isFinded = false
        val patternString2 = "^([^,]+),([^0-9.]+)([0-9.]+)元$"
        val pattern2 = Regex(patternString2)
        for (leafNodde in allLeafNodes) {
            lastTxt = leafNodde.text.toString()
            // Red-packet lines are skipped here and left to findBillDtoBillDetailHongbao, which
            // keeps only those.
            if (pattern2.containsMatchIn(lastTxt)) {
                if (lastTxt.trim().startsWith("微信红包-")) {
                    continue
                }
                isFinded = true
                // Breaking here leaves lastTxt on the matching text, so the find below cannot
                // return null and the !! holds.
                break
            }
        }
        if (!isFinded) {
            return null
        }

        var matchResult2 = pattern2.find(lastTxt)!!
        var billTarget = matchResult2.groupValues[1]
        var billType = matchResult2.groupValues[2]
        var billAmount = matchResult2.groupValues[3]

        var dto = AutoBillDto()
        dto.billTarget = billTarget
        // Only the first matching line is judged. If its trimmed type is neither 收入 nor 支出, the
        // method returns null without trying later nodes; the sample above has type "(不计收支)" and
        // ends here.
        if (billType.trim() == "收入" || billType.trim() == "支出") {
            //收为2、支为1
            if (billType.trim() == "收入") {
                dto.billType = 2
            } else {
                dto.billType = 1
            }
        } else {
            return null
        }
        dto.amount = StrUtil.safeDouble(billAmount)
        var assetId = AssetDal.searchAssetId(appAssetName)
        if (assetId != null) {
            dto.assetId = assetId
        }
        return dto
    }

    fun findBillDtoBillDetailV2(allLeafNodes: List<NodeDto>): AutoBillDto? {
        // Reads a detail page where a signed amount follows the counterparty node. The result
        // counts only if some node also carries one of the time labels checked below.
        var index = 0
        var isFinded = false
        var isValid = false
        var dto:AutoBillDto? = null
        for (node in allLeafNodes) {
            val text = node.text.toString().trim()
            // The label may sit anywhere in the list, before or after the amount, and matches
            // case-insensitively.
            if(text.contains("支付时间", true)||text.contains("收款时间", true)
                ||text.contains("转账时间", true)||text.contains("到账时间", true)
                ||text.contains("退款时间", true)){
                isValid = true
            }
            if(!isFinded){
                // Matches a bare signed number such as "-12.50" or "+3.00"; only the first usable
                // one is taken.
                var regStr = "^[+-]([0-9.]+)$"
                var reg = Regex(regStr)
                if(reg.containsMatchIn(text)){
                    var matchResult2 = reg.find(text)!!
                    var amount = StrUtil.safeDouble(matchResult2.groupValues[1])
                    // 金额的前一个节点是交易对象
                    val pos = index - 1
                    // An amount in the very first node has no node before it, so it is skipped and
                    // isFinded stays false, letting a later signed amount be used.
                    if(pos >= 0){
                        var target = allLeafNodes[pos].text.toString()
                        dto = AutoBillDto()
                        dto!!.billTarget = target
                        //收为2、支为1
                        if (text.startsWith("-")) {
                            dto!!.billType = 1
                        } else {
                            dto!!.billType = 2
                        }
                        dto!!.remark = dto!!.billTarget
                        dto!!.amount = amount

                        var assetId = AssetDal.searchAssetId(appAssetName)
                        if (assetId != null) {
                            dto!!.assetId = assetId
                        }
                        isFinded = true
                    }
                }
            }
            // index grows after the node is handled, so during the loop it equals the current
            // node's position and index - 1 is the node before it.
            index++
        }
        if(isValid && dto != null){
            return dto
        }else{
            return null
        }
    }

    fun findBillDtoBillDetailWithdraw(allLeafNodes: List<NodeDto>): AutoBillDto? {
        //识别微信提现
        var lastTxt: String = ""
        // Reads a change-withdrawal detail page. It collects the fee, arrival time and withdrawal
        // number from the node after each label, plus the amount and bank from one summary line.
        var serviceCharge:Double = 0.0
        var inMillis = DateTimeUtil.getCurrentTimeMillis()
        var serviceNo:String = ""

        // Example: "零钱提现-到XX银行(1234),1.56元" captures bank name XX银行 and amount "1.56".
        val patternString2 = "^零钱提现-到([^,]+)\\([0-9]+\\),([0-9.]+)元$"
        val pattern2 = Regex(patternString2)
        var dto:AutoBillDto? = null
        var index = 0
        var isFinded = false

        for (node in allLeafNodes) {
            // index grows before the node is handled, so allLeafNodes[index] is the node after the
            // current one; the size checks below stop reads past the end when a label is the last
            // node.
            index++
            lastTxt = node.text.toString()
            //零钱提现-到中信银行(7824),1.56元
            if (pattern2.containsMatchIn(lastTxt)) {
                if (!isFinded) {
                    var matchResult2 = pattern2.find(lastTxt)!!
                    var assetName = matchResult2.groupValues[1]
                    // Trims the bank name so it can match an asset name: "中国XX银行储蓄卡" becomes
                    // "XX银行". Only one suffix is removed.
                    if(assetName.startsWith("中国")){
                        assetName = assetName.removePrefix("中国")
                    }
                    if(assetName.endsWith("储蓄卡")){
                        assetName = assetName.removeSuffix("储蓄卡")
                    }
                    if(assetName.endsWith("信用卡")){
                        assetName = assetName.removeSuffix("信用卡")
                    }
                    var inAmount = matchResult2.groupValues[2]

                    dto = AutoBillDto()
                    dto.billTarget = "微信提现到"+assetName
                    // Type 3 moves money from the wallet asset (fromAssetId) to the bank asset
                    // (toAssetId); each id is set only if its lookup succeeds.
                    dto.billType = 3
                    dto.remark = dto.billTarget
                    dto.amount = StrUtil.safeDouble(inAmount)

                    var assetId = AssetDal.searchAssetId(appAssetName)
                    if (assetId != null) {
                        dto!!.fromAssetId = assetId
                    }
                    assetId = AssetDal.searchAssetId(assetName)
                    if (assetId != null) {
                        dto!!.toAssetId = assetId
                    }
                    isFinded = true
                }
            }
            // The fee is read only when the following node is a currency value such as "¥0.10";
            // otherwise serviceCharge stays 0.0.
            if (lastTxt.trim() == "服务费") {
                if(index < allLeafNodes.size){
                    val nextTxt = allLeafNodes[index].text.toString()
                    var regStr = "^[￥¥]([0-9.]+)$"
                    var reg = Regex(regStr)
                    if(reg.containsMatchIn(nextTxt)){
                        var matchResult2 = reg.find(nextTxt)!!
                        serviceCharge = StrUtil.safeDouble(matchResult2.groupValues[1])
                    }
                }
            }
            if (lastTxt.trim() == "到账时间") {
                if(index < allLeafNodes.size){
                    val nextTxt = allLeafNodes[index].text.toString()
                    var millis = DateTimeUtil.parseDateStringUltra(nextTxt)
                    inMillis = DateTimeUtil.getMillisTimestamp(millis)
                }
            }
            if (lastTxt.trim() == "提现单号") {
                if(index < allLeafNodes.size){
                    serviceNo = allLeafNodes[index].text.toString()
                }
            }
        }
        // Without an 到账时间 label, createTime is the time this method started; billNo stays empty
        // when no 提现单号 label is found.
        if (dto != null) {
            dto.createTime = inMillis
            dto.billNo = serviceNo
            dto.serviceCharge = serviceCharge
            return dto
        } else {
            return null
        }
    }

    fun findBillDtoBillDetailHongbao(allLeafNodes: List<NodeDto>): AutoBillDto? {
        //识别微信红包的交易记录
        var lastTxt: String = ""
        // Handles only summary lines starting with "微信红包-". The first such line fixes target,
        // direction and amount, while the time and trade-number labels may appear anywhere.
        var inMillis = DateTimeUtil.getCurrentTimeMillis()
        var inAmount = ""
        var inTarget = ""
        var dto:AutoBillDto? = null
        var index = 0
        var isFinded = false
        var serviceNo:String = ""

        val patternString2 = "^([^,]+),([^0-9.]+)([0-9.]+)元$"
        val pattern2 = Regex(patternString2)
        for (node in allLeafNodes) {
            index++
            lastTxt = node.text.toString()
            if (pattern2.containsMatchIn(lastTxt)) {
                // Any other line matching the summary shape is skipped with continue. That also
                // skips the label checks below for that node, which is harmless because such a
                // line cannot equal a label.
                if(!lastTxt.startsWith("微信红包-")){
                    continue
                }
                if (!isFinded) {
                    var matchResult2 = pattern2.find(lastTxt)!!
                    inTarget = matchResult2.groupValues[1]
                    var inType = matchResult2.groupValues[2]
                    inAmount = matchResult2.groupValues[3]

                    dto = AutoBillDto()
                    dto.billTarget = inTarget
                    // 收入 means a received red packet (billType 2, category 收红包); any other type
                    // text is treated as sent (billType 1, category 发红包).
                    if (inType.trim() == "收入") {
                        //收为2、支为1
                        dto.billType = 2
                        var categoryId = CategoryDal.searchCategoryId("收红包")
                        if(categoryId != null){
                            dto.categoryId = categoryId
                        }
                    } else {
                        dto.billType = 1
                        var categoryId = CategoryDal.searchCategoryId("发红包")
                        if(categoryId != null){
                            dto.categoryId = categoryId
                        }
                    }
                    dto.remark = dto.billTarget
                    dto.amount = StrUtil.safeDouble(inAmount)

                    var assetId = AssetDal.searchAssetId(appAssetName)
                    if (assetId != null) {
                        dto!!.assetId = assetId
                    }
                    isFinded = true
                }
            }
            // createTime comes from the node after the last 支付时间 or 收款时间 label seen; it defaults
            // to the start time.
            if (lastTxt.trim() == "支付时间"||lastTxt.trim() == "收款时间") {
                if(index < allLeafNodes.size){
                    val nextTxt = allLeafNodes[index].text.toString()
                    var millis = DateTimeUtil.parseDateStringUltra(nextTxt)
                    inMillis = DateTimeUtil.getMillisTimestamp(millis)
                }
            }
            if (lastTxt.trim() == "交易单号") {
                if(index < allLeafNodes.size){
                    serviceNo = allLeafNodes[index].text.toString()
                }
            }
        }
        if (dto != null) {
            dto!!.createTime = inMillis
            dto!!.billNo = serviceNo
            return dto
        } else {
            return null
        }
    }

    fun findBillDetailOtherInfo(allLeafNodes: List<NodeDto>, dto: AutoBillDto) {
        // Fills remark, createTime and billNo on a dto a caller already built, reading the node
        // after each label. It returns nothing and changes only the fields it finds labels for.
        var pos = 0
        var isFinded = false
        for (node in allLeafNodes) {
            pos++
            val keyTxt = node.text?.trim().toString()
            // The remark joins target and goods text as "target-goods" unless both are equal. When
            // both 商品 and 付款备注 appear, the later one wins.
            if (keyTxt == "商品" || keyTxt == "付款备注") {
                if (pos < allLeafNodes.size) {

                    var due = allLeafNodes[pos].text.toString()
                    if(dto.billTarget!=due){
                        dto.remark = "${dto.billTarget}-${due}"
                    }else{
                        dto.remark = "${dto.billTarget}"
                    }
                }
            }
            //2024-07-04 09:20:52 2024年07月04日 04:20:00 2024年07月31 14:00 2024年07月 11日 09:16
            //07-04 09:20:52 07-04 09:20
            when (keyTxt) {
                "支付时间", "退款时间", "转账时间", "到账时间", "收款时间" -> {
                    // A time label sets createTime from the next node. Together with the
                    // date-shaped check below, whichever write comes last in node order decides
                    // the final createTime.
                    if (pos < allLeafNodes.size) {
                        val nextTxt = allLeafNodes[pos].text.toString()
                        var millis = DateTimeUtil.parseDateStringUltra(nextTxt)
                        dto.createTime = DateTimeUtil.getMillisTimestamp(millis)
                    }
                }
            }
            // The first node that itself matches any of DateTimeUtil's three date patterns sets
            // createTime once; later date-shaped nodes are ignored by this check.
            var isMatched1 = DateTimeUtil.regexDate1.containsMatchIn(keyTxt)
            var isMatched2 = DateTimeUtil.regexDate2.containsMatchIn(keyTxt)
            var isMatched3 = DateTimeUtil.regexDate3.containsMatchIn(keyTxt)
            if (isMatched1 || isMatched2 || isMatched3){
                if (!isFinded){
                    var millis = DateTimeUtil.parseDateStringUltra(keyTxt)
                    dto.createTime = DateTimeUtil.getMillisTimestamp(millis)
                    isFinded = true
                }
            }
            when(keyTxt){
                "交易单号","付款单号","退款单号","转账单号" ->{
                    // The last of these number labels in node order provides billNo.
                    if (pos < allLeafNodes.size) {
                        dto.billNo = allLeafNodes[pos].text.toString()
                    }
                }
            }
        }
        // Falls back to the target when no goods or note label set a remark, or when the dto came
        // in with a blank one.
        if(dto.remark.isNullOrBlank()){
            dto.remark = dto.billTarget
        }
    }

    fun findBillDtoHongbaoOut(allLeafNodes: List<NodeDto>): AutoBillDto? {
        // Reads a sent red-packet page. Either a single packet waiting to be claimed or a
        // multi-packet total fixes the amount, whichever appears first.
        var dto: AutoBillDto? = null
        var isFinded = false
        //$ 匹配字符串结尾
        var regStr = "^红包金额([0-9.]+)元，等待对方领取$"
        var reg = Regex(regStr)
        var regStr2 = "^[0-9]+个红包共([0-9.]+)元$"
        var reg2 = Regex(regStr2)
        for (node in allLeafNodes) {
            var lastTxt = node.text.toString()
            //已存入零钱
            if(lastTxt.startsWith("已存入零钱")){
                // Returns null at once when any node says the money went into change, even if an
                // amount was already matched; such pages are left to findBillDtoHongbaoIn.
                return null
            }
            // Example: "红包金额8.88元，等待对方领取" gives amount 8.88.
            if (reg.containsMatchIn(lastTxt)) {
                if (!isFinded) {
                    var matchResult = reg.find(lastTxt)!!
                    var hongbaoOut = matchResult.groupValues[1]
                    dto = hongbaoOutDto(StrUtil.safeDouble(hongbaoOut))
                    isFinded = true
                }
            }
            // Example: "3个红包共20元" gives amount 20.0, the total rather than a per-packet value.
            if (reg2.containsMatchIn(lastTxt)) {
                if (!isFinded) {
                    var matchResult = reg2.find(lastTxt)!!
                    var hongbaoOut = matchResult.groupValues[1]
                    dto = hongbaoOutDto(StrUtil.safeDouble(hongbaoOut))
                    isFinded = true
                }
            }
        }
        if (dto != null) {
            return dto
        } else {
            return null
        }
    }

    /**
     * Builds the expense dto shared by both sent-packet patterns, timed now, on the wallet asset
     * and under category 发红包 when they are found.
     */
    private fun hongbaoOutDto(amount: Double): AutoBillDto {
        val dto = AutoBillDto()
        dto.billTarget = "微信发红包"
        dto.billType = 1
        dto.amount = amount
        dto.remark = dto.billTarget
        dto.createTime = DateTimeUtil.getCurrentTimeMillis()

        var assetId = AssetDal.searchAssetId(appAssetName)
        if (assetId != null) {
            dto.assetId = assetId
        }
        var categoryId = CategoryDal.searchCategoryId("发红包")
        if(categoryId != null){
            dto.categoryId = categoryId
        }
        return dto
    }

    fun findBillDtoHongbaoIn(allLeafNodes: List<NodeDto>): AutoBillDto? {
        // Reads a received red-packet page. It returns a dto only when a node starts with 已存入零钱
        // and a "sender的红包" node was seen.
        var dto: AutoBillDto? = null
        var isFinded = false
        var isNeedAdd = false
        var regStr = "^([^,]+)的红包$"
        var reg = Regex(regStr)
        var regStr2 = "^([0-9.]+)$"
        var reg2 = Regex(regStr2)
        var sender:String = ""
        var amount:Double = 0.00
        for (node in allLeafNodes) {
            var lastTxt = node.text.toString()
            //已存入零钱
            if(lastTxt.startsWith("已存入零钱")){
                // This marker may appear before or after the other nodes, since it is only checked
                // after the loop.
                isNeedAdd = true
            }
            // Each matching sender line builds a fresh dto, so the last one in node order is
            // returned. For example, "张三的红包" gives target "微信收到张三的红包".
            if (reg.containsMatchIn(lastTxt)) {
                var matchResult = reg.find(lastTxt)!!
                sender = matchResult.groupValues[1]
                dto = AutoBillDto()
                dto!!.billTarget = "微信收到"+sender+"的红包"
                dto!!.billType = 2
                dto!!.remark = dto!!.billTarget
                dto!!.createTime = DateTimeUtil.getCurrentTimeMillis()

                var assetId = AssetDal.searchAssetId(appAssetName)
                if (assetId != null) {
                    dto!!.assetId = assetId
                }
                var categoryId = CategoryDal.searchCategoryId("收红包")
                if(categoryId != null){
                    dto!!.categoryId = categoryId
                }
            }
            // The amount is the first node that is a bare unsigned number such as "6.66"; if none
            // appears, the dto keeps 0.0.
            if (reg2.containsMatchIn(lastTxt)) {
                if (!isFinded) {
                    var matchResult = reg2.find(lastTxt)!!
                    var hongbaoIn = matchResult.groupValues[1]
                    amount = StrUtil.safeDouble(hongbaoIn)
                    isFinded = true
                }
            }
        }
        if (isNeedAdd && dto != null) {
            dto!!.amount = amount
            return dto
        } else {
            return null
        }
    }

    fun findBillDtoTransferOut(allLeafNodes: List<NodeDto>): AutoBillDto? {
        // Reads an outgoing transfer page. The last "待…收款" or "待…确认收款" line names the receiver,
        // and the first currency value is the amount. No completion marker is required.
        var isFinded = false
        //$ 匹配字符串结尾
        var regStr = "^待([^,你(确认)]+)(确认)?收款$"
        var reg = Regex(regStr)
        var regStr2 = "^[￥¥]([0-9.]+)$"
        var reg2 = Regex(regStr2)
        var dto: AutoBillDto? = null
        var amount = 0.00
        for (node in allLeafNodes) {
            var lastTxt = node.text.toString()
            // Example: "待李四收款" gives receiver 李四 and target "微信转账给李四".
            if (reg.containsMatchIn(lastTxt)) {
                var matchResult = reg.find(lastTxt)!!
                var receiver = matchResult.groupValues[1]
                // lastTxt is replaced with the built target, so the amount check below tests that
                // text and not the node itself.
                lastTxt = "微信转账给"+receiver
                dto = AutoBillDto()
                dto.billTarget = lastTxt
                dto.billType = 1
                dto.remark = dto.billTarget
                dto.createTime = DateTimeUtil.getCurrentTimeMillis()

                var assetId = AssetDal.searchAssetId(appAssetName)
                if (assetId != null) {
                    dto.assetId = assetId
                }
            }
            if (reg2.containsMatchIn(lastTxt)) {
                if (!isFinded) {
                    var matchResult = reg2.find(lastTxt)!!
                    var transferOut = matchResult.groupValues[1]
                    amount = StrUtil.safeDouble(transferOut)
                    isFinded = true
                }
            }
        }
        // With no currency node, the returned transfer keeps amount 0.0.
        if (dto != null) {
            dto!!.amount = amount
            return dto
        } else {
            return null
        }
    }

    fun findBillDtoTransferIn(allLeafNodes: List<NodeDto>): AutoBillDto? {
        // Reads an incoming transfer page. The first currency value builds the dto, and it is
        // returned only if some node starts with 你已收款.
        var dto: AutoBillDto? = null
        var isFinded = false
        var isNeedAdd = false
        var regStr = "^[￥¥]([0-9.]+)$"
        var reg = Regex(regStr)
        var inAmount = 0.00
        var inMillis = DateTimeUtil.getCurrentTimeMillis()
        var pos = 0
        for (node in allLeafNodes) {
            pos++
            var lastTxt = node.text.toString()
            if(lastTxt.trim().startsWith("你已收款")){
                isNeedAdd = true
            }
            if (reg.containsMatchIn(lastTxt)) {
                if (!isFinded) {
                    var matchResult = reg.find(lastTxt)!!
                    var transferIn = matchResult.groupValues[1]
                    inAmount = StrUtil.safeDouble(transferIn)
                    dto = AutoBillDto()
                    dto!!.billTarget = "微信收到转账"
                    dto!!.billType = 2
                    dto!!.remark = dto!!.billTarget
                    dto!!.amount = inAmount
                    var assetId = AssetDal.searchAssetId(appAssetName)
                    if (assetId != null) {
                        dto!!.assetId = assetId
                    }
                    isFinded = true
                }
            }
            // createTime comes from the node after the last 收款时间 label; it defaults to the time
            // this method started.
            if (lastTxt.trim() == "收款时间") {
                if(pos < allLeafNodes.size){
                    lastTxt = allLeafNodes[pos].text.toString()
                    var millis = DateTimeUtil.parseDateStringUltra(lastTxt)
                    inMillis = DateTimeUtil.getMillisTimestamp(millis)
                }
            }
        }
        if (isNeedAdd && dto != null) {
            dto!!.createTime = inMillis
            return dto
        } else {
            return null
        }
    }

    fun findBillDtoWithdraw(allLeafNodes: List<NodeDto>): AutoBillDto? {
        //提现金额  到账银行卡,1式3 零钱(￥):￥37.80 转入中信银行,390(￥):￥1,540.45
        var regStrAmount = "^提现金额,[￥¥]([0-9.,]+)$"
        // Matches label and value as one comma-joined node, such as "提现金额,¥1,540.45". Thousands
        // separators are allowed in the amount and removed before parsing.
        var regAmount = Regex(regStrAmount)
        var regStrAsset = "^到账银行卡,([^,]+) [^,]+$"
        // The bank name is the text before the last space, so "到账银行卡,XX银行 尾号1234" yields XX银行. The
        // name cannot contain a comma.
        var regAsset = Regex(regStrAsset)
        var regStrFee = "^服务费,[￥¥]([0-9.]+)$"
        var regFee = Regex(regStrFee)

        var withdrawAmount:Double = 0.0
        var serviceCharge:Double = 0.0
        var isStart = false
        var isFinished = false

        var dto: AutoBillDto? = null
        for (node in allLeafNodes) {
            var lastTxt = node.text.toString()
            // Both the start marker 发起提现申请 and the success marker 到账成功 must appear somewhere for a
            // result.
            if (lastTxt.startsWith("发起提现申请")) {
                isStart = true
            }
            if (lastTxt.startsWith("到账成功")) {
                isFinished = true
            }
            if(regAmount.containsMatchIn(lastTxt)){
                var matchResult = regAmount.find(lastTxt)!!
                var inAmount = matchResult.groupValues[1]
                // Example: "1,540.45" becomes "1540.45" and then 1540.45.
                withdrawAmount = StrUtil.safeDouble(inAmount.replace(",", ""))
            }
            if(regAsset.containsMatchIn(lastTxt)){
                var matchResult = regAsset.find(lastTxt)!!
                var assetName = matchResult.groupValues[1]
                if(assetName.startsWith("中国")){
                    assetName = assetName.removePrefix("中国")
                }
                if(assetName.endsWith("储蓄卡")){
                    assetName = assetName.removeSuffix("储蓄卡")
                }
                if(assetName.endsWith("信用卡")){
                    assetName = assetName.removeSuffix("信用卡")
                }
                // Each matching bank line rebuilds the dto, so the last one wins; amount and fee
                // are applied only after the loop.
                dto = AutoBillDto()
                dto!!.billTarget = "微信提现到"+assetName
                dto!!.billType = 3
                dto!!.remark = dto!!.billTarget
                dto!!.createTime = DateTimeUtil.getCurrentTimeMillis()

                var assetFromId = AssetDal.searchAssetId(appAssetName)
                if (assetFromId != null) {
                    dto!!.fromAssetId = assetFromId
                }
                var assetToId = AssetDal.searchAssetId(assetName)
                if (assetToId != null) {
                    dto!!.toAssetId = assetToId
                }
            }
            if(regFee.containsMatchIn(lastTxt)){
                var matchResult = regFee.find(lastTxt)!!
                var inAmount = matchResult.groupValues[1]
                serviceCharge = StrUtil.safeDouble(inAmount)
            }
        }
        if (isStart && isFinished&&dto!=null) {
            // The recorded amount includes the fee: a withdrawal of 100.00 with fee 0.10 gives
            // amount 100.1 and serviceCharge 0.1. The last matching amount and fee lines are the
            // ones used.
            dto!!.amount = withdrawAmount + serviceCharge
            dto!!.serviceCharge = serviceCharge
            return dto
        } else {
            return null
        }
    }

    fun findBillDtoScan(allLeafNodes: List<NodeDto>): AutoBillDto? {
        // Reads a scan-to-pay result page. The first currency value with a node before it gives
        // the payee and the amount.
        var regStrAmount = "^[￥¥]([0-9.]+)$"
        var regAmount = Regex(regStrAmount)
        var dto: AutoBillDto? = null
        var isFinded = false
        var isNeedAdd = false
        var index = 0
        for (node in allLeafNodes) {
            var lastTxt = node.text.toString().trim()
            // The success check ignores case and accepts the Chinese or the English text anywhere
            // in a node.
            if(lastTxt.contains("支付成功", true)||lastTxt.contains("Payment successful", true)){
                isNeedAdd = true
            }
            if(!isFinded){
                if(regAmount.containsMatchIn(lastTxt)){
                    var matchResult = regAmount.find(lastTxt)!!
                    var billAmount = matchResult.groupValues[1]
                    // 金额的前一个节点是收款方
                    val pos = index - 1
                    // A currency value in the first node has no payee before it and is skipped, so
                    // a later value can still be used.
                    if(pos >= 0){
                        var target = allLeafNodes[pos].text.toString()
                        dto = AutoBillDto()
                        dto!!.billTarget = target
                        // Scan payments are always recorded as expenses (billType 1), timed now.
                        dto!!.billType = 1
                        dto!!.remark = dto!!.billTarget
                        dto!!.createTime = DateTimeUtil.getCurrentTimeMillis()
                        dto!!.amount = StrUtil.safeDouble(billAmount)

                        var assetId = AssetDal.searchAssetId(appAssetName)
                        if (assetId != null) {
                            dto!!.assetId = assetId
                        }
                        isFinded = true
                    }
                }
            }
            index++
        }
        // Without a success marker the payment is not reported, even though a dto was built.
        if (isNeedAdd && dto != null) {
            return dto
        } else {
            return null
        }
    }
}
