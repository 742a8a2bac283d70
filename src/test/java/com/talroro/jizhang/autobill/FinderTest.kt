/*
 * Checks how each Finder object turns a list of leaf texts, one NodeDto per text, into an
 * AutoBillDto. Each result is compared on type, amount and target, and where the page carries
 * them, on asset and category ids, remark, creation time and bill number. Each null case shows a
 * text that a page must contain before that finder returns a bill. setUp resets Harness, logs in
 * user 9 and inserts six named assets and two red-packet categories, so the ids a finder resolves
 * by name can be compared with these objects. In these cases spending comes out as billType 1,
 * income as 2 and withdrawals as 3.
 */
package com.talroro.jizhang.autobill

import com.talroro.jizhang.Harness
import com.talroro.jizhang.dal.AssetDal
import com.talroro.jizhang.dal.CategoryDal
import com.talroro.jizhang.dal.UserDal
import com.talroro.jizhang.entity.Asset
import com.talroro.jizhang.entity.Category
import com.talroro.jizhang.entity.User
import com.talroro.jizhang.model.AutoBillDto
import com.talroro.jizhang.model.NodeDto
import com.talroro.jizhang.service.FinderAlipay
import com.talroro.jizhang.service.FinderIdleFish
import com.talroro.jizhang.service.FinderJdJrapp
import com.talroro.jizhang.service.FinderJingdong
import com.talroro.jizhang.service.FinderMeiTake
import com.talroro.jizhang.service.FinderMeituan
import com.talroro.jizhang.service.FinderTaobao
import com.talroro.jizhang.service.FinderTmall
import com.talroro.jizhang.service.FinderUnionpay
import com.talroro.jizhang.service.FinderWeixin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat

/** The parsing rules of each Finder, on the leaf texts the accessibility service hands them. */
@RunWith(RobolectricTestRunner::class)
class FinderTest {
    /**
     * id() reads the ids off these same objects, so an asserted asset id is exactly the row setUp
     * inserts; bank and wallet texts on the pages resolve to these names.
     */
    private val assets = listOf("微信", "支付宝", "京东金融", "工商银行", "招商银行", "建设银行").associateWith { Asset(name = it, userId = 9) }
    private val redOut = Category(name = "发红包", userId = 9)
    /**
     * Only redIn has type 2; the red-packet cases below expect redIn for money received and redOut
     * for money sent.
     */
    private val redIn = Category(name = "收红包", userId = 9, type = 2)

    @Before
    fun setUp() {
        Harness.reset()
        // User 9 matches the userId on every asset and category inserted below.
        UserDal.loginUser = User(id = 9)
        Harness.onBackground {
            AssetDal.insert(assets.values.toList(), skipLog = true)
            CategoryDal.insert(listOf(redOut, redIn), skipLog = true)
        }
    }

