/*
 * Handles the reply to a VIP-order request: the server's AlipayDto goes to the consumer, and
 * errors become toasts. The HUD the caller opened is dismissed on every path.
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
 * 创建支付宝会员订单回调
 */
internal class ReqAlipayCreateVipOrderCallback(private val hud: KProgressHUD,
                                  private val consumer: Consumer<AlipayDto>): Callback<AlipayDtoResponse> {
    override fun onResponse(call: Call<AlipayDtoResponse>, response: Response<AlipayDtoResponse>) {
        hud.dismiss()

        // Non-null means the server or HTTP layer reported an error, and that text is shown
        // verbatim.
        val e = CallUtil.getErrorMessage(response)
        if (e == null) {
            consumer.accept(response.body()!!.data)
        }
        else {
            MisUtil.showToast(e)
        }
    }

    /**
     * A transport failure never reaches the consumer; only the HUD closes and a fixed retry toast
     * appears.
     */
    override fun onFailure(call: Call<AlipayDtoResponse>, t: Throwable) {
        hud.dismiss()
        MisUtil.showToast("网络异常，请稍后重试。")
    }
}
