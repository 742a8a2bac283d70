/*
 * Loads level info and calls the consumer once per outcome: data on success, or null after a toast
 * on error or network failure.
 */
package com.talroro.jizhang.api

import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.LevelInfoDto
import com.talroro.jizhang.util.MisUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ReqLevelInfoCallback(private val consumer: Consumer<LevelInfoDto?>) :
    Callback<LevelInfoDtoResponse> {
    override fun onResponse(
        call: Call<LevelInfoDtoResponse>,
        response: Response<LevelInfoDtoResponse>
    ) {
        val m: String? = CallUtil.getErrorMessage(response)
        if (null == m) {
            // This shadows the parameter with the unwrapped body.
            val response: LevelInfoDtoResponse = response.body()!!
            val data: LevelInfoDto? = response.data
            // Data is declared nullable, so a null here can mean success with no payload as well
            // as failure.
            consumer.accept(data)
        } else {
            MisUtil.showToast(m!!)
            // Null follows the toast so the caller can reset its UI.
            consumer.accept(null)
        }
    }

    override fun onFailure(call: Call<LevelInfoDtoResponse>, t: Throwable) {
        MisUtil.showToast("网络异常，请稍后重试。")
        // A network failure looks the same as a server error to the consumer.
        consumer.accept(null)
    }
}
