/*
 * Lets the user pick one of three reward prices and a payment channel, creates a reward order on
 * the server for that price, and hands the order to the WeChat or Alipay SDK. The prices shown
 * first come from ObjectUtil.app().getRewardInfoDto(), then are replaced by a network fetch whose
 * result must arrive before buying is allowed. The click listeners write priceOption and
 * payChannelOption, and onBuyButtonClick reads them to choose the amount and the channel. After
 * paying, both channels ask the server for the order status by the vipOrderId of the stored order
 * dto: WeChat through an EventBus event, and Alipay through a Handler message posted from a worker
 * thread.
 */
package com.talroro.jizhang.ui.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import com.alipay.sdk.app.PayTask
import com.talroro.jizhang.R
import com.talroro.jizhang.api.CallUtil
import com.talroro.jizhang.databinding.ActivityRewardBinding
import com.talroro.jizhang.event.UserWxPaySuccessEvent
import com.talroro.jizhang.model.AlipayDto
import com.talroro.jizhang.model.PayResult
import com.talroro.jizhang.model.RewardInfoDto
import com.talroro.jizhang.model.WechatPayDto
import com.talroro.jizhang.ui.activity.base.BaseActivity
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.util.ObjectUtil
import com.talroro.jizhang.util.StrUtil
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Holds the selection state and the last order dto of each channel for the lifetime of the screen.
 */
class RewardActivity : BaseActivity() {

    companion object {
        private val tagString = RewardActivity::class.java.name

        /**
         * The price options are matched in selectPrice and onBuyButtonClick, and onBuyButtonClick
         * treats any value other than 0 or 2 as price2.
         */
        const val priceOptionReward1 = 0
        const val priceOptionReward2 = 1
        const val priceOptionReward3 = 2

        /**
         * onBuyButtonClick sends every channel value other than payChannelWechat to Alipay.
         */
        const val payChannelAlipay = 0
        const val payChannelWechat = 1
    }

    private lateinit var bing: ActivityRewardBinding
    private lateinit var wxApi: IWXAPI

    /**
     * This starts equal to the selection that bind applies, so the field and the highlighted view
     * agree before any tap.
     */
    private var priceOption = priceOptionReward2
    private var payChannelOption = payChannelAlipay

    /**
     * This stays null until the getRewardInfo callback runs, and onBuyButtonClick checks it before
     * reading the getter.
     */
    private var rewardInfoDto: RewardInfoDto? = null

    /**
     * The getter throws when rewardInfoDto is null, so it is only read after the null check in
     * onBuyButtonClick.
     */
    private val getRequireRewardInfoDto: RewardInfoDto
        get() = rewardInfoDto!!

    /**
     * onWxPay sets this before sending the request, and onUserWxPaySuccess reads its vipOrderId
     * through the getter.
     */
    private var wechatPayDto: WechatPayDto? = null

    private val getRequireWechatPayDto: WechatPayDto
        get() = wechatPayDto!!

    /**
     * onAliPay sets this before starting the payment thread, and onAliPaySuccess reads its
     * vipOrderId.
     */
    private var alipayPayDto: AlipayDto? = null

    private val getRequireAlipayPayDto: AlipayDto
        get() = alipayPayDto!!

    /**
     * The Alipay worker thread tags its result message with this value, and handleMessage ignores
     * any other value.
     */
    private val SDK_PAY_FLAG = 1

    private val SDK_AUTH_FLAG = 2

    @SuppressLint("HandlerLeak")
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    @Suppress("UNCHECKED_CAST")
                    val result = msg.obj as Map<String?, String?>
                    val payResult = PayResult(result)
                    val resultStatus = payResult.resultStatus

                    // "9000" is Alipay's success status
                    if (TextUtils.equals(resultStatus, "9000")) {
                        onAliPaySuccess()
                    } else {
                        // Every status other than "9000" ends here, and no status query is made.
                        MisUtil.showToast("\u7528\u6237\u53d6\u6d88\u652f\u4ed8")
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration comes before any order is created, so an event posted after a WeChat
        // payment can reach onUserWxPaySuccess.
        EventBus.getDefault().register(this)

        bing = ActivityRewardBinding.inflate(layoutInflater)
        setContentView(bing.root)

        // wxApi must exist before onWxPay calls sendReq, so it is created before the UI and the
        // listeners are set up.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true)

        setupUI()

        // bind runs first so the initial selection is already applied when bindActions attaches
        // the listeners.
        bind()
        bindActions()
    }

