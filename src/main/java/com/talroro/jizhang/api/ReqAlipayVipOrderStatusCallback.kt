/*
 * Passes the integer order status from the reply to the consumer, or shows a toast on error. Every
 * outcome closes the HUD first.
 */
package com.talroro.jizhang.api

import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.util.MisUtil
import com.kaopiz.kprogresshud.KProgressHUD
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 查询支付宝会员订单状态回调
 */
internal class ReqAlipayVipOrderStatusCallback(private val hud: KProgressHUD,
                                            private val consumer: Consumer<Int>): Callback<IntResponse> {
    override fun onResponse(call: Call<IntResponse>, response: Response<IntResponse>) {
        hud.dismiss()

        val e = CallUtil.getErrorMessage(response)
        if (e == null) {
            // IntResponse defaults data to 0, so a success body without a data key passes 0 here.
            consumer.accept(response.body()!!.data)
        }
        else {
            MisUtil.showToast(e)
        }
    }

    /**
     * On a network failure the consumer stays uncalled, so callers must not wait on it to finish a
     * flow.
     */
    override fun onFailure(call: Call<IntResponse>, t: Throwable) {
        hud.dismiss()
        MisUtil.showToast("网络异常，请稍后重试。")
    }
}
