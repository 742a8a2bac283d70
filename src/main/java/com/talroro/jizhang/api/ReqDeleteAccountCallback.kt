package com.talroro.jizhang.api

import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.util.MisUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 删除账户回调
 */
class ReqDeleteAccountCallback(private val consumer: Consumer<Int>): Callback<IntResponse> {
    override fun onResponse(call: Call<IntResponse>, response: Response<IntResponse>) {
        // There is no HUD here: an error is shown in a toast and the consumer only hears about
        // success.
        val e = CallUtil.getErrorMessage(response)
        if (e == null) {
            consumer.accept(response.body()!!.data)
        } else {
            MisUtil.showToast(e)
        }
    }

    override fun onFailure(call: Call<IntResponse>, t: Throwable) {
        // Failures are only logged.
        MisUtil.log(CallUtil.tagString, "onFailure: $t")
    }
}
