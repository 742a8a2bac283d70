/*
 * Receives the outcome of an OSS object upload and moves it to the main thread. On success the
 * object key goes to the success action. On failure a log line is written and the failure action
 * runs.
 */
package com.talroro.jizhang.ui.activity

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.talroro.jizhang.util.MisUtil
import com.kaopiz.kprogresshud.KProgressHUD

internal class CreateBillActivityUploadImageCallback(
    private val hud: KProgressHUD,
    private val activity: CreateBillActivity,
    private val objectKey: String
) : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {

    override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
        // The request and result are not read; only the key given at construction builds the image
        // address.
        MisUtil.runOnMain(CreateBillActivityUploadImageSuccessAction(hud, activity, objectKey))
    }

    override fun onFailure(
        request: PutObjectRequest?,
        clientException: ClientException?,
        serviceException: ServiceException?
    ) {
        MisUtil.log(CreateBillActivity.tagString, "onFailure")
        // Client and service exceptions are not inspected, so every failure kind ends the same
        // way.
        MisUtil.runOnMain(CreateBillActivityUploadImageFailureAction(hud, activity))
    }
}
