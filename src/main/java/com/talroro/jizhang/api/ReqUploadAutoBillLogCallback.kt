/*
 * Fire-and-forget callback for an auto-bill log upload: every outcome (success message, server
 * error or transport failure) is only written to the log under CallUtil.tagString, with no UI and
 * no caller notification.
 */
package com.talroro.jizhang.api

import com.talroro.jizhang.util.MisUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ReqUploadAutoBillLogCallback() : Callback<BaseResponse> {
    override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
        val error = CallUtil.getErrorMessage(response)
        if (error == null) {
            val response = response.body()!!
            MisUtil.log(CallUtil.tagString, response.message)
        } else {
            MisUtil.log(CallUtil.tagString, "onError: $error")
        }
    }

    override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
        MisUtil.log(CallUtil.tagString, "onFailure: $t")
    }

}
