/*
 * Fetches invited users and passes the whole envelope, or null after a toast. Each reply or
 * failure calls the consumer exactly once.
 */
package com.talroro.jizhang.api

import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.util.MisUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ReqInvitedUsersCallback(private val consumer: Consumer<InvitedUserDtoResponse?>) :
    Callback<InvitedUserDtoResponse> {
    override fun onResponse(
        call: Call<InvitedUserDtoResponse>,
        response: Response<InvitedUserDtoResponse>
    ) {
        val m: String? = CallUtil.getErrorMessage(response)
        if (null == m) {
            // The shadowing local holds the body, and the full envelope is what reaches the
            // consumer.
            val response: InvitedUserDtoResponse = response.body()!!
            consumer.accept(response);
        } else {
            MisUtil.showToast(m!!)
            // Null after the toast tells the caller the list could not be loaded.
            consumer.accept(null)
        }
    }

    override fun onFailure(call: Call<InvitedUserDtoResponse>, t: Throwable) {
        MisUtil.showToast("网络异常，请稍后重试。")
        // A network failure is reported the same way as a server error.
        consumer.accept(null)
    }
}
