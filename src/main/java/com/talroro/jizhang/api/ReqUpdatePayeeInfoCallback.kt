/*
 * Handles a payee-info update reply by dismissing the progress HUD first on every outcome. The
 * returned User then goes to the consumer on success. Server errors and network failures are only
 * shown as toasts and never reach the consumer.
 */
package com.talroro.jizhang.api

import com.talroro.jizhang.entity.User
import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.util.MisUtil
import com.kaopiz.kprogresshud.KProgressHUD
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ReqUpdatePayeeInfoCallback(private val hud: KProgressHUD, private val consumer: Consumer<User>) : Callback<UserResponse> {
    override fun onResponse(call: Call<UserResponse>, response: Response<UserResponse>) {
        hud.dismiss()
        val error = CallUtil.getErrorMessage(response)
        if (error == null) {
            val userResponse = response.body()!!
            consumer.accept(userResponse.data)
        } else {
            MisUtil.showToast(error)
        }
    }

    override fun onFailure(call: Call<UserResponse>, t: Throwable) {
        hud.dismiss()
        MisUtil.showToast("网络异常，请稍后重试。")
    }

}
