/*
 * Lets a logged-in user pick a VIP price plan and a payment channel, creates a server order, and
 * hands that order to WeChat or Alipay. Prices come first from a cached app-level info object and
 * are then replaced by a fresh request, whose result is kept in joinVipInfoDto; the buy, invite
 * and reward actions depend on that field. The buy path maps the selected plan to a VIP type code,
 * creates the order through CallUtil, and stores the returned order dto so the payment result can
 * later be checked against the server. WeChat results arrive as an EventBus event, and Alipay
 * results arrive through a worker thread and a main-thread Handler. Both paths then confirm the
 * order status, save the trade number, reload the user and broadcast UserInfoUpdateEvent.
 */
package com.talroro.jizhang.ui.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.alipay.sdk.app.PayTask
import com.talroro.jizhang.R
import com.talroro.jizhang.api.CallUtil
import com.talroro.jizhang.dal.UserDal
import com.talroro.jizhang.databinding.ActivityJoinVipBinding
import com.talroro.jizhang.event.UserInfoUpdateEvent
import com.talroro.jizhang.event.UserWxPaySuccessEvent
import com.talroro.jizhang.model.AlipayDto
import com.talroro.jizhang.model.JoinVipInfoDto
import com.talroro.jizhang.model.PayResult
import com.talroro.jizhang.model.WechatPayDto
import com.talroro.jizhang.ui.activity.base.BaseActivity
import com.talroro.jizhang.util.ActivityUtil
import com.talroro.jizhang.util.DataUtil
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.util.ObjectUtil
import com.talroro.jizhang.util.StrUtil
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class JoinVipActivity : BaseActivity() {

    companion object {
        private val tagString = JoinVipActivity::class.java.name

        /**
         * Indexes for the three price views; these differ from the VIP type codes sent to the
         * server (month 1, year 2, lifetime 3).
         */
        const val priceOptionMonth = 0
        const val priceOptionLifetime = 1
        const val priceOptionYear = 2

        /**
         * Only the WeChat value is tested when buying; any other value pays through Alipay.
         */
        const val payChannelAlipay = 0
        const val payChannelWechat = 1
    }

    /**
     * Assigned in onCreate before setupUI, bind and bindActions read it.
     */
    private lateinit var bing: ActivityJoinVipBinding
    private lateinit var wxApi: IWXAPI
    /**
     * Set by onWxPay and read by onUserWxPaySuccess, so a WeChat success event assumes an order
     * was created here first.
     */
    private var wechatPayDto: WechatPayDto? = null
    private var alipayPayDto: AlipayDto? = null
    /**
     * Null until the getJoinVipInfo callback runs; the menu and buy paths check it before using
     * getRequireJoinVipInfoDto.
     */
    private var joinVipInfoDto: JoinVipInfoDto? = null
    /**
     * Starts as lifetime to match the selection bind applies.
     */
    private var priceOption: Int = priceOptionLifetime
    private var payChannelOption: Int = payChannelAlipay

    /**
     * These getRequire helpers turn a nullable field into a non-null value with !!, throwing
     * NullPointerException if the field was never filled.
     */
    private fun getRequireJoinVipInfoDto(): JoinVipInfoDto {
        return joinVipInfoDto!!
    }

    private fun getRequireWechatPayDto(): WechatPayDto {
        return wechatPayDto!!
    }

    private fun getRequireAlipayPayDto(): AlipayDto {
        return alipayPayDto!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        bing = ActivityJoinVipBinding.inflate(layoutInflater)
        setContentView(bing.root)
        // Built once per activity; the last argument turns on the SDK's signature check.
        wxApi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", true)
        // bind fills the views and starts the info request, and bindActions then wires the clicks
        // whose handlers read the state bind set up.
        setupUI()
        bind()
        bindActions()

    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_join_vip_activity, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from an external payment app.
        CallUtil.refreshVipOrderStatusIfNeed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val handled: Boolean
        // The invite screen needs the info dto, so while it is missing the user gets a toast and
        // the request is retried; the item counts as handled either way.
        if (item.itemId == R.id.tool_invite_code) {
            val dto = joinVipInfoDto
            if (dto == null) {
                MisUtil.showToast("网络异常，请稍后重试。")
                this.getJoinVipInfo()
            } else {
                ActivityUtil.startInviteVipActivity(this, getRequireJoinVipInfoDto())
            }
            handled = true
        } else {
            handled = super.onOptionsItemSelected(item)
        }

        return handled
    }

    override fun onDestroy() {
        // Matches the register in onCreate so the bus keeps no reference to a destroyed activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun setupUI() {

        bing.toolbar.title = getString(R.string.join_vip)
        setSupportActionBar(bing.toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
        }

    }

    private fun bind() {
        this.updateUserUI()
        // Cached prices are shown at once so the plans are not blank while the request runs; this
        // local is not stored in the field, so the buy and menu actions still wait for the network
        // result.
        val joinVipInfoDto = ObjectUtil.app().getJoinVipInfoDto()
        bing.priceMonthView.setPrice(StrUtil.doubleOrIntFormat(joinVipInfoDto.priceMonth))
        bing.priceLifetimeView.setPrice(StrUtil.doubleOrIntFormat(joinVipInfoDto.priceLifetime))
        bing.priceYearView.setPrice(StrUtil.doubleOrIntFormat(joinVipInfoDto.priceYear))
        // Defaults to the lifetime plan paid through Alipay.
        selectPrice(priceOptionLifetime)
        selectPayChannel(payChannelAlipay)
        this.getJoinVipInfo()

    }

    private fun updateUserUI() {
        val currentUser = UserDal.requireLoginUser
        MisUtil.loadHeadImg(currentUser.headImg, bing.headImgView)
        bing.nameView.text = currentUser.name
        // A null image id means no VIP badge, so the not-VIP view is shown instead.
        var vipImageId = MisUtil.getVipImageId(currentUser)

        if (vipImageId != null) {
            bing.vipTypeView.setImageResource(vipImageId)
            bing.vipTypeView.visibility = View.VISIBLE
            bing.notVipView.visibility = View.GONE
        }else{
            bing.vipTypeView.visibility = View.GONE
            bing.notVipView.visibility = View.VISIBLE
        }
    }

    private fun bindActions() {
        bing.priceMonthView.setOnClickListener { selectPrice(priceOptionMonth) }
        bing.priceLifetimeView.setOnClickListener { selectPrice(priceOptionLifetime) }
        bing.priceYearView.setOnClickListener { selectPrice(priceOptionYear) }

        bing.alipayButton.setOnClickListener { selectPayChannel(payChannelAlipay) }
        bing.wechatPayButton.setOnClickListener { selectPayChannel(payChannelWechat) }
        // The dialog text and button label read the info dto without a null check, so this click
        // relies on getJoinVipInfo having finished.
        bing.goCommentView.setOnClickListener {

            MisUtil.showMessageConfirmAlert(
                "彩蛋提示",
                "点击下面的${getRequireJoinVipInfoDto().eggButtonText}按钮，会前往应用商店。留下5星好评和使用感受，然后把好评截图和你的用户ID（ID: ${UserDal.requireLoginUserId}）发送到邮箱 support@mail.example。客服审核后，就会开通永久VIP啦~",
                getRequireJoinVipInfoDto().eggButtonText
            ) {
                // Runs only when the user confirms the dialog.
                ActivityUtil.startStarActivity()
            }


        }
        bing.buyButton.setOnClickListener { onBuyButtonClick() }
        bing.vipPolicyButton.setOnClickListener {
            ActivityUtil.startWebActivity("https://www.app.example/manual/vip_policy.html")
        }

    }

    /**
     * All three views are reset and then one is highlighted, so at most one looks selected; an
     * unknown value leaves none highlighted but is still stored, and onBuyButtonClick treats it as
     * lifetime.
     */
    private fun selectPrice(priceSelected: Int) {
        bing.priceMonthView.setBackgroundResource(R.drawable.shape_price_default)
        bing.priceLifetimeView.setBackgroundResource(R.drawable.shape_price_default)
        bing.priceYearView.setBackgroundResource(R.drawable.shape_price_default)
        priceOption = priceSelected

        when (priceSelected) {
            priceOptionMonth -> {
                bing.priceMonthView.setBackgroundResource(R.drawable.shape_price_selected)
            }
            priceOptionYear -> {
                bing.priceYearView.setBackgroundResource(R.drawable.shape_price_selected)

            }
            priceOptionLifetime -> {
                bing.priceLifetimeView.setBackgroundResource(R.drawable.shape_price_selected)
            }
        }
    }

    /**
     * Same reset-then-check pattern as selectPrice, so only one channel button stays checked.
     */
    private fun selectPayChannel(channelSelected: Int) {
        bing.alipayButton.isChecked = false
        bing.wechatPayButton.isChecked = false
        payChannelOption = channelSelected

        when (channelSelected) {
            payChannelAlipay -> {
                bing.alipayButton.isChecked = true
            }
            payChannelWechat -> {
                bing.wechatPayButton.isChecked = true
            }

        }
    }

    /**
     * Called from bind and retried from the menu and buy paths; the callback stores the dto and
     * then overwrites the cached prices, the reward section's visibility and its texts.
     */
    private fun getJoinVipInfo() {
        CallUtil.reqJoinVipInfo { dto: JoinVipInfoDto ->
            joinVipInfoDto = dto
            bing.priceMonthView.setPrice(StrUtil.doubleOrIntFormat(dto.priceMonth))
            bing.priceLifetimeView.setPrice(StrUtil.doubleOrIntFormat(dto.priceLifetime))
            bing.priceYearView.setPrice(StrUtil.doubleOrIntFormat(dto.priceYear))
            if (dto.showEgg) {
                bing.freeVipLayout.visibility = View.VISIBLE
            } else {
                bing.freeVipLayout.visibility = View.GONE
            }
            bing.freeVipTextView.text = dto.eggText
            bing.goCommentView.text = dto.eggButtonText

        }
    }

    private fun onBuyButtonClick() {
        // Without the info dto no price is known, so the request is retried and no order is made.
        if (joinVipInfoDto == null) {
            MisUtil.showToast("网络异常，请稍后重试。")
            this.getJoinVipInfo()
            return
        }
        val type: Int
        var amountYuan = 0.0

        // vipType 3 is the same code this method sends for the lifetime plan; such users get an
        // alert and no order is created.
        if (UserDal.requireLoginUser.vipType == 3) {
            MisUtil.showMessageAlert(MisUtil.getString(R.string.tip), "已是永久会员，无须再次购买。")
            return
        }

        // For example, priceOptionYear (2) sends type 2 with priceYear, and priceOptionMonth (0)
        // sends type 1 with priceMonth.
        if (priceOption == priceOptionMonth) {
            type = 1
            amountYuan = getRequireJoinVipInfoDto().priceMonth
        } else if (priceOption == priceOptionLifetime) {
            type = 3
            amountYuan = getRequireJoinVipInfoDto().priceLifetime
        } else if (priceOption == priceOptionYear) {
            type = 2
            amountYuan = getRequireJoinVipInfoDto().priceYear
        } else {
            type = 3
            amountYuan = getRequireJoinVipInfoDto().priceLifetime
        }

        if (payChannelOption == payChannelWechat) {
            // WeChat orders take whole cents as a Long, e.g. 30.0 yuan becomes 3000; the multiply
            // is rounded to the nearest cent.
            val amountCents = Math.round(amountYuan * 100)
            // The callback gets the server-side order and launches WeChat with it.
            CallUtil.reqWxCreateVipOrder(type, amountCents) { wechatPayDto ->
                onWxPay(wechatPayDto)
            }

        } else {
            // Alipay orders take the amount in yuan as a Double, with no conversion to cents.
            CallUtil.reqAlipayCreateVipOrder(type, amountYuan) { alipayPayDto1 ->
                onAliPay(alipayPayDto1)
            }
        }

    }

    /**
     * Keeps the dto for the later status query and copies each signed field into PayReq unchanged
     * before sendReq hands the request to WeChat.
     */
    private fun onWxPay(dto: WechatPayDto) {
        wechatPayDto = dto
        val payReq = PayReq()
        payReq.appId = dto.appId
        payReq.partnerId = dto.partnerId
        payReq.prepayId = dto.prepayId
        payReq.packageValue = dto.packageValue
        payReq.nonceStr = dto.nonceStr
        payReq.timeStamp = dto.timeStamp
        payReq.sign = dto.sign

        wxApi.sendReq(payReq)
    }

    private fun onAliPay(dto: AlipayDto) {
        alipayPayDto = dto
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread; the result map
        // travels to mHandler tagged SDK_PAY_FLAG so that it is handled on the main thread.
        val runnable = Runnable {
            val payTask = PayTask(this)
            val result = payTask.payV2(dto.orderString, true)
            val message = Message()
            message.what = SDK_PAY_FLAG
            message.obj = result
            mHandler.sendMessage(message)
        }
        Thread(runnable).start()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserInfoUpdate(event: UserInfoUpdateEvent) {
        updateUserUI()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserWxPaySuccess(event: UserWxPaySuccessEvent) {
        // Success is taken from the server order status, not from the event alone.
        CallUtil.reqWxVipOrderStatus(getRequireWechatPayDto().vipOrderId) { status: Int ->

            when (status) {
                // 2: the order has been paid
                2 -> {

                    // Runs only for status 2, so failed or pending orders store no trade number.
                    DataUtil.saveTradeNumber(getRequireWechatPayDto().tradeNumber)

                    val priceTypeString: String
                    // The label comes from priceOption as it stands when the status arrives, with
                    // the same lifetime fallback that onBuyButtonClick uses.
                    if (priceOption == priceOptionMonth) {
                        priceTypeString = "月度 VIP "

                    } else if (priceOption == priceOptionLifetime) {
                        priceTypeString = "永久 VIP "
                    } else if (priceOption == priceOptionYear) {
                        priceTypeString = "年度 VIP "
                    } else {
                        priceTypeString = "永久 VIP "
                    }

                    MisUtil.showMessageAlert("购买一飞成功", priceTypeString + "购买成功，感谢您的支持。")

                    // The reloaded user replaces the in-memory login user at once, is saved off
                    // the main thread, and is then announced on the main thread, which reaches
                    // onUserInfoUpdate and redraws the header.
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
                }
                else -> {
                    MisUtil.showToast("支付未成功")
                }
            }

        }
    }

    /**
     * The value in Message.what that handleMessage matches to recognise an Alipay pay result.
     */
    private val SDK_PAY_FLAG = 1
    private val SDK_AUTH_FLAG = 2

    /**
     * A Handler made with no Looper argument binds to the thread that constructs the activity, the
     * main thread, which is where the UI calls in handleMessage run.
     */
    private val mHandler: Handler = @SuppressLint("HandlerLeak")
    object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    // payV2 returns a map, which PayResult wraps to expose the result status.
                    val result = msg.obj as Map<String?, String?>
                    val payResult = PayResult(result)
                    val resultStatus = payResult.getResultStatus()
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        onAliPaySuccess()
                    } else {
                        // Every status other than the one tested above ends here.
                        MisUtil.showToast("用户取消支付")
                    }
                }
            }
        }
    }

    /**
     * Mirrors onUserWxPaySuccess but reads the order id and trade number from alipayPayDto, so it
     * assumes onAliPay stored an order first.
     */
    public fun onAliPaySuccess() {

        CallUtil.reqAlipayVipOrderStatus(getRequireAlipayPayDto().vipOrderId) { status: Int ->

            when (status) {
                // 2: the order has been paid
                2 -> {

                    DataUtil.saveTradeNumber(getRequireAlipayPayDto().tradeNumber)

                    val priceTypeString: String
                    if (priceOption == priceOptionMonth) {
                        priceTypeString = "月度 VIP "

                    } else if (priceOption == priceOptionLifetime) {
                        priceTypeString = "永久 VIP "
                    } else if (priceOption == priceOptionYear) {
                        priceTypeString = "年度 VIP "
                    } else {
                        priceTypeString = "永久 VIP "
                    }

                    MisUtil.showMessageAlert("购买一飞成功", priceTypeString + "购买成功，感谢您的支持。")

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
                }
                else -> {
                    MisUtil.showToast("支付未成功")
                }
            }

        }

    }
}
