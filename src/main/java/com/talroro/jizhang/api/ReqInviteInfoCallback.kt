/*
 * Loads invite info and calls the consumer once per reply: with the response's data on success, or
 * with null after a toast on error or network failure.
 */
package com.talroro.jizhang.api

import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.InviteInfoDto
import com.talroro.jizhang.util.MisUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Stateless apart from the consumer, so one instance per request is enough.
 */
class ReqInviteInfoCallback(private val consumer: Consumer<InviteInfoDto?>) :
    Callback<InviteInfoDtoResponse> {
    override fun onResponse(
        call: Call<InviteInfoDtoResponse>,
        response: Response<InviteInfoDtoResponse>
    ) {
        val m: String? = CallUtil.getErrorMessage(response)
        if (null == m) {
            // This local shadows the parameter; from here on, response names the unwrapped body.
            val response: InviteInfoDtoResponse = response.body()!!
            val data: InviteInfoDto? = response.data
            // Data is typed as nullable, so the consumer may get null on this success branch too.
            consumer.accept(data)
        } else {
            MisUtil.showToast(m!!)
            consumer.accept(null)
        }
    }

    override fun onFailure(call: Call<InviteInfoDtoResponse>, t: Throwable) {
        MisUtil.showToast("网络异常，请稍后重试。")
        // The same null as the error branch, so the caller handles both failures alike.
        consumer.accept(null)
    }
}
