/*
 * Handles QQ login: the User goes to consumer, and every failure is both toasted and sent to
 * failConsumer. The HUD closes first on all three paths.
 */
package com.talroro.jizhang.api

import com.talroro.jizhang.entity.User
import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.util.MisUtil
import com.kaopiz.kprogresshud.KProgressHUD
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ReqLoginViaQQCallback(
    private val hud: KProgressHUD,
    private val consumer: Consumer<User>,
    private val failConsumer: Consumer<String>
) : Callback<UserResponse> {
    override fun onResponse(call: Call<UserResponse>, response: Response<UserResponse>) {
        hud.dismiss()
        val m: String? = CallUtil.getErrorMessage(response)
        if (null == m) {
            val userResponse: UserResponse? = response.body()
            val user: User = userResponse!!.data
            consumer.accept(user)
        } else {
            MisUtil.showToast(m!!)
            // Receives the same text just toasted, so the caller should not show it again.
            failConsumer.accept(m)
        }
    }

    override fun onFailure(call: Call<UserResponse>, t: Throwable) {
        hud.dismiss()
        // This toast and the failConsumer call both use the fixed network message.
        MisUtil.showToast("网络异常，请稍后重试。")
        failConsumer.accept("网络异常，请稍后重试。")
    }
}
