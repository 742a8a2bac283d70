/*
 * Lets the user set a new password: it checks the typed text, sends it through
 * CallUtil.reqUpdateUser, then stores the returned user and notifies listeners. onCreate inflates
 * the binding before setupUI and bindActions use it, and both the button and the keyboard's done
 * action lead to onConfirmButtonClick. The callback sets UserDal.loginUser at once, inserts the
 * user on a background thread, and only after that posts UserInfoUpdateEvent and finishes on the
 * main thread.
 */
package com.talroro.jizhang.ui.activity

import android.os.Bundle
import android.view.inputmethod.EditorInfo
import com.talroro.jizhang.R
import com.talroro.jizhang.api.CallUtil
import com.talroro.jizhang.dal.UserDal
import com.talroro.jizhang.databinding.ActivityResetPasswordBinding
import com.talroro.jizhang.event.UserInfoUpdateEvent
import com.talroro.jizhang.ui.activity.base.BaseActivity
import com.talroro.jizhang.util.MisUtil
import org.greenrobot.eventbus.EventBus

class ResetPasswordActivity : BaseActivity() {

    /**
     * Assigned in onCreate before setupUI and bindActions read it.
     */
    private lateinit var bing: ActivityResetPasswordBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bing = ActivityResetPasswordBinding.inflate(layoutInflater)
        setContentView(bing.root)
        setupUI()
        bindActions()
    }

    private fun setupUI() {
        bing.toolbar.title = "设置密码"
        setSupportActionBar(bing.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun bindActions() {
        bing.confirmButton.setOnClickListener { onConfirmButtonClick() }
        bing.passwordView.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onConfirmButtonClick()
                // Returning true consumes the done action, while other actions return false and
                // keep their default handling.
                return@setOnEditorActionListener true
            }
            false
        }
    }

    private fun onConfirmButtonClick() {
        val password = bing.passwordView.text?.toString()?.trim()
        if (password.isNullOrBlank()) {
            MisUtil.showToast(MisUtil.getString(R.string.password_empty))
            return
        }
        // After trimming, lengths 6 to 18 pass, so a five-character password such as "abc12" is
        // rejected.
        if (password.length < 6 || password.length > 18) {
            MisUtil.showToast(MisUtil.getString(R.string.password_length))
            return
        }
        CallUtil.reqUpdateUser(null, password, null) { user ->
            UserDal.loginUser = user
            MisUtil.runOnBackground {
                UserDal.insert(user)
                // The event and finish wait for the insert to return, so the event always follows
                // the database write.
                MisUtil.runOnMain {
                    EventBus.getDefault().post(UserInfoUpdateEvent(user))
                    finish()
                }
            }
        }
    }

    companion object {
        @Deprecated("Unused") private val tagString: String =
            ResetPasswordActivity::class.java.name
    }
}
