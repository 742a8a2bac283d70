/*
 * Receives WeChat SDK callbacks for authorization and turns the returned code into either a login
 * or an account binding, depending on whether the app delegate reports a WeChat login in progress.
 * On success the returned user becomes UserDal.loginUser and is inserted on a background thread;
 * then, on the main thread, the activity finishes and EventBus events announce the login or
 * binding. Failures finish the activity and show the error as a toast.
 */
package com.talroro.jizhang.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.talroro.jizhang.AppDelegate
import com.talroro.jizhang.api.CallUtil
import com.talroro.jizhang.dal.UserDal
import com.talroro.jizhang.event.UserBindEvent
import com.talroro.jizhang.event.UserLoginEvent
import com.talroro.jizhang.event.UserThirdPartyLoginEvent
import com.talroro.jizhang.util.MisUtil
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import org.greenrobot.eventbus.EventBus

class WXEntryActivity : Activity(), IWXAPIEventHandler {

    private companion object {
        private val tagString = WXEntryActivity::class.java.name
    }

    private lateinit var wxApi: IWXAPI
    private var isRequestingLoginViaWx = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        wxApi = WXAPIFactory.createWXAPI(
            this,
            "YOUR_WX_APP_ID",
            true
        )
        // handleIntent parses the SDK intent and calls back onReq or onResp on this handler.
        wxApi.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent pointing at the newest intent when this activity instance is
        // reused.
        setIntent(intent)
        wxApi.handleIntent(intent, this)
    }

    override fun onReq(p0: BaseReq?) {
    }

    override fun onResp(resp: BaseResp?) {
        if (resp != null) {
            if (resp is SendAuth.Resp) {
                // The !! throws if AppDelegate.shared() returns null.
                if (AppDelegate.shared()!!.isDoingWechatLogin()) {
                    // Stops a second SendAuth response from starting another login request while
                    // one is in flight; the flag is cleared in both the success and failure
                    // callbacks.
                    if (isRequestingLoginViaWx) {
                        return
                    }
                    isRequestingLoginViaWx = true
                    CallUtil.reqLoginViaWx(resp.code, this, {
                        MisUtil.log(tagString, "reqLoginViaWechat success")
                        isRequestingLoginViaWx = false
                        UserDal.loginUser = it
                        // Finishing and posting wait until the insert completes, so the user is
                        // stored before any event is posted.
                        MisUtil.runOnBackground {
                            UserDal.insert(it)
                            MisUtil.runOnMain {
                                finish()
                                EventBus.getDefault().post(UserLoginEvent(it))
                                EventBus.getDefault().post(UserThirdPartyLoginEvent(it))
                            }
                        }
                    }, {
                        isRequestingLoginViaWx = false
                        finish()
                        MisUtil.showToast(it)
                    })
                } else {
                    CallUtil.reqBindViaWx(resp.code, this, {
                        MisUtil.log(tagString, "reqBindViaWechat success")
                        UserDal.loginUser = it
                        MisUtil.runOnBackground {
                            UserDal.insert(it)
                            MisUtil.runOnMain {
                                finish()
                                EventBus.getDefault().post(UserBindEvent(it))
                            }
                        }
                    }, {
                        finish()
                        MisUtil.showToast(it)
                    })
                }
            } else {
                // Responses other than authorization just close the activity.
                finish()
            }
        } else {
            MisUtil.showToast("网络异常，请稍后重试。")
        }
    }

}
