/*
 * Handles a login reply: the User goes to the consumer, and errors become toasts. The HUD is
 * closed first on every path, and failures are not reported back to the caller.
 */
package com.talroro.jizhang.api

import com.talroro.jizhang.entity.User
import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.util.MisUtil
import com.kaopiz.kprogresshud.KProgressHUD
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ReqLoginCallback(private val hud: KProgressHUD, private val consumer: Consumer<User>) :
    Callback<UserResponse?> {
    override fun onResponse(call: Call<UserResponse?>, response: Response<UserResponse?>) {
        // Dismissed before branching so the spinner never outlives the request.
        hud.dismiss()
        val m: String? = CallUtil.getErrorMessage(response)
        if (null == m) {
            val userResponse: UserResponse? = response.body()
            // The User is read from data after unwrapping the nullable body.
            val user: User = userResponse!!.data
            consumer.accept(user)
        } else {
            MisUtil.showToast(m!!)
        }
    }

    override fun onFailure(call: Call<UserResponse?>, t: Throwable) {
        hud.dismiss()
        // No consumer call here, so screens waiting on login stay as they are apart from the
        // toast.
        MisUtil.showToast("网络异常，请稍后重试。")
    }
}
