/*
 * Completes a withdraw-records request: a successful WithdrawRecordDtoResponse is handed over
 * whole, and on a server error or transport failure the user sees a toast and the consumer gets
 * null, so it is called exactly once per request either way.
 */
package com.talroro.jizhang.api

import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.util.MisUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ReqWithdrawRecordsCallback(private val consumer: Consumer<WithdrawRecordDtoResponse?>) : Callback<WithdrawRecordDtoResponse> {
    override fun onResponse(call: Call<WithdrawRecordDtoResponse>, response: Response<WithdrawRecordDtoResponse>) {
        val error = CallUtil.getErrorMessage(response)
        if (error == null) {
            val recordDtoResponse = response.body()!!
            consumer.accept(recordDtoResponse)
        } else {
            MisUtil.showToast(error)
            consumer.accept(null)
        }
    }

    override fun onFailure(call: Call<WithdrawRecordDtoResponse>, t: Throwable) {
        MisUtil.showToast("网络异常，请稍后重试。")
        consumer.accept(null)
    }

}
