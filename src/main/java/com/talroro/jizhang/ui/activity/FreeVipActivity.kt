/*
 * Runs a screen where a user follows a free-VIP invite group, copies a group code, picks a
 * membership plan and a payment channel, and pays through Alipay or WeChat. Pull-to-refresh loads
 * the group info, which sets isGroup and decides whether the single group price or the three
 * regular plans are shown. A buy click reads priceOption, payChannelOption and isGroup to create
 * an order. The order data it gets back is kept in wechatPayDto or alipayPayDto, where the later
 * status checks read it. Alipay's result arrives through mHandler and WeChat's through an EventBus
 * event; both re-check the order, refresh the stored user and post UserInfoUpdateEvent.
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
import com.talroro.jizhang.AppDelegate
import com.talroro.jizhang.R
import com.talroro.jizhang.api.CallUtil
import com.talroro.jizhang.dal.UserDal
import com.talroro.jizhang.databinding.ActivityFreeVipBinding
import com.talroro.jizhang.event.UserInfoUpdateEvent
import com.talroro.jizhang.event.UserWxPaySuccessEvent
import com.talroro.jizhang.model.AlipayDto
import com.talroro.jizhang.model.FreeVipInfoDto
import com.talroro.jizhang.model.JoinVipInfoDto
import com.talroro.jizhang.model.PayResult
import com.talroro.jizhang.model.WechatPayDto
import com.talroro.jizhang.ui.activity.base.BaseActivity
import com.talroro.jizhang.util.ActivityUtil
import com.talroro.jizhang.util.DataUtil
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.util.StrUtil
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FreeVipActivity: BaseActivity(), OnRefreshListener, OnLoadMoreListener {
    companion object {
        /**
         * Log tag for onRefresh and onLoadMore, taken from the fully qualified class name.
         */
        private val tagString: String = FreeVipActivity::class.java.name
    }

    private lateinit var bing : ActivityFreeVipBinding
    /**
     * While true, the first onResume calls onRefresh directly instead of triggering the layout's
     * animated autoRefresh.
     */
    private val implicitAutoRefresh = true
    /**
     * Last server reply from reqFreeVipInfo. It is stored as received and may be null.
     */
    private var dto: FreeVipInfoDto? = null
    private lateinit var wxApi: IWXAPI
    /**
     * Set by onRefresh when memberCount is at least 3. When true, onBuyButtonClick starts from the
     * group price and passes isGroup to the order request.
     */
    private var isGroup = false
    private var joinVipInfoDto: JoinVipInfoDto? = null
    private var wechatPayDto: WechatPayDto? = null
    private var alipayPayDto: AlipayDto? = null
    /**
     * Throws IllegalStateException if bind has not yet stored plan prices. onBuyButtonClick
     * returns early on null before using it.
     */
    private val requireJoinVipInfoDto: JoinVipInfoDto
        get() = checkNotNull(this.joinVipInfoDto)

    /**
     * Only onWxPay sets this. A WeChat success event that arrives before any WeChat order was made
     * here fails this check.
     */
    private val requireWechatPayDto: WechatPayDto
        get() = checkNotNull(this.wechatPayDto)

    /**
     * Only onAliPay sets this, before its worker thread starts, so it is present when the Alipay
     * result comes back.
     */
    private val requireAlipayPayDto: AlipayDto
        get() = checkNotNull(this.alipayPayDto)

    /** 价格，0 月度会员价格，1 终身会员价格，2 年度会员价格 */
    private var priceOption = 1
    /** 支付通道，0 支付宝，1 微信 */
    private var payChannelOption = 0
    /**
     * Makes onResume load data only on the first resume. Later resumes only call
     * refreshVipOrderStatusIfNeed.
     */
    private var autoRefreshFinished = false
    /**
     * what code for Alipay results posted to mHandler. handleMessage ignores any other code.
     */
    private val SDK_PAY_FLAG = 1
    private val SDK_AUTH_FLAG = 2

    // 接收支付宝支付线程返回的结果
    private val mHandler: Handler =
        @SuppressLint("HandlerLeak")
        object : Handler() {
            // msg.obj is the map returned by PayTask.payV2, so the cast matches what onAliPay
            // sends.
            @Suppress("UNCHECKED_CAST")
            override fun handleMessage(msg: Message) {
                // This Handler is created while the activity is being built on the main thread.
                // The worker thread's result is therefore handled on the UI thread, where dialogs
                // and toasts can be shown.
                if (msg.what == SDK_PAY_FLAG) {
                    val result = msg.obj as Map<String?, String?>
                    val payResult = PayResult(result)
                    val resultStatus = payResult.resultStatus
                    // Only resultStatus "9000" goes on to verify the order with the server. Every
                    // other status shows the cancel toast without contacting it.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        onAliPaySuccess()
                    } else {
                        MisUtil.showToast("用户取消支付")
                    }
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before anything else so a WeChat success event cannot be missed. It is paired
        // with unregister in onDestroy.
        EventBus.getDefault().register(this)
        bing = ActivityFreeVipBinding.inflate(layoutInflater)
        setContentView(bing.root)
        // The WXAPI handle is created once here, and onWxPay sends every payment request through
        // it.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true)
        setupUI()
        bind()
        bindActions()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        MisUtil.log(tagString, "onRefresh")
        // The same callback handles a null reply. It stops the refresh spinner first, then renders
        // defaults from an empty FreeVipInfoDto.
        CallUtil.reqFreeVipInfo { freeVipInfoDto: FreeVipInfoDto? ->
            refreshLayout.finishRefresh()
            this.dto = freeVipInfoDto
            val dto = freeVipInfoDto ?: FreeVipInfoDto()
            bing.progressView.setInput("已有" + dto.memberCount + "人入列")
            // Example: memberCount 4 gives "还差6人…". At 10 or more, the unlock text is shown and
            // the user info is re-fetched, so the new VIP state can reach the app.
            if (dto.memberCount < 10) {
                bing.progressView.setDetail("还差" + (10 - dto.memberCount) + "人解锁白嫖永久会员")
            } else {
                bing.progressView.setDetail("恭喜！已成功解锁永久会员！")
                AppDelegate.shared().reqUserInfo()  // 静默刷新 用户信息
            }
            bing.myCodeView.setInput(dto.groupCode)
            // At 3 or more members, only the group price block is shown. priceOption is forced to
            // 1, so the order is for a lifetime plan at priceGroup. Below 3, the regular plans
            // come back with lifetime preselected.
            if (dto.memberCount >= 3) {
                isGroup = true
                bing.vipGroupFeeTitleLayout.visibility = View.VISIBLE
                bing.priceContainer.visibility = View.VISIBLE
                bing.vipFeesTitleLayout.visibility = View.GONE
                bing.pricesLayout.visibility = View.GONE
                priceOption = 1
            } else {
                isGroup = false
                bing.vipGroupFeeTitleLayout.visibility = View.GONE
                bing.priceContainer.visibility = View.GONE
                bing.vipFeesTitleLayout.visibility = View.VISIBLE
                bing.pricesLayout.visibility = View.VISIBLE
                selectPrice(1)
            }
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        MisUtil.log(tagString, "onLoadMore")
    }


    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the Alipay or WeChat app. The refresh
        // below runs only once.
        CallUtil.refreshVipOrderStatusIfNeed()
        if (!autoRefreshFinished) {
            if (this.implicitAutoRefresh) {
                onRefresh(bing.refreshLayout)
            } else {
                bing.refreshLayout.autoRefresh()
            }
            autoRefreshFinished = true
        }
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy so EventBus holds no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun setupUI() {
        bing.toolbar.title = MisUtil.getString(R.string.free_vip)
        // 设置 Toolbar
        setSupportActionBar(bing.toolbar)
        // 启用返回按钮
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // 配置下拉刷新和加载更多
        bing.refreshLayout.setOnRefreshListener(this)
        bing.refreshLayout.setOnLoadMoreListener(this)
        // Listeners are set before the shared configuration helpers run on the same layout.
        MisUtil.configRefreshLayout(bing.refreshLayout)
        MisUtil.configRefreshHeader(bing.refreshLayout, this)
        MisUtil.configRefreshFooter(bing.refreshLayout, this)
        bing.guideView.setShowBottomLine(true)
        bing.myCodeView.setShowBottomLine(true)
        bing.groupMembersView.setShowBottomLine(false)
        bing.guideView.setInput("建议阅读")
        bing.progressView.setInput("")
        bing.progressView.setShowArrow(false)
        bing.myCodeView.setDetail("点击进行复制")
        bing.groupMembersView.setInput("")
        // ORs the strike-through flag into the existing paint flags, keeping the others. The
        // lifetime price is shown crossed out next to the group price.
        bing.priceTitleView.paint.flags = bing.priceTitleView.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG

    }

    private fun bind() {
        // Fills prices from the app-wide plan info before any network call, so the plans show at
        // once on first display.
        val joinVipInfoDto = AppDelegate.shared().getJoinVipInfoDto()
        this.joinVipInfoDto = joinVipInfoDto
        bing.priceMonthView.setPrice(StrUtil.doubleOrIntFormat(joinVipInfoDto.priceMonth))
        bing.priceLifetimeView.setPrice(StrUtil.doubleOrIntFormat(joinVipInfoDto.priceLifetime))
        bing.priceYearView.setPrice(StrUtil.doubleOrIntFormat(joinVipInfoDto.priceYear))
        selectPrice(1)
        bing.priceTitleView.text =
            " 永久VIP：" + StrUtil.doubleOrIntFormat(joinVipInfoDto.priceLifetime) + "元 "
        bing.savingView.text =
            "（省" + (joinVipInfoDto.priceLifetime - joinVipInfoDto.priceGroup).toInt() + "元）"
        bing.groupPriceView.text = StrUtil.doubleOrIntFormat(joinVipInfoDto.priceGroup)
    }

    private fun bindActions() {
        bing.guideView.setOnClickListener { ActivityUtil.startWebActivity("https://www.ledger-app.example/jizhang_invite/free_vip_guide.html") }
        bing.myCodeView.setOnClickListener {
            MisUtil.copyText(bing.myCodeView.getInput())
            MisUtil.showToastSuccess(MisUtil.getString(R.string.copied))
        }
        bing.groupMembersView.setOnClickListener { ActivityUtil.startGroupMembersActivity(this) }
        bing.priceMonthView.setOnClickListener { selectPrice(0) }
        bing.priceLifetimeView.setOnClickListener { selectPrice(1) }
        bing.priceYearView.setOnClickListener { selectPrice(2) }
        bing.alipayButton.setOnClickListener { selectPayChannel(0) }
        bing.wechatPayButton.setOnClickListener { selectPayChannel(1) }
        bing.buyButton.setOnClickListener { onBuyButtonClick() }
        bing.vipPolicyButton.setOnClickListener { ActivityUtil.startWebActivity("https://www.ledger-app.example/jizhang_manual/vip_policy.html") }
    }

    /**
     * Clears all three highlights, then marks one. A value other than 0–2 highlights nothing, but
     * it is still stored, and onBuyButtonClick treats it as lifetime.
     */
    private fun selectPrice(priceSelected: Int) {
        bing.priceMonthView.setBackgroundResource(R.drawable.shape_price_default)
        bing.priceLifetimeView.setBackgroundResource(R.drawable.shape_price_default)
        bing.priceYearView.setBackgroundResource(R.drawable.shape_price_default)
        this.priceOption = priceSelected
        when (priceSelected) {
            0 -> {
                bing.priceMonthView.setBackgroundResource(R.drawable.shape_price_selected)
            }
            1 -> {
                bing.priceLifetimeView.setBackgroundResource(R.drawable.shape_price_selected)
            }
            2 -> {
                bing.priceYearView.setBackgroundResource(R.drawable.shape_price_selected)
            }
        }
    }

    /**
     * Works like a radio group: both buttons are unchecked, then the chosen one is checked, and
     * payChannelOption records the choice for the buy click.
     */
    private fun selectPayChannel(channelSelected: Int) {
        bing.alipayButton.setChecked(false)
        bing.wechatPayButton.setChecked(false)
        this.payChannelOption = channelSelected
        when (channelSelected) {
            0 -> bing.alipayButton.setChecked(true)
            1 -> bing.wechatPayButton.setChecked(true)
        }
    }

    private fun onBuyButtonClick() {
        if (joinVipInfoDto == null) {
            MisUtil.showToast("网络异常，请稍后重试。")
            return
        }
        val loginUser = UserDal.requireLoginUser
        // 3 为永久会员
        if (loginUser.vipType == 3) {
            MisUtil.showMessageAlert(
                MisUtil.getString(R.string.tip),
                "已是永久会员，无须再次购买。"
            )
            return
        }
        // The starting price is lifetime, or the group price when isGroup is set. The when block
        // below overrides it for the month and year plans, so only lifetime orders can carry the
        // group price.
        var price = requireJoinVipInfoDto.priceLifetime
        if (isGroup) {
            price = requireJoinVipInfoDto.priceGroup
        }
        // 会员类型：1 月度，2 年度，3 永久
        var vipType = 3
        when (priceOption) {
            0 -> {
                price = requireJoinVipInfoDto.priceMonth
                vipType = 1
            }
            2 -> {
                price = requireJoinVipInfoDto.priceYear
                vipType = 2
            }
            else -> {
                // 永久会员
            }
        }
        if (payChannelOption == 1) {
            // WeChat gets the price in hundredths of a yuan, rounded (19.9 → 1990). Alipay gets
            // the yuan value unchanged.
            CallUtil.reqWxCreateVipOrder(vipType, Math.round(price * 100), isGroup = isGroup) { dto -> onWxPay(dto) }
        } else {
            CallUtil.reqAlipayCreateVipOrder(vipType, price, isGroup = isGroup) { dto -> onAliPay(dto) }
        }
    }

    /**
     * Copies every signed field from the server's order reply into a PayReq and hands it to the
     * WeChat app. The outcome returns later as UserWxPaySuccessEvent.
     */
    private fun onWxPay(dto: WechatPayDto) {
        this.wechatPayDto = dto
        val req = PayReq()
        req.appId = dto.appId
        req.partnerId = dto.partnerId
        req.prepayId = dto.prepayId
        req.packageValue = dto.packageValue
        req.nonceStr = dto.nonceStr
        req.timeStamp = dto.timeStamp
        req.sign = dto.sign
        wxApi.sendReq(req)
    }

    private fun onAliPay(dto: AlipayDto) {
        this.alipayPayDto = dto
        // payV2 blocks while the Alipay UI runs, so it runs on a new thread. Its result goes back
        // to mHandler as a Message with what set to SDK_PAY_FLAG.
        val payRunnable = Runnable {
            val alipay = PayTask(this)
            val result = alipay.payV2(dto.orderString, true)
            val msg = Message()
            msg.what = SDK_PAY_FLAG
            msg.obj = result
            mHandler.sendMessage(msg)

        }
        val payThread = Thread(payRunnable)
        payThread.start()
    }

    /**
     * Runs on the main thread. The client-side event is not trusted alone: the order status is
     * fetched from the server, and only status 2 takes the success path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserWxPaySuccess(event: UserWxPaySuccessEvent) {
        CallUtil.reqWxVipOrderStatus(requireWechatPayDto.vipOrderId) { orderStatus: Int ->
            if (orderStatus == 2) {
                DataUtil.saveTradeNumber(requireWechatPayDto.tradeNumber)
                // The plan name comes from the current priceOption, not from the order that was
                // created.
                val tips = if (priceOption == 0) {
                    "月度 VIP "
                } else if (priceOption == 2) {
                    "年度 VIP "
                } else {
                    "永久 VIP "
                }
                val message = tips + "购买成功，感谢您的支持。"
                MisUtil.showMessageAlert("购买一飞成功", message)
                // After a successful payment, the user is fetched again. It is set in memory at
                // once, inserted into storage on a background thread, and UserInfoUpdateEvent is
                // then posted back on the main thread.
                CallUtil.reqGetUserInfo(UserDal.requireLoginUserId) { remoteUser ->
                    if (remoteUser != null) {
                        UserDal.loginUser = remoteUser
                        MisUtil.runOnBackground {
                            UserDal.insert(remoteUser)
                            MisUtil.runOnMain {
                                EventBus.getDefault().post(UserInfoUpdateEvent(remoteUser))
                            }
                        }
                    }
                }
            } else {
                MisUtil.showToast("支付未成功")
            }
        }
    }


    /**
     * Called from mHandler on the main thread after a "9000" result. It re-checks the order on the
     * server the same way the WeChat path does, using the order id saved by onAliPay.
     */
    fun onAliPaySuccess() {
        CallUtil.reqAlipayVipOrderStatus(
            requireAlipayPayDto.vipOrderId
        ) { orderStatus: Int ->
            if (orderStatus == 2) {
                DataUtil.saveTradeNumber(requireAlipayPayDto.tradeNumber)
                val tips = if (priceOption == 0) {
                    "月度 VIP "
                } else if (priceOption == 2) {
                    "年度 VIP "
                } else {
                    "永久 VIP "
                }
                val message = tips + "购买成功，感谢您的支持。"
                MisUtil.showMessageAlert("购买一飞成功", message)
                // The same refresh order as the WeChat path: in-memory user first, then storage in
                // the background, then the update event on the main thread.
                CallUtil.reqGetUserInfo(UserDal.requireLoginUserId) { remoteUser ->
                    if (remoteUser != null) {
                        UserDal.loginUser = remoteUser
                        MisUtil.runOnBackground {
                            UserDal.insert(remoteUser)
                            MisUtil.runOnMain {
                                EventBus.getDefault().post(UserInfoUpdateEvent(remoteUser))
                            }
                        }
                    }
                }
            } else {
                MisUtil.showToast("支付未成功")
            }
        }
    }
}
