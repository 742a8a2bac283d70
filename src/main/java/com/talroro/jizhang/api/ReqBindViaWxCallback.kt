/*
 * Completes a WeChat binding, routing the User to consumer and any error text to failConsumer. No
 * toast is shown here, so the caller decides how to present failures.
 */
package com.talroro.jizhang.api

import com.talroro.jizhang.entity.User
import com.talroro.jizhang.interfaces.Consumer
import com.kaopiz.kprogresshud.KProgressHUD
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 绑定微信回调
 */
class ReqBindViaWxCallback(private val hud: KProgressHUD,
                                  private val consumer: Consumer<User>,
                                  private val failConsumer: Consumer<String>): Callback<UserResponse> {
    override fun onResponse(call: Call<UserResponse>, response: Response<UserResponse>) {
        hud.dismiss()

        val e = CallUtil.getErrorMessage(response)
        if (e == null) {
            consumer.accept(response.body()!!.data)
        }
        else {
            // Receives the server's own error text, unlike onFailure, which sends a fixed message.
            failConsumer.accept(e)
        }
    }

    /**
     * Closing the HUD before notifying lets failConsumer open new UI without the spinner on top.
     */
    override fun onFailure(call: Call<UserResponse>, t: Throwable) {
        hud.dismiss()
        failConsumer.accept("网络异常，请稍后重试。")
    }
}
