/*
 * Loads reward info; the consumer receives the DTO only when the reply carries no error, and
 * receives nothing on errors or failures.
 */
package com.talroro.jizhang.api

import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.RewardInfoDto
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ReqRewardInfoCallback(private val consumer: Consumer<RewardInfoDto>) :
    Callback<RewardInfoDtoResponse> {
    override fun onResponse(
        call: Call<RewardInfoDtoResponse>,
        response: Response<RewardInfoDtoResponse>
    ) {
        val m: String? = CallUtil.getErrorMessage(response)
        if (null == m) {
            // The body is nullable here and is unwrapped by the non-null assertion on the next
            // line.
            val response: RewardInfoDtoResponse? = response.body()
            // Declared non-null, so a successful call always hands over a DTO.
            val data: RewardInfoDto = response!!.data
            consumer.accept(data);
        }
    }

    override fun onFailure(call: Call<RewardInfoDtoResponse>, t: Throwable) {
    }
}
