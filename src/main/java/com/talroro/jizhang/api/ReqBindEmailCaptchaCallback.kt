/*
 * Completes an email-captcha binding: the returned User goes to the consumer, and any error
 * becomes a toast. The HUD is dismissed before either branch runs.
 */
package com.talroro.jizhang.api

import com.talroro.jizhang.entity.User
import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.util.MisUtil
import com.kaopiz.kprogresshud.KProgressHUD
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 邮箱验证码绑定回调
 */
class ReqBindEmailCaptchaCallback(private val hud: KProgressHUD,
                               private val consumer: Consumer<User>): Callback<UserResponse> {
    override fun onResponse(call: Call<UserResponse>, response: Response<UserResponse>) {
        hud.dismiss()

        val e = CallUtil.getErrorMessage(response)
        if (e == null) {
            // Only the success branch calls the consumer, so the caller's follow-up logic never
            // runs after an error.
            consumer.accept(response.body()!!.data)
        }
        else {
            MisUtil.showToast(e)
        }
    }

    /**
     * A network failure gives the fixed retry toast and leaves the consumer uncalled.
     */
    override fun onFailure(call: Call<UserResponse>, t: Throwable) {
        hud.dismiss()
        MisUtil.showToast("网络异常，请稍后重试。")
    }
}
