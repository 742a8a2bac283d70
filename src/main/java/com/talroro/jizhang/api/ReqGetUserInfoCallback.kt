/*
 * Fetches user info without any UI: the consumer receives the User on success and null on any
 * error or failure.
 */
package com.talroro.jizhang.api

import com.talroro.jizhang.entity.User
import com.talroro.jizhang.interfaces.Consumer
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 获取用户信息回调
 */
class ReqGetUserInfoCallback(private val consumer: Consumer<User?>): Callback<UserResponse> {
    override fun onResponse(call: Call<UserResponse>, response: Response<UserResponse>) {
        val e = CallUtil.getErrorMessage(response)
        if (e == null) {
            // Null is never produced on this branch; callers can treat null purely as failure.
            consumer.accept(response.body()!!.data)
        }
        else {
            consumer.accept(null)
        }
    }

    /**
     * Same null signal as the error branch, so callers cannot tell a network fault from a server
     * error.
     */
    override fun onFailure(call: Call<UserResponse>, t: Throwable) {
        consumer.accept(null)
    }
}
