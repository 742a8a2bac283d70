/*
 * Fetches free-VIP info and always calls the consumer exactly once, with the DTO or with null. A
 * null tells the caller the lookup failed, after a toast has already been shown.
 */
package com.talroro.jizhang.api

import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.FreeVipInfoDto
import com.talroro.jizhang.util.MisUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 获取会员免费信息回调
 */
internal class ReqFreeVipInfoCallback(private val consumer: Consumer<FreeVipInfoDto?>): Callback<FreeVipInfoDtoResponse> {
    override fun onResponse(call: Call<FreeVipInfoDtoResponse>, response: Response<FreeVipInfoDtoResponse>) {
        val e = CallUtil.getErrorMessage(response)
        if (e == null) {
            // On success the data field is passed through, so callers receive the DTO itself
            // rather than the envelope.
            consumer.accept(response.body()!!.data)
        }
        else {
            MisUtil.showToast(e)
            // Null follows the toast so the caller can end any waiting state.
            consumer.accept(null)
        }
    }

    override fun onFailure(call: Call<FreeVipInfoDtoResponse>, t: Throwable) {
        MisUtil.showToast("网络异常，请稍后重试。")
        consumer.accept(null)
    }
}
