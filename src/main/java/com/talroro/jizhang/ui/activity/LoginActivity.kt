/*
 * Lets a user sign in with an email and password, with WeChat authorization or with QQ, and closes
 * itself once a login finishes. onCreate registers with EventBus, builds the view and creates both
 * SDK clients before wiring the listeners, so every click handler can rely on wxApi and mTencent
 * being set. Password and QQ logins end the same way: UserDal.loginUser is set, the user is
 * inserted on a background thread, then UserLoginEvent is posted and the activity finishes on the
 * main thread. WeChat login only sends the request here; this screen closes when a
 * UserThirdPartyLoginEvent arrives.
 */
package com.talroro.jizhang.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import com.talroro.jizhang.AppDelegate
import com.talroro.jizhang.MainActivity
import com.talroro.jizhang.R
import com.talroro.jizhang.api.CallUtil
import com.talroro.jizhang.dal.UserDal
import com.talroro.jizhang.databinding.ActivityLoginBinding
import com.talroro.jizhang.entity.User
import com.talroro.jizhang.event.UserLoginEvent
import com.talroro.jizhang.event.UserThirdPartyLoginEvent
import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.ui.activity.base.BaseActivity
import com.talroro.jizhang.util.ActivityUtil
import com.talroro.jizhang.util.MisUtil
import com.kaopiz.kprogresshud.KProgressHUD
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * 登录
 */
class LoginActivity : BaseActivity() {
    private lateinit var bing: ActivityLoginBinding
    private var wxLoginHud: KProgressHUD? = null
    private lateinit var wxApi: IWXAPI
    /**
     * Stops a second QQ login request from going to the server while one is pending; it is set
     * just before reqLoginViaQQ and cleared in both its success and failure consumers.
     */
    private var isRequestingLoginViaQQ = false
    private var qqLoginHud: KProgressHUD? = null
    private lateinit var mTencent: Tencent

