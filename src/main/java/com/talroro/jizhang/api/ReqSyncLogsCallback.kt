/*
 * Delivers a fetched OperationLog list to the consumer together with the current progress HUD, and
 * on success leaves the HUD for the consumer to handle. The HUD is read through a Ref.ObjectRef
 * when the callback runs, so a HUD assigned by the caller after the request was queued is still
 * the one passed on or dismissed. On a server error or transport failure this callback dismisses
 * the HUD itself, and only a non-null refreshLayout gets its refresh finished and a toast.
 */
package com.talroro.jizhang.api

import com.talroro.jizhang.entity.OperationLog
import com.talroro.jizhang.interfaces.ConsumerWithHud
import com.talroro.jizhang.util.MisUtil
import com.kaopiz.kprogresshud.KProgressHUD
import com.scwang.smart.refresh.layout.api.RefreshLayout
import kotlin.jvm.internal.Ref
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ReqSyncLogsCallback(private val consumer: ConsumerWithHud<List<OperationLog>>, private val hud: Ref.ObjectRef<KProgressHUD?>, private val refreshLayout: RefreshLayout?) : Callback<OperationLogListResponse> {
    override fun onResponse(call: Call<OperationLogListResponse>, response: Response<OperationLogListResponse>) {
        val error = CallUtil.getErrorMessage(response)
        if (error == null) {
            val logListResponse = response.body()!!
            consumer.accept(logListResponse.data, hud.element)
        } else {
            MisUtil.log(CallUtil.tagString, "onError: $error")
            hud.element?.dismiss()
            // the toast is shown only for pull-to-refresh requests
            if (refreshLayout != null) {
                refreshLayout.finishRefresh()
                MisUtil.showToast(error)
            }
        }
    }

    override fun onFailure(call: Call<OperationLogListResponse>, t: Throwable) {
        MisUtil.log(CallUtil.tagString, "onFailure: $t")
        hud.element?.dismiss()
        if (refreshLayout != null) {
            refreshLayout.finishRefresh()
            // This matches the error branch, but uses a fixed network-error message because there
            // is no server text.
            MisUtil.showToast("网络异常，请稍后重试。")
        }
    }

}