    override fun onDestroy() {
        // Unregistering stops the bus from delivering events to this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    //****************************************************************
    // region View
    //****************************************************************

    private fun setupUI() {
        bing.toolbar.setTitle(getString(R.string.reward))
        setSupportActionBar(bing.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun bind() {
        // This dto only fills the price views; it is not stored in rewardInfoDto, so buying still
        // waits for getRewardInfo.
        val dto = ObjectUtil.app().getRewardInfoDto()
        bing.price1View.setPrice(StrUtil.doubleOrIntFormat(dto.price1))
        bing.price2View.setPrice(StrUtil.doubleOrIntFormat(dto.price2))
        bing.price3View.setPrice(StrUtil.doubleOrIntFormat(dto.price3))
        selectPrice(priceOptionReward2)
        selectPayChannel(payChannelAlipay)

        getRewardInfo()
    }

    private fun bindActions() {
        bing.price1View.setOnClickListener { _: View? -> selectPrice(priceOptionReward1) }
        bing.price2View.setOnClickListener { _: View? -> selectPrice(priceOptionReward2) }
        bing.price3View.setOnClickListener { _: View? -> selectPrice(priceOptionReward3) }

        bing.alipayButton.setOnClickListener { _: View? ->
            selectPayChannel(
                payChannelAlipay
            )
        }
        bing.wechatPayButton.setOnClickListener { _: View? ->
            selectPayChannel(
                payChannelWechat
            )
        }

        bing.buyButton.setOnClickListener { _: View? -> onBuyButtonClick() }
    }

    /**
     * All three backgrounds are reset first so that exactly one view is highlighted; a value
     * outside 0 to 2 is still stored but highlights none.
     */
    private fun selectPrice(priceSelected: Int) {
        bing.price1View.setBackgroundResource(R.drawable.shape_price_default)
        bing.price2View.setBackgroundResource(R.drawable.shape_price_default)
        bing.price3View.setBackgroundResource(R.drawable.shape_price_default)

        priceOption = priceSelected

        when (priceOption) {
            priceOptionReward1 -> {
                bing.price1View.setBackgroundResource(R.drawable.shape_price_selected)
            }

            priceOptionReward2 -> {
                bing.price2View.setBackgroundResource(R.drawable.shape_price_selected)
            }

            priceOptionReward3 -> {
                bing.price3View.setBackgroundResource(R.drawable.shape_price_selected)
            }
        }
    }

    /**
     * Both buttons are unchecked first, so only the chosen channel stays checked.
     */
    private fun selectPayChannel(channelSelected: Int) {
        bing.alipayButton.setChecked(false)
        bing.wechatPayButton.setChecked(false)

        payChannelOption = channelSelected
        when (payChannelOption) {
            payChannelAlipay -> {
                bing.alipayButton.setChecked(true)
            }

            payChannelWechat -> {
                bing.wechatPayButton.setChecked(true)
            }
        }
    }

    //****************************************************************
    // endregion
    //****************************************************************

    //****************************************************************
    // region Events / Actions
    //****************************************************************

    private fun getRewardInfo() {
        // This is called from bind and again from onBuyButtonClick after a failed tap; each
        // response replaces the stored dto and the three shown prices.
        CallUtil.reqRewardInfo { rewardInfoDto ->
            this.rewardInfoDto = rewardInfoDto
            bing.price1View.setPrice(StrUtil.doubleOrIntFormat(rewardInfoDto.price1))
            bing.price2View.setPrice(StrUtil.doubleOrIntFormat(rewardInfoDto.price2))
            bing.price3View.setPrice(StrUtil.doubleOrIntFormat(rewardInfoDto.price3))
        }
    }

    private fun onBuyButtonClick() {
        // Without fetched prices no order is made: the user sees a toast, a new fetch starts, and
        // the user must tap again.
        if (null == rewardInfoDto) {
            MisUtil.showToast("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\u3002")
            getRewardInfo()
            return
        }

        val price: Double
        // For example, priceOption 0 gives price1 and priceOption 2 gives price3, while 1 or any
        // other value gives price2.
        price = when (priceOption) {
            priceOptionReward1 -> {
                getRequireRewardInfoDto.price1
            }

            priceOptionReward3 -> {
                getRequireRewardInfoDto.price3
            }

            else -> {
                getRequireRewardInfoDto.price2
            }
        }

        // WeChat orders get the price times 100, rounded to a whole fen, so 12.5 becomes 1250. Alipay
        // orders get the unscaled Double.
        if (payChannelOption == payChannelWechat) {
            // WeChat Pay expects the amount in fen
            CallUtil.reqWxCreateRewardOrder(Math.round(price * 100)) { wechatPayDto ->
                onWxPay(wechatPayDto)
            }
        } else {
            // The server responds with the order dto, which onAliPay uses to start the payment.
            CallUtil.reqAlipayCreateRewardOrder(price) { dto -> onAliPay(dto) }
        }
    }

    /**
     * The dto is stored so that its vipOrderId can be used for the status query after payment, and
     * its signed fields are copied into the PayReq.
     */
    private fun onWxPay(dto: WechatPayDto) {
        wechatPayDto = dto

        val req = PayReq()
        req.appId = dto.appId
        req.partnerId = dto.partnerId
        req.prepayId = dto.prepayId
        req.packageValue = dto.packageValue
        req.nonceStr = dto.nonceStr
        req.timeStamp = dto.timeStamp
        req.sign = dto.sign

        // The outcome is not read here; it comes later as a UserWxPaySuccessEvent.
        wxApi.sendReq(req)
    }

    private fun onAliPay(dto: AlipayDto) {
        alipayPayDto = dto

        // payV2 runs on a new thread, and its result map returns to the handler thread through
        // mHandler as an SDK_PAY_FLAG message.
        val payRunnable = Runnable {
            val alipay = PayTask(this@RewardActivity)
            val result = alipay.payV2(dto.orderString, true)

            val msg = Message()
            msg.what = SDK_PAY_FLAG
            msg.obj = result
            mHandler.sendMessage(msg)
        }

        val payThread = Thread(payRunnable)
        payThread.start()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserWxPaySuccess(event: UserWxPaySuccessEvent) {
        // A status of 2 shows the thank-you alert, and any other status shows a toast.
        CallUtil.reqWxVipOrderStatus(getRequireWechatPayDto.vipOrderId) { status ->
            if (2 == status) {
                MisUtil.showMessageAlert("\u6253\u8d4f\u6210\u529f", "\u4e00\u98de\u56e2\u961f\u611f\u8c22\u60a8\u7684\u652f\u6301\u548c\u9f13\u52b1\uff0c\u795d\u60a8\u4e00\u5207\u987a\u5fc3\uff01")
            } else {
                MisUtil.showToast("\u652f\u4ed8\u672a\u6210\u529f")
            }
        }
    }

    /**
     * mHandler calls this only after a "9000" result, and it uses the same status rule as the
     * WeChat path: 2 shows the alert and any other value shows a toast.
     */
    fun onAliPaySuccess() {
        CallUtil.reqAlipayVipOrderStatus(getRequireAlipayPayDto.vipOrderId) { status ->
            if (2 == status) {
                MisUtil.showMessageAlert("\u6253\u8d4f\u6210\u529f", "\u4e00\u98de\u56e2\u961f\u611f\u8c22\u60a8\u7684\u652f\u6301\u548c\u9f13\u52b1\uff0c\u795d\u60a8\u4e00\u5207\u987a\u5fc3\uff01")
            } else {
                MisUtil.showToast("\u652f\u4ed8\u672a\u6210\u529f")
            }
        }
    }

    //****************************************************************
    // endregion
    //****************************************************************

}
