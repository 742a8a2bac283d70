/*
 * Creates a WeChat Pay reward order: the WechatPayDto goes to the consumer, and errors become
 * toasts. The HUD is closed first on every outcome.
 */
package com.talroro.jizhang.api

import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.WechatPayDto
import com.talroro.jizhang.util.MisUtil
import com.kaopiz.kprogresshud.KProgressHUD
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ReqWxCreateRewardOrderCallback(private val hud: KProgressHUD, private val consumer: Consumer<WechatPayDto>) :
    Callback<WechatPayDtoResponse> {
    override fun onResponse(
        call: Call<WechatPayDtoResponse>, response: Response<WechatPayDtoResponse>
    ) {
        // Closing before branching keeps the spinner from staying up when the consumer opens the
        // payment step.
        hud.dismiss()
        val errorMessage = CallUtil.getErrorMessage(response)
        if (errorMessage == null) {
            val body = response.body()!!
            // Only the data payload is passed on, and only on this branch.
            consumer.accept(body.data)
        } else {
            MisUtil.showToast(errorMessage)
        }
    }

    override fun onFailure(call: Call<WechatPayDtoResponse>, t: Throwable) {
        hud.dismiss()
        // The consumer is not called on transport errors; the user only sees the retry toast.
        MisUtil.showToast("网络异常，请稍后重试。")
    }
}
