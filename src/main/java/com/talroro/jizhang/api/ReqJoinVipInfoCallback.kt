/*
 * Loads join-VIP info; the consumer receives the DTO only when the server reports no error, and
 * hears nothing otherwise.
 */
package com.talroro.jizhang.api

import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.JoinVipInfoDto
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ReqJoinVipInfoCallback(private val consumer: Consumer<JoinVipInfoDto>) :
    Callback<JoinVipInfoDtoResponse> {
    override fun onResponse(
        call: Call<JoinVipInfoDtoResponse>,
        response: Response<JoinVipInfoDtoResponse>
    ) {
        val m: String? = CallUtil.getErrorMessage(response)
        if (null == m) {
            // The body is nullable here, and the non-null assertion on the next line unwraps it
            // before data is read.
            val response: JoinVipInfoDtoResponse? = response.body()
            // Typed non-null, so callers always get a DTO on this path.
            val data: JoinVipInfoDto = response!!.data
            consumer.accept(data);
        }
    }

    override fun onFailure(call: Call<JoinVipInfoDtoResponse>, t: Throwable) {
    }
}
