/*
 * The screen shows the user's invite code, withdrawable balance and payee account, and offers
 * invite-related links and actions. On every resume it loads invite info through
 * CallUtil.reqInviteInfo, caches it in dto and writes it into the rows of the bing binding. Click
 * handlers open web pages or other activities, copy the code, build WeChat or QQ share requests,
 * or show input dialogs. A confirmed payee edit or withdrawal goes to the server, and its callback
 * calls onRefresh again so the rows show the server's current values. The withdraw action checks
 * the cached dto before it asks for the login password.
 */
package com.talroro.jizhang.ui.activity

import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.PopupMenu
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.input
import com.talroro.jizhang.AppDelegate
import com.talroro.jizhang.R
import com.talroro.jizhang.api.CallUtil
import com.talroro.jizhang.databinding.ActivityInviteBinding
import com.talroro.jizhang.model.InviteInfoDto
import com.talroro.jizhang.ui.activity.base.BaseActivity
import com.talroro.jizhang.util.ActivityUtil
import com.talroro.jizhang.util.BitmapUtils
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.util.StrUtil
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError

class InviteActivity : BaseActivity(), OnRefreshListener, OnLoadMoreListener {
    /**
     * Set in onCreate before any other method runs; every view access goes through it, so nothing
     * may touch it before onCreate.
     */
    private lateinit var bing : ActivityInviteBinding

    /**
     * The last result of reqInviteInfo, which may be null before the first callback or when the
     * request yields null. The payee dialogs read it for prefill, and the withdraw click reads it
     * for its checks.
     */
    private var dto : InviteInfoDto? = null

    /**
     * Created once in onCreate and used only by shareToWechat to send share requests.
     */
    private lateinit var wxApi : IWXAPI

    // QQ分享所需的对象
    private lateinit var mTencent : Tencent

    /**
     * The binding must be inflated and set as content before setupUI, bind and bindActions run,
     * because all three read views from bing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bing = ActivityInviteBinding.inflate(layoutInflater)
        setContentView(bing.root)
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true)
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this)

        setupUI()
        bind()
        bindActions()
    }

    private companion object {
        private val tagString = InviteActivity::class.java.name
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        MisUtil.log(tagString, "onRefresh")

        // The callback stops the refresh indicator first, so it also stops when dto is null. It
        // then stores dto even if null, so later clicks never see stale data.
        CallUtil.reqInviteInfo { dto ->
            refreshLayout.finishRefresh()
            this.dto = dto
            if (null != dto) {
                // An empty code hides the row and clears its text, so the copy handler cannot copy
                // a code left from an earlier load.
                if (dto.inviteCode.isNotEmpty()) {
                    bing.myCodeView.visibility = View.VISIBLE
                    bing.myCodeView.setInput(dto.inviteCode)
                } else {
                    hideMyCodeView()
                }
                run {
                    // The server amount is divided by 100 before formatting; for example 1234
                    // becomes 12.34, which is passed to StrUtil.moneyFormat with the 元 suffix
                    // appended.
                    val moneyAmount = dto.moneyAmount.toDouble() / 100
                    val moneyAmountString = StrUtil.moneyFormat(moneyAmount) + "元"
                    bing.moneyAmountView.setInput(moneyAmountString)
                }

                // A blank value shows the please_set prompt instead of an empty row; otherwise the
                // value passes through StrUtil.toMaxString with 15 before display.
                if (dto.payeeIdentity.isNotBlank()) {
                    val temp = StrUtil.toMaxString(dto.payeeIdentity, 15)
                    bing.payeeIdentityView.setInput(temp)
                } else {
                    bing.payeeIdentityView.setInput(getString(R.string.please_set))
                }

                if (dto.payeeName.isNotBlank()) {
                    val temp = StrUtil.toMaxString(dto.payeeName, 15)
                    bing.payeeNameView.setInput(temp)
                } else {
                    bing.payeeNameView.setInput(getString(R.string.please_set))
                }
            } else {
                // Without data every row falls back to a default: the code row is hidden, the
                // balance reads zero and both payee rows prompt for input.
                hideMyCodeView()
                bing.moneyAmountView.setInput("0.00 元")
                bing.payeeIdentityView.setInput(getString(R.string.please_set))
                bing.payeeNameView.setInput(getString(R.string.please_set))
            }
        }
    }

    private fun hideMyCodeView() {
        bing.myCodeView.visibility = View.GONE
        bing.myCodeView.setInput("")
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        MisUtil.log(tagString, "onLoadMore")
    }

    private val implicitAutoRefresh = true

    /**
     * Because implicitAutoRefresh is true, each resume calls onRefresh directly. Returning from
     * the web, invited-users or withdraw-record screens therefore reloads the data.
     */
    override fun onResume() {
        super.onResume()

        if (implicitAutoRefresh) {
            onRefresh(bing.refreshLayout)
        } else {
            bing.refreshLayout.autoRefresh()
        }
    }