    /**
     * 初始化
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here lets onUserThirdPartyLogin receive events for the whole life of the
        // activity; onDestroy pairs this with unregister.
        EventBus.getDefault().register(this)
        bing = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(bing.root)
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true)
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this)
        setupUI()
        bindActions()
    }

    /**
     * 标题栏：登录
     * LeftButton：返回按钮
     */
    private fun setupUI() {
        bing.toolbar.title = MisUtil.getString(R.string.login)
        setSupportActionBar(bing.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * 绑定点击事件
     */
    private fun bindActions() {
        bing.registerView.setOnClickListener { ActivityUtil.startRegisterActivity() }
        bing.forgetPasswordView.setOnClickListener {
            val account = bing.accountView.text?.trim() ?: ""
            val bindActivityName = MainActivity::class.java.name
            if (account.contains("@")) {
                ActivityUtil.startForgetPassActivity(account.toString(), bindActivityName)
            } else {
                ActivityUtil.startForgetPassActivity(null, bindActivityName)
            }
        }
        bing.loginButton.setOnClickListener { onLoginButtonClick() }
        bing.wechatLoginView.setOnClickListener { onWxLoginClick() }
        bing.qqLoginView.setOnClickListener { onQQLoginClick() }
        // Pressing Done on the keyboard runs the same checks as the login button; returning true
        // marks the action as handled, and other IME actions fall through.
        bing.passwordView.setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    onLoginButtonClick()
                    true
                }
                else -> false
            }
        }
    }

    /**
     * 登录按钮被点击。
     */
    private fun onLoginButtonClick() {
        // The checks run in order and stop at the first failure with a toast: empty account,
        // account without "@", then empty password. Both values are trimmed first, so "  " counts
        // as empty.
        var account: CharSequence? = bing.accountView.text?.trim()
        if (account.isNullOrBlank()) {
            MisUtil.showToast(MisUtil.getString(R.string.account_empty))
            return
        }
        if (!(account?.contains("@") ?: false)) {
            MisUtil.showToast(MisUtil.getString(R.string.account_format_wrong))
            return
        }
        var password: CharSequence? = bing.passwordView.text?.trim()
        if (password.isNullOrBlank()) {
            MisUtil.showToast(MisUtil.getString(R.string.password_empty))
            return
        }
        // The request is sent from hideSoftInput's callback. On success the user is set in memory
        // first, then inserted on a background thread. Only after the insert does the main thread
        // post UserLoginEvent and finish, so listeners get a user that is already stored.
        hideSoftInput(true) {
            CallUtil.reqLogin(
                account.toString(),
                password.toString(),
                Consumer<User> { user ->
                    UserDal.loginUser = user
                    MisUtil.runOnBackground {
                        UserDal.insert(user)
                        MisUtil.runOnMain {
                            EventBus.getDefault().post(UserLoginEvent(user))
                            finish()
                        }
                    }
                }
            )
        }
    }

    /**
     * 微信登录按钮被点击。
     */
    private fun onWxLoginClick() {
        // The flag on AppDelegate is set before the request leaves the app. This class does not
        // handle the reply; the screen closes through onUserThirdPartyLogin.
        AppDelegate.shared().setDoingWechatLogin(true)
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "wechat_login_jizhang"
        wxApi.sendReq(req)
    }

    /**
     * QQ登录。
     */
    private fun onQQLoginClick() {
        // If the Tencent session is already valid, nothing happens: no HUD is shown and no login
        // call is made.
        if (!mTencent.isSessionValid) {
            qqLoginHud = MisUtil.showHud("正在登录...", this)
            mTencent.login(this, "all", mTencentListener)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        MisUtil.log(tagString, "LoginActivity - onActivityResult")
        // QQ SDK 的登录请求码
        if (requestCode == 10102 ||
            requestCode == 11101) {
            // Passes the SDK result back to mTencentListener, whose callbacks then run.
            Tencent.onActivityResultData(requestCode, resultCode, data, mTencentListener)
        }
        // super is called after the QQ handling, so any other result handling still takes place.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * QQ登录的回调。
     */
    private val mTencentListener: IUiListener = object : IUiListener {
        // A JSONObject response has its access_token and openid read and sent to the server,
        // unless a request is already running. A null response shows a network error toast. Apart
        // from that early return, the SDK session is logged out at the end, so the next tap on the
        // QQ view passes the isSessionValid check again.
        override fun onComplete(response: Any?) {
            MisUtil.log(tagString, "mTencentListener - onComplete")
            qqLoginHud?.dismiss()
            if (response != null) {
                if (response is JSONObject) {
                    val jsonResponse = response as JSONObject?
                    val accessToken = jsonResponse!!.getString("access_token")
                    val openId = jsonResponse.getString("openid")
                    if (isRequestingLoginViaQQ) {
                        return;
                    }
                    isRequestingLoginViaQQ = true;
                    CallUtil.reqLoginViaQQ(
                        accessToken,
                        openId,
                        this@LoginActivity,
                        Consumer<User> { user ->
                            MisUtil.log(tagString, "reqLoginViaQQ success")
                            isRequestingLoginViaQQ = false
                            UserDal.loginUser = user
                            MisUtil.runOnBackground {
                                UserDal.insert(user)
                                MisUtil.runOnMain {
                                    EventBus.getDefault().post(UserLoginEvent(user))
                                    finish()
                                }
                            }
                        },
                        Consumer<String> {
                            isRequestingLoginViaQQ = false
                        }
                    )
                }
            } else {
                MisUtil.showToast("网络异常，请稍后重试。")
            }
            mTencent.logout(this@LoginActivity)
        }

        // Error, cancel and warning are all handled the same way: the HUD is dismissed and the QQ
        // session is logged out, so a later tap can start a fresh login.
        override fun onError(error: UiError?) {
            MisUtil.log(tagString, "mTencentListener - onError")
            qqLoginHud?.dismiss()
            mTencent.logout(this@LoginActivity)
        }

        override fun onCancel() {
            MisUtil.log(tagString, "mTencentListener - onCancel")
            qqLoginHud?.dismiss()
            mTencent.logout(this@LoginActivity)
        }

        override fun onWarning(value: Int) {
            MisUtil.log(tagString, "mTencentListener - onWarning")
            qqLoginHud?.dismiss()
            mTencent.logout(this@LoginActivity)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserThirdPartyLogin(event: UserThirdPartyLoginEvent) {
        // The finish runs after the delay given to MisUtil.runOnMainDelayed, not at once.
        MisUtil.runOnMainDelayed(0.2) {
            finish()
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    companion object {
        /**
         * Log tag for onActivityResult and the QQ callbacks; it is the fully qualified class name.
         */
        private val tagString = LoginActivity::class.java.name
    }
}