    /**
     * One NodeDto per text, kept in the given order.
     */
    private fun n(vararg texts: String) = texts.map { NodeDto(it) }.toMutableList()
    private fun id(asset: String) = assets.getValue(asset).id
    /**
     * Parses in the JVM's default time zone and returns epoch millis to compare with createTime.
     */
    private fun at(time: String) = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time)!!.time

    /** Type, amount and target: what every recognised bill carries. */
    private fun bill(d: AutoBillDto?) = d!!.run { listOf(billType, amount, billTarget) }

    @Test
    fun weixin() {
        val pay = FinderWeixin.findBillDtoBillDetail(n("星巴克,支出32.50元"))
        // The target is the text before the comma and the asset is 微信; 支出 gives type 1, and 收入
        // gives type 2 in the next line.
        assertEquals(listOf(1, 32.5, "星巴克", id("微信")), bill(pay) + pay!!.assetId)
        // The red-packet node yields nothing for this method, so the bill comes from the second
        // node.
        assertEquals(listOf(2, 3.0, "美团"), bill(FinderWeixin.findBillDtoBillDetail(n("微信红包-张三,支出5.00元", "美团,收入3.00元"))))
        // Entries marked (不计收支) produce no bill.
        assertNull(FinderWeixin.findBillDtoBillDetail(n("攒钱计划-零存整取,(不计收支)0.18元")))

        // V2 takes the type from the sign of the amount and needs a time label such as 支付时间 or
        // 收款时间; without one it returns null.
        assertEquals(listOf(1, 25.0, "商户A"), bill(FinderWeixin.findBillDtoBillDetailV2(n("商户A", "-25.00", "支付时间"))))
        assertEquals(2, FinderWeixin.findBillDtoBillDetailV2(n("商户A", "+25.00", "收款时间"))!!.billType)
        assertNull(FinderWeixin.findBillDtoBillDetailV2(n("商户A", "-25.00")))

        // Fills the existing dto in place: the product after 商品 joins the target in the remark,
        // and the texts after 支付时间 and 交易单号 become createTime and billNo.
        FinderWeixin.findBillDetailOtherInfo(n("商品", "拿铁", "支付时间", "2024-07-04 09:20:52", "交易单号", "42"), pay)
        assertEquals(listOf("星巴克-拿铁", at("2024-07-04 09:20:52"), "42"), listOf(pay.remark, pay.createTime, pay.billNo))

        // The bank in 中国工商银行储蓄卡(7824) resolves to the 工商银行 asset, and the ¥0.10 after 服务费 becomes
        // serviceCharge, kept out of the 1.56 amount.
        val withdraw = FinderWeixin.findBillDtoBillDetailWithdraw(
            n("零钱提现-到中国工商银行储蓄卡(7824),1.56元", "服务费", "¥0.10", "到账时间", "2024-07-05 10:00:00", "提现单号", "W9"))!!
        assertEquals(listOf(3, 1.56, "微信提现到工商银行", id("微信"), id("工商银行"), 0.1, at("2024-07-05 10:00:00"), "W9"),
            bill(withdraw) + listOf(withdraw.fromAssetId, withdraw.toAssetId, withdraw.serviceCharge, withdraw.createTime, withdraw.billNo))

        val redPacket = FinderWeixin.findBillDtoBillDetailHongbao(n("微信红包-张三,收入8.88元", "收款时间", "2024-07-05 10:00:00", "交易单号", "H1"))!!
        // 收入 picks the redIn category, and 支出 in the next line picks redOut.
        assertEquals(listOf(2, 8.88, "微信红包-张三", redIn.id, "H1"), bill(redPacket) + listOf(redPacket.categoryId, redPacket.billNo))
        assertEquals(redOut.id, FinderWeixin.findBillDtoBillDetailHongbao(n("微信红包-李四,支出6.00元"))!!.categoryId)

        assertEquals(listOf(1, 6.66, "微信发红包", redOut.id), FinderWeixin.findBillDtoHongbaoOut(n("红包金额6.66元，等待对方领取")).let { bill(it) + it!!.categoryId })
        // For several packets the total after 共 is the amount: 3 packets, 30.00.
        assertEquals(30.0, FinderWeixin.findBillDtoHongbaoOut(n("3个红包共30.00元"))!!.amount, 0.0)
        // A page that also shows 已存入零钱 is not taken as a sent packet.
        assertNull(FinderWeixin.findBillDtoHongbaoOut(n("已存入零钱", "红包金额6.66元，等待对方领取")))

        // The name before 的红包 builds the target; without the 已存入零钱 line, the next call returns
        // null.
        assertEquals(listOf(2, 8.88, "微信收到张三的红包", redIn.id), FinderWeixin.findBillDtoHongbaoIn(n("张三的红包", "8.88", "已存入零钱，可直接消费")).let { bill(it) + it!!.categoryId })
        assertNull(FinderWeixin.findBillDtoHongbaoIn(n("张三的红包", "8.88")))

        // The payee comes from 待…确认收款, while 待你收款 gives null.
        assertEquals(listOf(1, 100.0, "微信转账给张三"), bill(FinderWeixin.findBillDtoTransferOut(n("待张三确认收款", "￥100.00"))))
        assertNull(FinderWeixin.findBillDtoTransferOut(n("待你收款", "￥100.00")))

        val transferIn = FinderWeixin.findBillDtoTransferIn(n("￥50.00", "你已收款", "收款时间", "2024-07-05 10:00:00"))!!
        assertEquals(listOf(2, 50.0, "微信收到转账", at("2024-07-05 10:00:00")), bill(transferIn) + transferIn.createTime)
        // A pending 待收款 gives no bill; 你已收款 above does.
        assertNull(FinderWeixin.findBillDtoTransferIn(n("￥50.00", "待收款")))

        val cashOut = n("发起提现申请", "提现金额,¥37.80", "到账银行卡,招商银行 尾号1234", "服务费,¥0.10", "到账成功")
        val toBank = FinderWeixin.findBillDtoWithdraw(cashOut)!!
        // Here the charge is added into the amount: 37.80 + 0.10 = 37.9. The card text 招商银行 尾号1234
        // resolves to 招商银行.
        assertEquals(listOf(3, 37.9, "微信提现到招商银行", id("招商银行"), 0.1), bill(toBank) + listOf(toBank.toAssetId, toBank.serviceCharge))
        // Without the final 到账成功 node there is no bill.
        assertNull(FinderWeixin.findBillDtoWithdraw(cashOut.dropLast(1)))

        assertEquals(listOf(1, 12.0, "便利店"), bill(FinderWeixin.findBillDtoScan(n("扫码付款", "便利店", "￥12.00", "支付成功"))))
        // Without 扫码付款 and 支付成功 there is no bill.
        assertNull(FinderWeixin.findBillDtoScan(n("便利店", "￥12.00")))
    }

    @Test
    fun alipay() {
        val detail = FinderAlipay.findBillDtoBillDetail(n("肯德基", "支出25.00元", "账单详情", "商品说明", "全家桶", "创建时间2024-07-04 10:00:00"))!!
        val time = at("2024-07-04 10:00:00")
        // With no order number on the page, billNo is target, amount and createTime run together:
        // 肯德基 + 25.0 + the millis.
        assertEquals(listOf(1, 25.0, "肯德基", "肯德基 - 全家桶", id("支付宝"), time, "肯德基25.0$time"),
            bill(detail) + listOf(detail.remark, detail.assetId, detail.createTime, detail.billNo))
        // 红包说明 turns a 收入 detail into a received red packet named after the counterpart.
        assertEquals(listOf(2, 8.0, "支付宝收到张三的红包", redIn.id),
            FinderAlipay.findBillDtoBillDetail(n("张三", "收入8.00元", "账单详情", "红包说明")).let { bill(it) + it!!.categoryId })
        // A 收入 row that shows 还款成功 still comes out as type 1.
        assertEquals(1, FinderAlipay.findBillDtoBillDetail(n("信用卡", "收入100.00元", "账单详情", "还款成功"))!!.billType)
        // An unreadable amount still returns a dto, with amount 0.0 and a non-blank errorMsg,
        // rather than null.
        FinderAlipay.findBillDtoBillDetail(n("某人", "转账NaN元", "账单详情"))!!.run { assertTrue(amount == 0.0 && errorMsg.isNotBlank()) }
        // A detail page containing 提现到 gives null here.
        assertNull(FinderAlipay.findBillDtoBillDetail(n("余额", "支出25.00元", "账单详情", "提现到")))

        // Full-width brackets around the card tail also resolve: 建设银行信用卡（7222） becomes 建设银行.
        val withdrawDetail = FinderAlipay.findBillDtoBillDetailWithdraw(n("建设银行信用卡（7222）", "10399.01元", "交易成功"))!!
        assertEquals(listOf(3, 10399.01, "支付宝提现到建设银行", id("支付宝"), id("建设银行")),
            bill(withdrawDetail) + listOf(withdrawDetail.fromAssetId, withdrawDetail.toAssetId))

        assertEquals(listOf(1, 88.0, "支付宝转账给李四"), bill(FinderAlipay.findBillDtoTransferOut(n("转账成功", "88.00", "收款方", "李四"))))
        // Without the 收款方 label and the payee after it there is no bill.
        assertNull(FinderAlipay.findBillDtoTransferOut(n("转账成功", "88.00")))

        val redOutBill = FinderAlipay.findBillDtoHongbaoOut(n("红包金额321.00元，等待对方领取", "红包编号：2024122817"))!!
        assertEquals(listOf(1, 321.0, "支付宝发红包", redOut.id, "2024122817"), bill(redOutBill) + listOf(redOutBill.categoryId, redOutBill.billNo))
        assertEquals(5.0, FinderAlipay.findBillDtoHongbaoOut(n("2人已领取，共5.0元"))!!.amount, 0.0)

        assertEquals(listOf(2, 0.01, "支付宝收到瞿XX的红包"), bill(FinderAlipay.findBillDtoHongbaoIn(n("领取成功，已存入余额", "0.01", "元", "头像", "瞿XX"))))
        // Without 领取成功，已存入余额 the same nodes are not a received packet.
        assertNull(FinderAlipay.findBillDtoHongbaoIn(n("0.01", "元", "头像", "瞿XX")))

        val withdraw = FinderAlipay.findBillDtoWithdraw(n("提现成功", "到账银行卡", "建设银行信用卡(7222)", "提现金额", "¥100.00", "服务费", "¥0.10"))!!
        // As with WeChat, 100.00 + 0.10 = 100.1 with serviceCharge 0.1; the next line shows that
        // without 提现成功 it returns null.
        assertEquals(listOf(3, 100.1, "支付宝提现到建设银行", 0.1), bill(withdraw) + withdraw.serviceCharge)
        assertNull(FinderAlipay.findBillDtoWithdraw(n("到账银行卡", "建设银行信用卡(7222)", "提现金额", "¥100.00")))

        assertEquals(listOf(1, 0.01, "商户店铺"), bill(FinderAlipay.findBillDtoScan(n("支付成功", "完成", "商户店铺", "￥0.01"))))
        // An amount attached to 支付成功 wins over the ￥0.01 node and gives 12.0; the next line shows
        // that without 完成 it returns null.
        assertEquals(12.0, FinderAlipay.findBillDtoScan(n("支付成功12.00", "完成", "店", "￥0.01"))!!.amount, 0.0)
        assertNull(FinderAlipay.findBillDtoScan(n("支付成功", "店", "￥0.01")))
    }

    @Test
    fun unionpay() {
        val detail = FinderUnionpay.findBillDtoBillDetail(n("账单详情", "便利店", "-￥23.33", "交易成功", "付款方式", "中国工商银行储蓄卡 [1234]",
            "订单时间", "2023年07月10日 20:50:08", "订单编号", "U1"))!!
        // 2023年07月10日 20:50:08 is read as the same instant as at("2023-07-10 20:50:08"), and
        // 中国工商银行储蓄卡 [1234] resolves to 工商银行.
        assertEquals(listOf(1, 23.33, "便利店", id("工商银行"), at("2023-07-10 20:50:08"), "U1"),
            bill(detail) + listOf(detail.assetId, detail.createTime, detail.billNo))
        // Cut off after the amount, the detail page gives null.
        assertNull(FinderUnionpay.findBillDtoBillDetail(n("账单详情", "便利店", "-￥23.33")))

        // Without 转账详情 there is no bill; with it the target comes out as 云闪付转账.
        assertEquals(listOf(1, 23.33, "云闪付转账"), bill(FinderUnionpay.findBillDtoTransferOut(n("转账成功", "转账详情", "￥23.33"))))
        assertNull(FinderUnionpay.findBillDtoTransferOut(n("转账成功", "￥23.33")))

        val scan = FinderUnionpay.findBillDtoScan(n("支付成功", "￥9.90", "订单信息", "便利店", "付款方式", "招商银行", "完成"))!!
        // The merchant after 订单信息 becomes the target and the bank after 付款方式 the asset; with
        // neither, the target is 云闪付扫码付款, and without 完成 the result is null.
        assertEquals(listOf(1, 9.9, "便利店", id("招商银行")), bill(scan) + scan.assetId)
        assertEquals("云闪付扫码付款", FinderUnionpay.findBillDtoScan(n("支付成功", "￥9.90", "完成"))!!.billTarget)
        assertNull(FinderUnionpay.findBillDtoScan(n("支付成功", "￥9.90")))
    }

    @Test
    fun jdJrapp() {
        val scan = FinderJdJrapp.findBillDtoScan(n("超市", "25.00元", "支付成功", "完成"))!!
        // The merchant before the amount is joined to 京东金融扫码付款 and the asset is 京东金融; with no
        // merchant the bare prefix is left, and without 完成 the result is null.
        assertEquals(listOf(1, 25.0, "京东金融扫码付款-超市", id("京东金融")), bill(scan) + scan.assetId)
        assertEquals("京东金融扫码付款", FinderJdJrapp.findBillDtoScan(n("25.00元", "支付成功", "完成"))!!.billTarget)
        assertNull(FinderJdJrapp.findBillDtoScan(n("超市", "25.00元", "支付成功")))

        val page = n("账单详情", "商户", "-18.50", "交易说明", "早餐", "支付方式", "中国工商银行储蓄卡(1234)", "创建时间", "2024-07-04 09:20:52", "订单编号", "J1")
        val detail = FinderJdJrapp.findBillDtoBillDetail(page)!!
        // The target is the note after 交易说明, not the merchant; dropping the leading 账单详情 node
        // gives null.
        assertEquals(listOf(1, 18.5, "早餐", id("工商银行"), at("2024-07-04 09:20:52"), "J1"),
            bill(detail) + listOf(detail.assetId, detail.createTime, detail.billNo))
        assertNull(FinderJdJrapp.findBillDtoBillDetail(page.drop(1).toMutableList()))
    }

    @Test
    fun jingdong() {
        // Needs 付款成功; 实付 alone gives null.
        assertEquals(listOf(1, 12.3, "京东购物"), bill(FinderJingdong.findBillDto(n("付款成功", "实付 12.30元"))))
        assertNull(FinderJingdong.findBillDto(n("实付 12.30元")))

        val detail = FinderJingdong.findBillDtoBillDetail(n("商品A", "-9.90", "支付方式", "招商银行储蓄卡(1234)", "订单编号", "JD1", "创建时间", "2024-07-04 09:20:52"))!!
        assertEquals(listOf(1, 9.9, "商品A", "商品A", id("招商银行"), "JD1", at("2024-07-04 09:20:52")),
            bill(detail) + listOf(detail.remark, detail.assetId, detail.billNo, detail.createTime))
        val refund = FinderJingdong.findBillDtoBillDetail(n("商品B", "+9.90", "退款成功", "退款至", "工商银行储蓄卡", "订单编号", "JD2"))!!
        // A + amount with 退款成功 is income: the remark gains " - 退款" and the asset is the card after
        // 退款至.
        assertEquals(listOf(2, 9.9, "商品B", "商品B - 退款", id("工商银行")), bill(refund) + listOf(refund.remark, refund.assetId))
        assertNull(FinderJingdong.findBillDtoBillDetail(n("商品A", "-9.90")))
    }

    @Test
    fun taobao() {
        val order = FinderTaobao.findBillDto(n("实付款", "￥3.00", "订单编号", "T1", "下单时间", "2024-07-04 09:20:52"))!!
        assertEquals(listOf(1, 3.0, "淘宝购物", id("支付宝"), "T1", at("2024-07-04 09:20:52")),
            bill(order) + listOf(order.assetId, order.billNo, order.createTime))
        // Without the order number and time after the amount, the order page gives null.
        assertNull(FinderTaobao.findBillDto(n("实付款", "￥3.00")))
    }

    @Test
    fun tmall() {
        val order = FinderTmall.findBillDto(n("实付款", "¥5.00"))!!
        assertEquals(listOf(1, 5.0, "天猫购物", id("支付宝")), bill(order) + order.assetId)
        // The label must be exactly 实付款; 商品实付款 does not match.
        assertNull(FinderTmall.findBillDto(n("商品实付款", "¥5.00")))
    }

    @Test
    fun idleFish() {
        val order = FinderIdleFish.findBillDto(n("实付款(在担保账户中) ¥12.50"))!!
        assertEquals(listOf(1, 12.5, "闲鱼购物", id("支付宝")), bill(order) + order.assetId)
        // Without the 在担保账户中 wording there is no bill.
        assertNull(FinderIdleFish.findBillDto(n("实付款 ¥12.50")))
    }

    @Test
    fun meituan() {
        assertEquals(listOf(1, 3.5, "美团"), bill(FinderMeituan.findBillDto(n("支付成功 ￥3.5"))))
        // A bare number with no ￥ sign gives null.
        assertNull(FinderMeituan.findBillDto(n("支付成功 3.5")))
    }

    @Test
    fun meiTake() {
        assertEquals(listOf(1, 23.5, "美团外卖"), bill(FinderMeiTake.findBillDto(n("支付成功 ¥23.5"))))
        // With no amount after 支付成功 there is no bill.
        assertNull(FinderMeiTake.findBillDto(n("支付成功")))
    }
}
