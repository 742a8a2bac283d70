/*
 * Delivers the server's message text after a captcha request; errors and network failures only
 * produce toasts. No HUD is involved.
 */
package com.talroro.jizhang.api

import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.util.MisUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 获取验证码回调
 */
internal class ReqGetCaptchaCallback(private val consumer: Consumer<String>): Callback<BaseResponse> {
    override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
        val e = CallUtil.getErrorMessage(response)
        if (e == null) {
            // The consumer gets the textual message, since a captcha reply carries no data field.
            consumer.accept(response.body()!!.message)
        }
        else {
            MisUtil.showToast(e)
        }
    }

    override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
        // The consumer is not called here.
        MisUtil.showToast("网络异常，请稍后重试。")
    }
}
