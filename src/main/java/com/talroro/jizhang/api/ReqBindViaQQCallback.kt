/*
 * Completes a QQ binding: the bound User is passed on, and server errors and network failures are
 * toasted. The progress HUD is closed before any branch runs.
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
 * 绑定QQ回调
 */
class ReqBindViaQQCallback(private val hud: KProgressHUD,
                                  private val consumer: Consumer<User>): Callback<UserResponse> {
    override fun onResponse(call: Call<UserResponse>, response: Response<UserResponse>) {
        hud.dismiss()

        val e = CallUtil.getErrorMessage(response)
        if (e == null) {
            // The User comes from the envelope's data field and is handed over as is.
            consumer.accept(response.body()!!.data)
        }
        else {
            MisUtil.showToast(e)
        }
    }

    /**
     * The consumer is not told about transport errors; only the toast informs the user.
     */
    override fun onFailure(call: Call<UserResponse>, t: Throwable) {
        hud.dismiss()
        MisUtil.showToast("网络异常，请稍后重试。")
    }
}
