/*
 * Reports a withdrawal: success hands the server's message text to the consumer, and errors only
 * toast. The HUD is closed on both the response path and the failure path.
 */
package com.talroro.jizhang.api

import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.util.MisUtil
import com.kaopiz.kprogresshud.KProgressHUD
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 支付宝提现回调
 */
internal class ReqAlipayWithdrawCallback(private val hud: KProgressHUD,
                                             private val consumer: Consumer<String>): Callback<BaseResponse> {
    override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
        hud.dismiss()

        val e = CallUtil.getErrorMessage(response)
        if (e == null) {
            // Uses message rather than data, because BaseResponse has no payload; an absent
            // message key gives the empty default.
            consumer.accept(response.body()!!.message)
        }
        else {
            MisUtil.showToast(e)
        }
    }

    override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
        // The throwable is logged under the shared CallUtil tag before the generic toast, which
        // hides the cause from the user.
        MisUtil.log(CallUtil.tagString, "onFailure: $t")
        hud.dismiss()
        MisUtil.showToast("网络异常，请稍后重试。")
    }
}
