/*
 * Delivers an integer device id to the consumer; every failure sends a fixed text to the optional
 * failConsumer. With a null failConsumer, failures pass silently.
 */
package com.talroro.jizhang.api

import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.util.MisUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 获取DeviceId的回调
 */
internal class ReqGetDeviceIdCallback(private val consumer: Consumer<Int>,
                                   private val failConsumer: Consumer<String>?): Callback<IntResponse> {
    override fun onResponse(call: Call<IntResponse>, response: Response<IntResponse>) {
        val e = CallUtil.getErrorMessage(response)
        if (e == null) {
            consumer.accept(response.body()!!.data)
        }
        else {
            // The server's error text is dropped here, and the caller always receives this same
            // fixed message.
            failConsumer?.accept("网络错误，请稍后重试。")
        }
    }

    override fun onFailure(call: Call<IntResponse>, t: Throwable) {
        // Logs the throwable before the nullable failConsumer, so the cause is recorded even when
        // nobody listens.
        MisUtil.log(CallUtil.tagString, "onFailure: $t")
        failConsumer?.accept("网络异常，请稍后重试。")
    }
}
