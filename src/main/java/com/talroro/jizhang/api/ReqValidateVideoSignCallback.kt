/*
 * Passes the whole IntResponse from a video-sign validation to the consumer, or null after a
 * server error or network failure, each of which is also toasted, so callers must treat a null
 * argument as the failure signal.
 */
package com.talroro.jizhang.api

import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.util.MisUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ReqValidateVideoSignCallback(private val consumer: Consumer<IntResponse?>): Callback<IntResponse> {
    override fun onResponse(call: Call<IntResponse>, response: Response<IntResponse>) {
        val error = CallUtil.getErrorMessage(response)
        if (error == null) {
            val response = response.body()!!
            consumer.accept(response)
        } else {
            MisUtil.showToast(error)
            consumer.accept(null)
        }
    }

    override fun onFailure(call: Call<IntResponse>, t: Throwable) {
        MisUtil.showToast("网络异常，请稍后重试。")
        consumer.accept(null)
    }

}
