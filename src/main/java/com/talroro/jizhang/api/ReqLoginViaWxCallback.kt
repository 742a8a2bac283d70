/*
 * Handles WeChat login: the User goes to consumer, and error text goes to failConsumer without a
 * toast. The HUD is dismissed before either branch.
 */
package com.talroro.jizhang.api

import com.talroro.jizhang.entity.User
import com.talroro.jizhang.interfaces.Consumer
import com.kaopiz.kprogresshud.KProgressHUD
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ReqLoginViaWxCallback(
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
            // The server's text is passed unchanged, leaving all display to the caller.
            failConsumer.accept(m)
        }
    }

    /**
     * Transport errors become the fixed retry message, and the throwable is neither logged nor
     * passed on.
     */
    override fun onFailure(call: Call<UserResponse>, t: Throwable) {
        hud.dismiss()
        failConsumer.accept("网络异常，请稍后重试。")
    }
}
