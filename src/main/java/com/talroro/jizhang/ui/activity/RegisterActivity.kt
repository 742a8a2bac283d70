/*
 * One screen serves three flows, chosen by the "type" extra: registering, recovering a password or
 * binding an email. The user enters an account that must contain "@" and a captcha. Asking for a
 * captcha starts a 30-second countdown that keeps the button disabled. Next validates both fields,
 * hides the keyboard and then calls the captcha-check or email-bind request. On success, the
 * returned user becomes UserDal.loginUser and is inserted on a background thread. Back on the main
 * thread, the activities above backActivityName are finished, the next screen starts and an event
 * is posted.
 */
package com.talroro.jizhang.ui.activity

import android.os.Bundle
import android.os.CountDownTimer
import android.view.inputmethod.EditorInfo

import com.talroro.jizhang.R
import com.talroro.jizhang.api.CallUtil
import com.talroro.jizhang.dal.UserDal
import com.talroro.jizhang.databinding.ActivityRegisterBinding
import com.talroro.jizhang.event.UserBindEvent
import com.talroro.jizhang.event.UserLoginEvent
import com.talroro.jizhang.ui.activity.base.BaseActivity
import com.talroro.jizhang.util.ActivityCollector
import com.talroro.jizhang.util.ActivityUtil
import com.talroro.jizhang.util.MisUtil

import org.greenrobot.eventbus.EventBus

class RegisterActivity : BaseActivity() {

    companion object {
        private val tagString = RegisterActivity::class.java.name

        const val typeRegister = 1
        const val typeForgetPassword = 2
        const val typeBindEmail = 3
    }

    lateinit var bing: ActivityRegisterBinding

    /**
     * Stays typeRegister when the intent has no extras or no "type" value.
     */
    var type = typeRegister

    private var account: String? = null

    /**
     * Set only from the "name" extra and read only after a request succeeds.
     */
    lateinit var backActivityName: String

    /**
     * Checked only in the register and forgot-password flows; the bind flow always posts its
     * event.
     */
    var triggerLoginEvent: Boolean = true

    /**
     * Kept so that a new captcha request cancels the running countdown and onDestroy can stop it.
     */
    private var captchaTimer: CountDownTimer? = null

    override fun onDestroy() {
        // Cancelling first stops onTick and onFinish from updating views after the activity is
        // gone.
        captchaTimer?.cancel()
        captchaTimer = null
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.extras?.let {
            type = it.getInt("type", typeRegister)
            account = it.getString("account")
            // When extras are present, "name" is asserted non-null and a missing value throws.
            backActivityName = it.getString("name")!!
            triggerLoginEvent = it.getBoolean("bool", true)
        }
        bing = ActivityRegisterBinding.inflate(layoutInflater)
        setContentView(bing.root)
        setupUI()
        bindActions()
    }

    private fun setupUI() {
        when (type) {
            typeRegister -> bing.toolbar.title = MisUtil.getString(R.string.register_account)
            typeForgetPassword -> bing.toolbar.title = MisUtil.getString(R.string.find_password)
            else -> bing.toolbar.title = MisUtil.getString(R.string.bind_email)
        }

        this.setSupportActionBar(bing.toolbar)
        this.supportActionBar?.setDisplayHomeAsUpEnabled(true)

        account?.let { bing.accountView.setText(it) }
    }

    private fun bindActions() {
        bing.getCaptchaView.setOnClickListener {
            onGetCaptchaViewClick()
        }
        bing.nextButton.setOnClickListener {
            onNextButtonClick()
        }
        // The Done key on the captcha field acts like the Next button; returning true consumes the
        // action.
        bing.captchaView.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onNextButtonClick()
                true
            } else {
                false
            }
        }
    }

    /**
     * Returns the trimmed text as a String, or null after showing a toast. The only format check
     * is for "@": " a@b " gives "a@b", while "ab" is rejected.
     */
    private fun validateAccount(): String? {
        val account = bing.accountView.text?.trim()
        if (account.isNullOrBlank()) {
            MisUtil.showToast(MisUtil.getString(R.string.account_empty))
            return null
        }

        if (!account.contains("@")) {
            MisUtil.showToast(MisUtil.getString(R.string.account_format_wrong))
            return null
        }

        return account.toString()
    }

    private fun onGetCaptchaViewClick() {
        val account = validateAccount() ?: return

        // The flag is true only in the forgot-password flow. The timer starts only when the
        // request's callback runs.
        CallUtil.reqGetCaptcha(account, type == typeForgetPassword) {

            captchaTimer?.cancel()
            // 30000 ms in total, ticking every 1000 ms.
            captchaTimer = object : CountDownTimer(1000 * 30, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Integer division truncates: at 29500 ms left the label shows 29. Near the
                    // end, 800 ms gives 0, which is raised to 1, so "0" never appears before
                    // onFinish restores the label.
                    var time = millisUntilFinished / 1000
                    if (time == 0L) {
                        time = 1
                    }
                    bing.getCaptchaView.text = "$time 秒后重发"
                    bing.getCaptchaView.isEnabled = false
                }

                override fun onFinish() {
                    bing.getCaptchaView.text = MisUtil.getString(R.string.get_captcha)
                    bing.getCaptchaView.isEnabled = true
                }
            }.start()
        }
    }

    private fun onNextButtonClick() {
        val account = validateAccount() ?: return

        val captcha = bing.captchaView.text?.trim()
        if (captcha.isNullOrBlank()) {
            MisUtil.showToast(MisUtil.getString(R.string.captcha_empty))
            return
        }

        // The request is sent only from the callback, after the keyboard is hidden.
        hideSoftInput(true) {
            when (type) {
                typeRegister, typeForgetPassword -> {
                    CallUtil.reqValidateCaptcha(account, captcha.toString()) {
                        // loginUser is set at once, before the database insert on the background
                        // thread has finished.
                        UserDal.loginUser = it
                        MisUtil.runOnBackground {
                            UserDal.insert(it)
                            MisUtil.runOnMain {
                                if (triggerLoginEvent) {
                                    EventBus.getDefault().post(UserLoginEvent(it))
                                }
                                // This runs on the main thread only after the insert has finished.
                                ActivityCollector.finishAboveActivities(backActivityName)
                                // Registration continues to the account screen, and password
                                // recovery continues to the reset-password screen.
                                if (type == typeRegister) {
                                    ActivityUtil.startSimpleAccountActivity()
                                } else {
                                    ActivityUtil.startResetPasswordActivity()
                                }
                            }
                        }
                    }
                }
                else -> {
                    CallUtil.reqBindEmailCaptcha(account, captcha.toString()) {
                        UserDal.loginUser = it
                        MisUtil.runOnBackground {
                            UserDal.insert(it)
                            MisUtil.runOnMain {
                                ActivityCollector.finishAboveActivities(backActivityName)
                                ActivityUtil.startResetPasswordActivity()
                                // In the bind flow, the event is posted after the reset-password
                                // screen is started, whatever triggerLoginEvent holds.
                                EventBus.getDefault().post(UserBindEvent(it))
                            }
                        }
                    }
                }
            }
        }
    }
}