    /**
     * Sets up the toolbar with an up button, registers this activity as refresh and load-more
     * listener, and gives each row its bottom line, initial input and detail text.
     */
    private fun setupUI() {
        // Title
        bing.toolbar.title = MisUtil.getString(R.string.invite)
        setSupportActionBar(bing.toolbar)
        if (null != this.supportActionBar) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }

        val refreshLayout = bing.refreshLayout
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        MisUtil.configRefreshLayout(refreshLayout)
        MisUtil.configRefreshHeader(refreshLayout, this)
        MisUtil.configRefreshFooter(refreshLayout, this)

        bing.inviteGuideView.setShowBottomLine(true)
        bing.getCodeView.setShowBottomLine(true)
        bing.myCodeView.setShowBottomLine(true)
        bing.inviteView.setShowBottomLine(true)
        bing.invitedListView.setShowBottomLine(true)
        bing.moneyAmountView.setShowBottomLine(true)
        bing.moneyHistoryView.setShowBottomLine(false)

        bing.inviteGuideView.setInput("建议阅读")
        bing.rankListView.setInput("")
        bing.getCodeView.setInput("")
        bing.myCodeView.setDetail("点击进行复制")
        bing.invitedListView.setInput("")
        bing.inviteView.setInput("")
        bing.inviteView.setDetail("点击去分享")
        bing.moneyAmountView.setInput("")
        bing.moneyAmountView.setDetail("点击去提现")
        bing.payeeIdentityView.setDetail("邮箱或手机号")
        bing.moneyHistoryView.setInput("")
    }

    /**
     * The directShowCode flag from the VIP info held by AppDelegate decides the get-code row: true
     * hides it, false shows it.
     */
    private fun bind() {
        val vipInfoDto = AppDelegate.shared().getJoinVipInfoDto()
        val directShowCode = vipInfoDto.directShowCode
        if (directShowCode) {
            bing.getCodeView.visibility = View.GONE
        } else {
            bing.getCodeView.visibility = View.VISIBLE
        }
    }

    private fun bindActions() {
        // 邀请指南
        bing.inviteGuideView.setOnClickListener {
            ActivityUtil.startWebActivity("https://www.app-site.example/jizhang_invite/invite_guide.html")
        }
        // 邀请码获取
        bing.getCodeView.setOnClickListener {
            ActivityUtil.startWebActivity("https://www.app-site.example/jizhang_invite/get_code.html")
        }
        // 我的邀请码
        bing.myCodeView.setOnClickListener {
            MisUtil.copyText(bing.myCodeView.getInput())
            MisUtil.showToastSuccess(MisUtil.getString(R.string.copied))
        }
        // 设置支付宝账号
        bing.payeeIdentityView.setOnClickListener {
            onPayeeIdentityViewClick()
        }
        // 设置支付宝姓名
        bing.payeeNameView.setOnClickListener {
            onPayeeNameViewClick()
        }
        // 可提现金额的点击
        bing.moneyAmountView.setOnClickListener {
            onMoneyAmountViewClick()
        }
        // 邀请好友列表
        bing.invitedListView.setOnClickListener {
            ActivityUtil.startInvitedUsersActivity(this)
        }
        // 提现记录
        bing.moneyHistoryView.setOnClickListener {
            ActivityUtil.startWithdrawRecordsActivity(this)
        }
        // 邀请的点击
        bing.inviteView.setOnClickListener {
            // The menu items are matched back by title string, so each label passed to add must
            // stay identical to the one compared in the listener below.
            val menu = PopupMenu(this, bing.inviteView.inputView)
            menu.gravity = Gravity.END
            menu.menu.add("微信好友")
            menu.menu.add("微信朋友圈")
            menu.menu.add("QQ好友")
            menu.menu.add("QQ空间")
            menu.setOnMenuItemClickListener {
                val title = it.title
                if (title == "微信好友") {
                    shareToWechatFriend()
                } else if (title == "微信朋友圈") {
                    shareToWechatCircle()
                } else if (title == "QQ好友") {
                    shareToQQFriend()
                } else if (title == "QQ空间") {
                    shareToQQCircle()
                }
                // Returning true marks the click as handled for every item, including a title that
                // matches no branch.
                true
            }
            menu.show()
        }
    }

    private fun shareToWechatFriend() {
        shareToWechat(SendMessageToWX.Req.WXSceneSession)
    }

    private fun shareToWechatCircle() {
        shareToWechat(SendMessageToWX.Req.WXSceneTimeline)
    }

    /**
     * Both WeChat scenes share this builder; only scene differs. Session sends to a friend,
     * Timeline posts to the timeline.
     */
    private fun shareToWechat(scene : Int) {
        val webpage = WXWebpageObject()
        webpage.webpageUrl = "https://www.app-site.example/jizhang_invite/pyq.html"
        val msg = WXMediaMessage(webpage)
        msg.title = "自动化加持，省去90%记账时间，App自己会记账。"
        msg.description = "你相信记账能让你实现财富自由么？我也不信。"
        // The thumbnail is decoded from a bundled drawable and converted to bytes by
        // BitmapUtils.bmpToByteArray with true as its second argument.
        val thumb = BitmapFactory.decodeResource(resources, R.drawable.pyq_100)
        msg.thumbData = BitmapUtils.bmpToByteArray(thumb, true)
        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction("webpage")
        req.message = msg
        req.scene = scene
        wxApi.sendReq(req)
    }

    /**
     * Returns the type followed by the current millisecond count, for example webpage plus the
     * epoch millis; a null type gives the millis alone.
     */
    private fun buildTransaction(type : String?): String {
        return if (type == null) System.currentTimeMillis().toString() else type + System.currentTimeMillis()
    }

    /**
     * QQ friend sharing takes one image URL as a string, with req_type 1 and the same title,
     * summary and target page as the WeChat share.
     */
    private fun shareToQQFriend() {
        val params = Bundle()
        params.putInt("req_type", 1)
        params.putString("title", "自动化加持，省去90%记账时间，App自己会记账。")
        params.putString("summary", "你相信记账能让你实现财富自由么？我也不信。")
        params.putString("targetUrl", "https://www.app-site.example/jizhang_invite/pyq.html")
        params.putString("imageUrl", "https://cdn.app-site.example/pyq_100.jpg")
        params.putString("appName", "一飞记账")
        mTencent.shareToQQ(this, params, object : IUiListener {
            override fun onComplete(p0: Any?) {
            }

            override fun onError(p0: UiError?) {
            }

            override fun onCancel() {
            }

            override fun onWarning(p0: Int) {
            }
        })
    }

    private fun shareToQQCircle() {
        val params = Bundle()
        params.putInt("req_type", 1)
        params.putString("title", "自动化加持，省去90%记账时间，App自己会记账。")
        params.putString("summary", "你相信记账能让你实现财富自由么？我也不信。")
        params.putString("targetUrl", "https://www.app-site.example/jizhang_invite/pyq.html")
        val images = ArrayList<String>()
        images.add("https://cdn.app-site.example/pyq_100.jpg")
        // Qzone sharing expects imageUrl as a string list, so the single image is wrapped in a
        // list rather than put as a string.
        params.putStringArrayList("imageUrl", images)
        mTencent.shareToQzone(this, params, object : IUiListener {
            override fun onComplete(p0: Any?) {
            }

            override fun onError(p0: UiError?) {
            }

            override fun onCancel() {
            }

            override fun onWarning(p0: Int) {
            }
        })
    }

    /**
     * The three checks run in order and stop at the first failure. A null dto fails the first
     * check because moneyAmount is then null, so the password dialog opens only with a positive
     * balance and both payee fields set.
     */
    private fun onMoneyAmountViewClick() {
        if (null == this.dto?.moneyAmount || this.dto?.moneyAmount!! <= 0) {
            MisUtil.showToast("无可提现金额，请确认。")
            return
        }

        if (null == this.dto?.payeeIdentity || this.dto?.payeeIdentity!!.isBlank()) {
            MisUtil.showToast("请先设置收款方支付宝账号")
            return
        }

        if (null == this.dto?.payeeName || this.dto?.payeeName!!.isBlank()) {
            MisUtil.showToast("请先设置收款方支付宝真实姓名")
            return
        }

        val dialog = MaterialDialog(this)
        dialog.title(null, "请输入一飞记账的登录密码")
        dialog.message(null, "为了保障资金安全，需要输入登录密码。使用第三方登录的用户，请先设置好登录密码后，再来进行提现操作：我的 - 点击头像。", null)
        // The input refuses empty text, and the entered password is trimmed before doWithdraw
        // sends it.
        dialog.input(inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD, allowEmpty = false) { _, input ->
            MisUtil.log(tagString, "action - MaterialDialog confirm")
            val code = input.toString().trim()
            doWithdraw(code)
        }
        dialog.positiveButton(R.string.confirm)
        dialog.negativeButton(R.string.cancel)
        dialog.show()
    }

    private fun onPayeeIdentityViewClick() {
        val defaultValue = this.dto?.payeeIdentity
        val dialog = MaterialDialog(this)
        dialog.title(null, "收款方支付宝账号")
        dialog.message(null, "邮箱或手机号", null)
        // The dialog is prefilled from the cached dto. On confirm the row shows the trimmed text
        // at once; the refresh after the update then overwrites it with the server's value.
        dialog.input(prefill = defaultValue, allowEmpty = false) { _, input ->
            MisUtil.log(tagString, "action - MaterialDialog confirm: $input")
            val inputString = input.toString().trim()
            bing.payeeIdentityView.setInput(inputString)
            updatePayeeInfo(inputString, null)
        }
        dialog.positiveButton(R.string.confirm)
        dialog.negativeButton(R.string.cancel)
        dialog.show()
    }

    private fun onPayeeNameViewClick() {
        val defaultValue = this.dto?.payeeName
        val dialog = MaterialDialog(this)
        dialog.title(null, "收款方支付宝真实姓名")
        dialog.message(null, "支付宝收款需要校验真实姓名", null)
        dialog.input(prefill = defaultValue, allowEmpty = false) { _, input ->
            MisUtil.log(tagString, "action - MaterialDialog confirm: $input")
            val inputString = input.toString().trim()
            bing.payeeNameView.setInput(inputString)
            // Only the name is sent; the identity argument is null here, mirroring the identity
            // dialog, which passes null for the name.
            updatePayeeInfo(null, inputString)
        }
        dialog.positiveButton(R.string.confirm)
        dialog.negativeButton(R.string.cancel)
        dialog.show()
    }

    /**
     * Callers pass null for the field they are not editing. Once the request calls back, onRefresh
     * reloads dto and every row.
     */
    private fun updatePayeeInfo(payeeIdentity : String?, payeeName : String?) {
        CallUtil.reqUpdatePayeeInfo(payeeIdentity, payeeName) {
            onRefresh(bing.refreshLayout)
        }
    }

    private fun doWithdraw(password : String) {
        // The callback value is shown as a success toast, then onRefresh reloads the info so the
        // balance reflects the withdrawal.
        CallUtil.reqAlipayWithdraw(this, password) {
            MisUtil.showToastSuccess(it)
            onRefresh(bing.refreshLayout)
        }
    }
}
