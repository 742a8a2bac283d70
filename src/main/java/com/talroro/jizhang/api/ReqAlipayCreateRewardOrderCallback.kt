/*
 * Turns the reply to a reward-order request into either an AlipayDto for the consumer or a toast.
 * The progress HUD is closed on every outcome, so the caller shows it before starting the call.
 */
package com.talroro.jizhang.api

import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.AlipayDto
import com.talroro.jizhang.util.MisUtil
import com.kaopiz.kprogresshud.KProgressHUD
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 创建支付宝打赏订单回调
 */
internal class ReqAlipayCreateRewardOrderCallback(private val hud: KProgressHUD,
                                               private val consumer: Consumer<AlipayDto>): Callback<AlipayDtoResponse> {
    override fun onResponse(call: Call<AlipayDtoResponse>, response: Response<AlipayDtoResponse>) {
        // Dismissed first so the spinner closes on both the success branch and the error branch
        // below.
        hud.dismiss()

        // A null result is treated as success; any text is shown as a toast and the consumer is
        // never called.
        val e = CallUtil.getErrorMessage(response)
        if (e == null) {
            consumer.accept(response.body()!!.data)
        }
        else {
            MisUtil.showToast(e)
        }
    }

    override fun onFailure(call: Call<AlipayDtoResponse>, t: Throwable) {
        hud.dismiss()
        MisUtil.showToast("网络异常，请稍后重试。")
    }
}
