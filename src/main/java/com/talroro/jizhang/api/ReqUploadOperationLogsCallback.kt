/*
 * Once an operation-log upload succeeds, this marks the logs given to the constructor as uploaded
 * through OperationLogDal, and only then hands the server message to the consumer. Errors and
 * failures are only logged. In that case this callback does not mark the logs, and the consumer is
 * never called.
 */
package com.talroro.jizhang.api

import com.talroro.jizhang.dal.OperationLogDal
import com.talroro.jizhang.entity.OperationLog
import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.util.MisUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ReqUploadOperationLogsCallback(private val logs: List<OperationLog>, private val consumer: Consumer<String>) : Callback<BaseResponse> {
    override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
        val error = CallUtil.getErrorMessage(response)
        if (error == null) {
            // 上传成功
            OperationLogDal.markUploaded(logs)

            val baseResponse = response.body()!!
            consumer.accept(baseResponse.message)
        } else {
            MisUtil.log(CallUtil.tagString, "onError: $error")
        }
    }

    override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
        MisUtil.log(CallUtil.tagString, "onFailure: $t")
    }

}
