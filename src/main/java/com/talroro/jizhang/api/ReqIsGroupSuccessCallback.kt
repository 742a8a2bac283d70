/*
 * Asks whether a group step succeeded and splits the outcome into two consumers: the Boolean from
 * the server, or error text. No toast is shown, so the caller owns all feedback.
 */
package com.talroro.jizhang.api

import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.util.MisUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ReqIsGroupSuccessCallback(success: Consumer<Boolean>, failure: Consumer<String>) :
    Callback<BoolResponse?> {
    private val success: Consumer<Boolean>
    private val failure: Consumer<String>

    /**
     * Copies the constructor arguments into the private vals.
     */
    init {
        this.success = success
        this.failure = failure
    }

    override fun onResponse(call: Call<BoolResponse?>, response: Response<BoolResponse?>) {
        val m: String? = CallUtil.getErrorMessage(response)
        if (null == m) {
            // BoolResponse defaults data to false, so a body with no data key reads as not
            // successful.
            success.accept(response.body()!!.data)
        } else {
            failure.accept(m)
        }
    }

    override fun onFailure(call: Call<BoolResponse?>, t: Throwable) {
        // The throwable is logged, but failure only receives the fixed text, not the cause.
        MisUtil.log(CallUtil.tagString, "onFailure: $t")
        failure.accept("网络异常，请稍后重试。")
    }
}
