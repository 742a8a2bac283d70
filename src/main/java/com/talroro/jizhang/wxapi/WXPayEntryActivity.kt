/*
 * Receives WeChat Pay results from the SDK. For a pay-type response it logs the error code,
 * finishes the activity, and either posts UserWxPaySuccessEvent or shows a cancel or error toast.
 */
package com.talroro.jizhang.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.talroro.jizhang.event.UserWxPaySuccessEvent
import com.talroro.jizhang.util.MisUtil
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import org.greenrobot.eventbus.EventBus

class WXPayEntryActivity : Activity(), IWXAPIEventHandler {
    private companion object {
        private val tagString = WXPayEntryActivity::class.java.name
    }

    private lateinit var wxApi: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        wxApi = WXAPIFactory.createWXAPI(
            this,
            "YOUR_WX_APP_ID",
            true
        )
        wxApi.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        // handleIntent dispatches the new intent to onResp.
        wxApi.handleIntent(intent, this)
    }

    override fun onReq(p0: BaseReq?) {
    }

    override fun onResp(resp: BaseResp?) {
        if (resp != null) {
            // Responses of any other type are ignored and leave the activity open.
            if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
                MisUtil.log(tagString, "onPayFinish, errCode = " + resp.errCode)
                // errCode 0 counts as success and -2 as user cancellation; every other code falls
                // to the generic error toast. Each branch calls finish before its follow-up, so
                // this screen closes whatever the outcome.
                if (resp.errCode == 0) {
                    finish()
                    EventBus.getDefault().post(UserWxPaySuccessEvent())
                } else if (resp.errCode == -2) {
                    finish()
                    MisUtil.showToast("用户取消支付")
                } else {
                    finish()
                    MisUtil.showToast("开发相关错误")
                }
            }
        } else {
            MisUtil.showToast("网络异常，请稍后重试。")
        }
    }

}
