/*
 * Retrofit callback for a request whose body carries a WechatPayDto: it closes the progress HUD on
 * every outcome, then passes the body's data to the consumer or shows a toast.
 */
package com.talroro.jizhang.api

import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.WechatPayDto
import com.talroro.jizhang.util.MisUtil
import com.kaopiz.kprogresshud.KProgressHUD
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ReqWxCreateVipOrderCallback(private val hud: KProgressHUD, private val consumer: Consumer<WechatPayDto>) :
    Callback<WechatPayDtoResponse> {
    override fun onResponse(
        call: Call<WechatPayDtoResponse>, response: Response<WechatPayDtoResponse>
    ) {
        // Dismissed before anything else, so the HUD closes even if the consumer throws.
        hud.dismiss()
        // A null message is taken as success; only then is the consumer called, otherwise the
        // message is toasted.
        val errorMessage = CallUtil.getErrorMessage(response)
        if (errorMessage == null) {
            val body = response.body()!!
            consumer.accept(body.data)
        } else {
            MisUtil.showToast(errorMessage)
        }
    }

    override fun onFailure(call: Call<WechatPayDtoResponse>, t: Throwable) {
        hud.dismiss()
        MisUtil.showToast("网络异常，请稍后重试。")
    }
}
