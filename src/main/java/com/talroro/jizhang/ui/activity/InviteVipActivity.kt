/*
 * Sells a lifetime VIP at the invite price to the logged-in user, who must supply an invite code
 * and pay through Alipay or WeChat. onCreate reads the pricing DTO from the intent's "json" extra
 * and fills the screen. A buy click asks the server through CallUtil to create an order, and the
 * callback stores the returned DTO and launches the matching payment SDK. Alipay reports back
 * through mHandler, while WeChat reports through a UserWxPaySuccessEvent on EventBus. Both paths
 * then poll the order status, refetch and persist the user, and post UserInfoUpdateEvent, which
 * this activity also receives to redraw its header.
 */
package com.talroro.jizhang.ui.activity

import android.annotation.SuppressLint
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import com.alipay.sdk.app.PayTask
import com.talroro.jizhang.R
import com.talroro.jizhang.api.CallUtil
import com.talroro.jizhang.dal.UserDal
import com.talroro.jizhang.databinding.ActivityInviteVipBinding
import com.talroro.jizhang.event.UserInfoUpdateEvent
import com.talroro.jizhang.event.UserWxPaySuccessEvent
import com.talroro.jizhang.model.AlipayDto
import com.talroro.jizhang.model.JoinVipInfoDto
import com.talroro.jizhang.model.PayResult
import com.talroro.jizhang.model.WechatPayDto
import com.talroro.jizhang.ui.activity.base.BaseActivity
import com.talroro.jizhang.util.ActivityUtil
import com.talroro.jizhang.util.DataUtil
import com.talroro.jizhang.util.JsonUtil
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.util.StrUtil
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class InviteVipActivity : BaseActivity() {
    private lateinit var bing: ActivityInviteVipBinding
    private lateinit var joinVipInfoDto: JoinVipInfoDto

    private var payChannelOption = 0                    // 支付渠道，0=支付宝，1=微信
    private val SDK_PAY_FLAG = 1
    private val SDK_AUTH_FLAG = 2

    /**
     * Stored by onWxPay and read back by onUserWxPaySuccess, so the WeChat success event must only
     * follow a successful order creation.
     */
    private var wechatPayDto: WechatPayDto? = null
    private val requireWechatPayDto: WechatPayDto
        get() = wechatPayDto!!
    private var alipayPayDto: AlipayDto? = null
    private val requireAlipayPayDto: AlipayDto
        get() = alipayPayDto!!

    private lateinit var wxApi: IWXAPI

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so handleMessage can touch views and show toasts.
     */
    private val mHandler: Handler = object : Handler() {

        override fun handleMessage(msg: Message) {

            when (msg.what) {

                SDK_PAY_FLAG -> {
                    @Suppress("UNCHECKED_CAST")
                    val payResult = msg.obj as Map<String?, String?>
                    val payResult2 = PayResult(payResult)
                    // 9000 表示支付成功
                    val resultStatus = payResult2.resultStatus
                    if (TextUtils.equals(resultStatus, "9000")) {
                        this@InviteVipActivity.onAliPaySuccess()
                    } else {
                        MisUtil.showToast("用户取消支付")
                    }
                }

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        EventBus.getDefault().register(this)

        // The activity requires the "json" extra; if either the extras or that string is missing,
        // the !! throws and the screen never opens.
        val bundle = intent.extras!!
        joinVipInfoDto = JsonUtil.transformToJoinVipInfoDto(bundle.getString("json")!!)

        bing = ActivityInviteVipBinding.inflate(layoutInflater)
        setContentView(bing.root)

        // The final true asks the WeChat SDK to verify the app signature.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true)

        setupUI()
        bind()
        bindActions()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every return to the foreground, including when the user comes back from an
        // external payment app.
        CallUtil.refreshVipOrderStatusIfNeed()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @SuppressLint("SetTextI18n")
    private fun setupUI() {
        bing.toolbar.title = "邀请入会"
        setSupportActionBar(bing.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The strike-through flag is ORed in so that the view's existing paint flags stay set; the
        // crossed-out text is the lifetime price.
        bing.priceTitleView.paint.flags = bing.priceTitleView.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    @SuppressLint("SetTextI18n")
    private fun bind() {

        updateUserUI()

        var priceTitle = " 永久VIP："
        priceTitle += StrUtil.doubleOrIntFormat(joinVipInfoDto.priceLifetime)
        priceTitle += "元 "
        bing.priceTitleView.text = priceTitle

        var savingPrice = joinVipInfoDto.priceLifetime
        savingPrice -= joinVipInfoDto.priceInvite
        // toInt truncates rather than rounds; for example 198.0 - 128.5 = 69.5 shows as "省69元".
        val savingValue = savingPrice.toInt()
        val savingTitle = "（省${savingValue}元）"
        bing.savingView.text = savingTitle

        val inviteVipPrice = StrUtil.doubleOrIntFormat(joinVipInfoDto.priceInvite)
        bing.priceView.text = inviteVipPrice
    }

    @SuppressLint("SetTextI18n")
    private fun updateUserUI() {

        val user = UserDal.requireLoginUser
        val headImg = user.headImg
        MisUtil.loadHeadImg(headImg, bing.headImgView)
        bing.nameView.text = user.name

        val vipImgId = MisUtil.getVipImageId(user)
        // getVipImageId returns null for a user without VIP, so the null check alone picks which
        // badge view is shown.
        val isVip = vipImgId != null

        if (isVip) {
            bing.vipTypeView.setImageResource(vipImgId!!)
            bing.vipTypeView.visibility = View.VISIBLE
            bing.notVipView.visibility = View.GONE
        } else {
            bing.vipTypeView.visibility = View.GONE
            bing.notVipView.visibility = View.VISIBLE
        }
    }

    private fun bindActions() {

        bing.alipayButton.setOnClickListener {
            selectPayChannel(0)
        }

        bing.wechatPayButton.setOnClickListener {
            selectPayChannel(1)
        }

        bing.buyButton.setOnClickListener {
            onBuyButtonClick()
        }


        bing.vipPolicyButton.setOnClickListener {
            ActivityUtil.startWebActivity("https://docs.example/manual/vip_policy.html")  // 会员政策
        }
    }

    /**
     * Both buttons are cleared first so that only one stays checked. A value other than 0 or 1 is
     * still stored but leaves both unchecked, and onBuyButtonClick treats any value except 1 as
     * Alipay.
     */
    private fun selectPayChannel(channelSelected: Int) {
        bing.alipayButton.isChecked = false
        bing.wechatPayButton.isChecked = false

        payChannelOption = channelSelected
        when (channelSelected) {
            0 -> bing.alipayButton.isChecked = true
            1 -> bing.wechatPayButton.isChecked = true
        }
    }

    private fun onBuyButtonClick() {

        // 收起键盘
        hideSoftInput(true)

        // 判断状态
        val vipOrderNo: String?
        val user = UserDal.requireLoginUser

        // The lifetime check comes before the invite code is read, so an existing lifetime member
        // never reaches order creation.
        if (user.isLifetimeVip) {
            // 已经是永久会员了，不用再次购买
            MisUtil.showMessageAlert(
                MisUtil.getString(R.string.tip), "已是永久会员，无须再次购买。"
            )
            return
        }

        // 邀请码
        vipOrderNo = bing.inviteCodeView.text.toString()
        // isBlank rejects whitespace-only input, but the untrimmed text is what gets sent as the
        // code.
        if (vipOrderNo.isBlank()) {
            MisUtil.showMessageAlert(
                MisUtil.getString(R.string.tip),
                "你还没有输入邀请码，请先输入邀请码。"
            )
            return
        }

        val price = joinVipInfoDto.priceInvite

        // 微信支付
        if (payChannelOption == 1) {
            // WeChat receives the price in hundredths as a rounded Long, so 128.5 becomes 12850,
            // while the Alipay branch below passes the Double price unchanged.
            CallUtil.reqWxCreateVipOrder(3, Math.round(price * 100), vipOrderNo) { wechatPayDto: WechatPayDto ->
                this@InviteVipActivity.onWxPay(
                    wechatPayDto
                )
            }
        } else {
            // 支付宝支付
            CallUtil.reqAlipayCreateVipOrder(3, price, vipOrderNo) { alipayPayDto: AlipayDto ->
                this@InviteVipActivity.onAliPay(
                    alipayPayDto
                )
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserInfoUpdate(event: UserInfoUpdateEvent) {
        updateUserUI()
    }

    private fun onWxPay(wxPayDto: WechatPayDto) {
        wechatPayDto = wxPayDto

        val request = PayReq().apply {
            appId = wxPayDto.appId
            partnerId = wxPayDto.partnerId
            prepayId = wxPayDto.prepayId
            packageValue = wxPayDto.packageValue
            nonceStr = wxPayDto.nonceStr
            timeStamp = wxPayDto.timeStamp
            sign = wxPayDto.sign
        }

        wxApi.sendReq(request)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserWxPaySuccess(event: UserWxPaySuccessEvent) {
        // requireWechatPayDto throws if this event arrives before onWxPay has stored an order. The
        // server status decides success, and only the value 2 counts.
        CallUtil.reqWxVipOrderStatus(requireWechatPayDto.vipOrderId) { vipOrderStatusResult ->
            if (vipOrderStatusResult == 2) {
                DataUtil.saveTradeNumber(requireWechatPayDto.tradeNumber)

                var message = "永久 VIP "
                message += "购买成功，感谢您的支持。"
                MisUtil.showMessageAlert("购买一飞成功", message)
                // A null user is skipped silently. Otherwise the in-memory user is replaced at
                // once, the database insert runs off the main thread, and the event is posted back
                // on main so that subscribers such as onUserInfoUpdate can update views.
                CallUtil.reqGetUserInfo(UserDal.requireLoginUserId) { user ->
                    if (user != null) {
                        UserDal.loginUser = user
                        MisUtil.runOnBackground {
                            UserDal.insert(user)
                            MisUtil.runOnMain {
                                EventBus.getDefault().post(UserInfoUpdateEvent(user))
                            }
                        }
                    }
                }
            } else {
                MisUtil.showToast("支付未成功")
            }
        }
    }


    private fun onAliPay(alipayPayDto: AlipayDto) {
        this.alipayPayDto = alipayPayDto

        val payRunnable = Runnable {
            val alipay = PayTask(this@InviteVipActivity)
            // payV2 blocks until the user leaves the Alipay flow, which is why it runs on its own
            // thread; the true argument lets the SDK show its loading indicator.
            val result: Map<String, String> = alipay.payV2(alipayPayDto.orderString, true)

            val msg = Message()
            msg.what = this@InviteVipActivity.SDK_PAY_FLAG
            msg.obj = result
            // The result goes through mHandler to reach the main thread, where handleMessage
            // checks the status code.
            mHandler.sendMessage(msg)
        }

        // 必须异步调用
        val payThread = Thread(payRunnable)
        payThread.start()
    }

    /**
     * Called from mHandler only after the SDK reports 9000; the order status is still confirmed
     * with the server before anything is saved or shown.
     */
    fun onAliPaySuccess() {
        CallUtil.reqAlipayVipOrderStatus(requireAlipayPayDto.vipOrderId) { vipOrderStatusResult ->
            if (vipOrderStatusResult == 2) {
                DataUtil.saveTradeNumber(requireAlipayPayDto.tradeNumber)

                var message = "永久 VIP "
                message += "购买成功，感谢您的支持。"
                MisUtil.showMessageAlert("购买一飞成功", message)
                CallUtil.reqGetUserInfo(UserDal.requireLoginUserId) { user ->
                    if (user != null) {
                        UserDal.loginUser = user
                        MisUtil.runOnBackground {
                            UserDal.insert(user)
                            MisUtil.runOnMain {
                                EventBus.getDefault().post(UserInfoUpdateEvent(user))
                            }
                        }
                    }
                }
            } else {
                MisUtil.showToast("支付未成功")
            }
        }
    }


    private companion object {
        @Deprecated("")
        private val tagString = InviteVipActivity::class.java.name
    }
}
