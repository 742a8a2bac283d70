/*
 * Retrofit callback for a request whose body carries an Int: it closes the progress HUD, then
 * passes the data to the consumer when CallUtil reports no error message, or shows that message or
 * a fixed network-error toast.
 */
package com.talroro.jizhang.api

import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.util.MisUtil
import com.kaopiz.kprogresshud.KProgressHUD
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ReqWxVipOrderStatusCallback(private val hud: KProgressHUD, private val consumer: Consumer<Int>) :
    Callback<IntResponse> {
    override fun onResponse(
        call: Call<IntResponse>, response: Response<IntResponse>
    ) {
        hud.dismiss()
        val errorMessage = CallUtil.getErrorMessage(response)
        if (errorMessage == null) {
            val body = response.body()!!
            consumer.accept(body.data)
        } else {
            MisUtil.showToast(errorMessage)
        }
    }

    override fun onFailure(call: Call<IntResponse>, t: Throwable) {
        hud.dismiss()
        MisUtil.showToast("网络异常，请稍后重试。")
    }
}
