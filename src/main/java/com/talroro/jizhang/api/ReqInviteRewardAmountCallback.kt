/*
 * Reads an integer reward amount; the consumer hears only about a successful reply and gets no
 * signal when the call fails.
 */
package com.talroro.jizhang.api

import com.talroro.jizhang.interfaces.Consumer
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ReqInviteRewardAmountCallback(private val consumer: Consumer<Int?>) : Callback<IntResponse> {
    override fun onResponse(call: Call<IntResponse>, response: Response<IntResponse>) {
        val m: String? = CallUtil.getErrorMessage(response)
        if (null == m) {
            // This shadows the parameter with the unwrapped body.
            val response: IntResponse = response.body()!!
            // Never null in practice, because IntResponse defaults data to 0 when the key is
            // missing.
            val data: Int? = response.data
            consumer.accept(data);
        }
    }

    override fun onFailure(call: Call<IntResponse>, t: Throwable) {

    }
}
