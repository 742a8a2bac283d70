/*
 * Reports an activity statistic: the server message goes to success, and error or network text
 * goes to failure. Both consumers accept nullable strings, and nothing is shown to the user.
 */
package com.talroro.jizhang.api

import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.util.MisUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ReqStatActiveCallback(success: Consumer<String?>, failure: Consumer<String?>) :
    Callback<BaseResponse?> {
    private val success: Consumer<String?>
    private val failure: Consumer<String?>

    /**
     * Assigns the constructor arguments to the private vals used by both callbacks.
     */
    init {
        this.success = success
        this.failure = failure
    }

    override fun onResponse(call: Call<BaseResponse?>, response: Response<BaseResponse?>) {
        val m: String? = CallUtil.getErrorMessage(response)
        if (null == m) {
            // Receives the message field, which is the empty default when the key is absent.
            success.accept(response.body()!!.message)
        } else {
            failure.accept(m)
        }
    }

    override fun onFailure(call: Call<BaseResponse?>, t: Throwable) {
        // The cause is kept only in the log; failure receives the fixed text.
        MisUtil.log(CallUtil.tagString, "onFailure: $t")
        failure.accept("网络异常，请稍后重试。")
    }
}
