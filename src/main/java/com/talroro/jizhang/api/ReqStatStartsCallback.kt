/*
 * Routes a BaseResponse to exactly one of two string consumers: with no error from
 * CallUtil.getErrorMessage, success gets the body's message; otherwise failure gets the error
 * text.
 */
package com.talroro.jizhang.api

import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.util.MisUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ReqStatStartsCallback(private val success: Consumer<String>, private val failure: Consumer<String>) : Callback<BaseResponse> {
    override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
        val error = CallUtil.getErrorMessage(response)
        if (error == null) {
            val baseResponse = response.body()!!

            success.accept(baseResponse.message)
        } else {
            failure.accept(error)
        }
    }

    override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
        MisUtil.log(CallUtil.tagString, "onFailure: $t")
        // The transport error is logged, while the caller sees only a fixed network-error message.
        failure.accept("网络异常，请稍后重试。")
    }

}
