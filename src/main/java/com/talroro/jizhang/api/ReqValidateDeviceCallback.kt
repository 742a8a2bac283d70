/*
 * Reports an Int for a device validation call: on success the server's data value is passed on,
 * while any server error or network failure makes the consumer receive 1 instead, with nothing
 * logged or shown.
 */
package com.talroro.jizhang.api

import com.talroro.jizhang.interfaces.Consumer
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ReqValidateDeviceCallback(private val consumer: Consumer<Int>) : Callback<IntResponse> {
    override fun onResponse(call: Call<IntResponse>, response: Response<IntResponse>) {
        val error = CallUtil.getErrorMessage(response)
        if (error == null) {
            val response = response.body()!!
            consumer.accept(response.data)
        } else {
            consumer.accept(1)
        }
    }

    override fun onFailure(call: Call<IntResponse>, t: Throwable) {
        consumer.accept(1)
    }
}
