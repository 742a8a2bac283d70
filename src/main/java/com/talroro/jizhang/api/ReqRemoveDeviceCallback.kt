/*
 * Removes a device and reports every outcome through one String consumer: the server message, the
 * error text or a fixed network text.
 */
package com.talroro.jizhang.api

import com.talroro.jizhang.interfaces.Consumer
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ReqRemoveDeviceCallback(private val consumer: Consumer<String>) : Callback<BaseResponse?> {
    override fun onResponse(call: Call<BaseResponse?>, response: Response<BaseResponse?>) {
        val m: String? = CallUtil.getErrorMessage(response)
        if (null == m) {
            // Success and failure share this consumer, so the caller cannot tell them apart except
            // by the text.
            consumer.accept(response.body()!!.message)
        } else {
            consumer.accept(m)
        }
    }

    override fun onFailure(call: Call<BaseResponse?>, t: Throwable) {
        // No toast or log; the caller alone decides what to show.
        consumer.accept("网络异常，请稍后重试。")
    }
}
