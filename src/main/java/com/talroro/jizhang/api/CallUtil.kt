/*
 * Starts the app's backend requests through RetrofitBuilder.reqUtil and hands each reply to its
 * own callback object. Most methods take one path: read the logged-in user's token from UserDal,
 * build the Retrofit call, sometimes show a KProgressHUD through MisUtil, then enqueue the call so
 * the reply arrives asynchronously at the callback together with the caller's Consumer. Hud and
 * consumer are only passed on; no method here closes a hud or calls a consumer itself.
 * getErrorMessage is the one helper that reads a Response directly, turning a failed reply into a
 * message for the user.
 */
package com.talroro.jizhang.api

import android.app.Activity

import com.talroro.jizhang.dal.UserDal
import com.talroro.jizhang.entity.OperationLog
import com.talroro.jizhang.entity.User
import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.interfaces.ConsumerWithHud
import com.talroro.jizhang.model.AlipayDto
import com.talroro.jizhang.model.AutoBillLogDto
import com.talroro.jizhang.model.FreeVipInfoDto
import com.talroro.jizhang.model.InviteInfoDto
import com.talroro.jizhang.model.JoinVipInfoDto
import com.talroro.jizhang.model.LevelInfoDto
import com.talroro.jizhang.model.RewardInfoDto
import com.talroro.jizhang.model.StatActiveDto
import com.talroro.jizhang.model.WechatPayDto
import com.talroro.jizhang.util.DataUtil
import com.talroro.jizhang.util.JsonUtil
import com.talroro.jizhang.util.MisUtil
import com.kaopiz.kprogresshud.KProgressHUD
import kotlin.jvm.internal.Ref
import com.scwang.smart.refresh.layout.api.RefreshLayout

import okhttp3.MediaType
import okhttp3.RequestBody

import retrofit2.Response

object CallUtil {
    /**
     * Holds the fully qualified JVM class name of this object, taken at runtime from its class.
     */
    val tagString: String = this::class.java.name

    /**
     * Built once and reused as the content type of every JSON body this object creates by hand.
     * With okhttp3's MediaType.parse this value is nullable, and it is passed to
     * RequestBody.create unchanged.
     */
    private val jsonMediaType = MediaType.parse("application/json;charset=UTF-8")

    /**
     * Returns null when the response has no error body. Otherwise it returns a message chosen by
     * status code: a 404 always yields the fixed URL-error text, even if the body has its own
     * message. Any other code yields the parsed message, or the generic network-error text when
     * parsing gives null or a null message. Example: a 500 whose body parses with message "x"
     * returns "x", while a 404 with the same body returns the URL-error text.
     */
    internal fun <T: BaseResponse?> getErrorMessage(response: Response<T>): String? {
        // OkHttp error bodies can be read only once, so the body is consumed here and cannot be
        // read again from the same response.
        val json: String? = response.errorBody()?.string()
        if (json != null) {
            val baseResponse: BaseResponse? = JsonUtil.transformToBaseResponse(json)
            // The fallback is set before the status check, so the 404 branch drops it.
            val message = baseResponse?.message ?: "网络错误，请稍后重试。"
            return if (response.code() == 404) {
                "URL错误，请检查URL是否正确。"
            } else {
                message
            }
        } else {
            return null
        }
    }

    /**
     * Password login shows a hud without an Activity argument. The Wx and QQ variants below pass
     * their activity to MisUtil.showHud instead, and they also take a separate failConsumer.
     */
    fun reqLogin(account: String, password: String, consumer: Consumer<User>) {
        val call = RetrofitBuilder.reqUtil.login(account, password, 1)
        val hud = MisUtil.showHud("正在登录...")
        call.enqueue(ReqLoginCallback(hud, consumer))
    }

    /**
     * The code argument goes straight into the Wx login call. Success and failure are reported
     * through different consumers held by the callback.
     */
    fun reqLoginViaWx(code: String, activity: Activity, consumer: Consumer<User>, failConsumer: Consumer<String>) {
        val call = RetrofitBuilder.reqUtil.loginViaWx(code, 1)
        val hud = MisUtil.showHud("正在登录...", activity)
        call.enqueue(ReqLoginViaWxCallback(hud, consumer, failConsumer))
    }

    fun reqLoginViaQQ(accessToken: String, openid: String, activity: Activity, consumer: Consumer<User>, failConsumer: Consumer<String>) {
        val call = RetrofitBuilder.reqUtil.loginViaQQ(accessToken, openid, 1)
        val hud = MisUtil.showHud("正在登录...", activity)
        call.enqueue(ReqLoginViaQQCallback(hud, consumer, failConsumer))
    }

    /**
     * Binding needs an existing session, so the token is read before the hud is shown. Anything
     * that goes wrong while reading it happens before a hud is on screen. The same order holds in
     * every token-based method below.
     */
    fun reqBindViaWx(code: String, activity: Activity, consumer: Consumer<User>, failConsumer: Consumer<String>) {
        val userToken = UserDal.requireLoginUserToken
        val call = RetrofitBuilder.reqUtil.bindViaWx(userToken, code)
        val hud = MisUtil.showHud("正在绑定...", activity)
        call.enqueue(ReqBindViaWxCallback(hud, consumer, failConsumer))
    }

    /**
     * Unlike reqBindViaWx, this method takes no failConsumer, so its callback gets only the
     * success consumer.
     */
    fun reqBindViaQQ(accessToken: String, openid: String, activity: Activity, consumer: Consumer<User>) {
        val userToken = UserDal.requireLoginUserToken
        val call = RetrofitBuilder.reqUtil.bindViaQQ(userToken, accessToken, openid)
        val hud = MisUtil.showHud("正在绑定...", activity)
        call.enqueue(ReqBindViaQQCallback(hud, consumer))
    }

    /**
     * No hud is shown here. findPassword is forwarded as is, letting the server pick which captcha
     * flow to use for the account.
     */
    fun reqGetCaptcha(account: String, findPassword: Boolean, consumer: Consumer<String>) {
        RetrofitBuilder.reqUtil.getCaptcha(account, findPassword)
            .enqueue(ReqGetCaptchaCallback(consumer))
    }

    fun reqValidateCaptcha(account: String, captcha: String, consumer: Consumer<User>) {
        val call = RetrofitBuilder.reqUtil.validateCaptcha(account, captcha, 1)
        val hud = MisUtil.showHud("验证中...")
        call.enqueue(ReqValidateCaptchaCallback(hud, consumer))
    }

    fun reqBindEmailCaptcha(account: String, captcha: String, consumer: Consumer<User>) {
        val userToken = UserDal.requireLoginUserToken
        val call = RetrofitBuilder.reqUtil.bindEmailCaptcha(userToken, account, captcha)
        val hud = MisUtil.showHud("验证中...")
        call.enqueue(ReqBindEmailCaptchaCallback(hud, consumer))
    }

    /**
     * Every field is nullable and all three are forwarded as given. Which ones the server changes
     * when a field is null depends on the endpoint.
     */
    fun reqUpdateUser(name: String?, password: String?, headImg: String?, consumer: Consumer<User>) {
        val userToken = UserDal.requireLoginUserToken
        val call = RetrofitBuilder.reqUtil.updateUser(userToken, name, password, headImg)
        val hud = MisUtil.showHud()
        call.enqueue(ReqUpdateUserCallback(hud, consumer))
    }

    fun reqUpdatePayeeInfo(payeeIdentity: String?, payeeName: String?, consumer: Consumer<User>) {
        val userToken = UserDal.requireLoginUserToken
        val call = RetrofitBuilder.reqUtil.updatePayeeInfo(userToken, payeeIdentity, payeeName)
        val hud = MisUtil.showHud()
        call.enqueue(ReqUpdatePayeeInfoCallback(hud, consumer))
    }

    /**
     * The consumer's type is User?, so the callback may deliver no user.
     */
    fun reqGetUserInfo(userId: Long, consumer: Consumer<User?>) {
        val userToken = UserDal.requireLoginUserToken
        RetrofitBuilder.reqUtil.getUserInfo(userToken, userId)
            .enqueue(ReqGetUserInfoCallback(consumer))
    }

    /**
     * The same logs list is serialized into the request body and also handed to the callback. This
     * gives the callback the exact records that were sent, for example to act on them after a
     * successful upload.
     */
    fun reqUploadOperationLogs(logs: List<OperationLog>, consumer: Consumer<String>) {
        val userToken = UserDal.requireLoginUserToken
        // Serialization happens on the calling thread before anything is enqueued.
        val jsonContent = JsonUtil.transformToJsonString(logs)
        val body = RequestBody.create(jsonMediaType, jsonContent)
        val call = RetrofitBuilder.reqUtil.uploadOperationLogs(userToken, body)
        call.enqueue(ReqUploadOperationLogsCallback(logs, consumer))
    }

    /**
     * Fire-and-forget: no consumer and no hud, so the caller never hears whether the upload
     * succeeded.
     */
    fun reqUploadAutoBillLog(log: AutoBillLogDto) {
        val userToken = UserDal.requireLoginUserToken
        val jsonContent = JsonUtil.transformToJsonString(log)
        val body = RequestBody.create(jsonMediaType, jsonContent)
        val call = RetrofitBuilder.reqUtil.uploadAutoBillLog(userToken, body)
        call.enqueue(ReqUploadAutoBillLogCallback())
    }

    /**
     * Each sync asks for the operation logs changed since the last stored sync time for this
     * device. The device id is required here, so this method assumes a device id has already been
     * obtained, for example through reqGetDeviceId.
     */
    fun reqSyncLogs(activity: Activity?, isImplicit: Boolean, refreshLayout: RefreshLayout? = null, consumer: ConsumerWithHud<List<OperationLog>>) {
        val userToken = UserDal.requireLoginUserToken
        val deviceId = DataUtil.requireFetchDeviceId()
        val lastSyncTime = DataUtil.fetchLastSyncTime()
        val call = RetrofitBuilder.reqUtil.syncOperationLogs(userToken, deviceId, lastSyncTime)

        //隐式同步时不显示进度框
        val hud = Ref.ObjectRef<KProgressHUD?>()
        if (!isImplicit) {
            // activity may be null here and is passed to MisUtil.showHud unchanged.
            hud.element = MisUtil.showHud("数据同步中...", activity)
        }
        // refreshLayout defaults to null, and the callback receives whichever layout the caller
        // supplied.
        call.enqueue(ReqSyncLogsCallback(consumer, hud, refreshLayout))
    }

    /**
     * failConsumer is optional; when omitted, the callback gets null for it.
     */
    fun reqGetDeviceId(consumer: Consumer<Int>, failConsumer: Consumer<String>? = null) {
        val userToken = UserDal.requireLoginUserToken
        RetrofitBuilder.reqUtil.getDeviceId(userToken)
            .enqueue(ReqGetDeviceIdCallback(consumer, failConsumer))
    }

    /**
     * Sends the locally stored device id along with the token. The callback reports an Int result.
     */
    fun reqValidateDevice(consumer: Consumer<Int>) {
        val userToken = UserDal.requireLoginUserToken
        val deviceId = DataUtil.requireFetchDeviceId()
        RetrofitBuilder.reqUtil.validateDevice(userToken, deviceId)
            .enqueue(ReqValidateDeviceCallback(consumer))
    }

    /**
     * Removes the device whose id is stored locally. Whether local state is then cleared is up to
     * the callback.
     */
    fun reqRemoveDevice(consumer: Consumer<String>) {
        val userToken = UserDal.requireLoginUserToken
        val deviceId = DataUtil.requireFetchDeviceId()
        RetrofitBuilder.reqUtil.removeDevice(userToken, deviceId)
            .enqueue(ReqRemoveDeviceCallback(consumer))
    }

    /**
     * The total is a Long here but a Double in the Alipay variant. inviteCode and isGroup fall
     * back to their defaults when the caller leaves them out.
     */
    fun reqWxCreateVipOrder(vipType: Int, total: Long, inviteCode: String = "", isGroup: Boolean = false, consumer: Consumer<WechatPayDto>) {
        val userToken = UserDal.requireLoginUserToken
        val call = RetrofitBuilder.reqUtil.wxCreateVipOrder(userToken, vipType, total, inviteCode, isGroup)
        // let only hands the newly shown hud to the callback; it has the same effect as a local
        // val.
        MisUtil.showHud().let {
            call.enqueue(ReqWxCreateVipOrderCallback(it, consumer))
        }
    }

    fun reqWxCreateRewardOrder(total: Long, consumer: Consumer<WechatPayDto>) {
        val userToken = UserDal.requireLoginUserToken
        val call = RetrofitBuilder.reqUtil.wxCreateRewardOrder(userToken, total)
        MisUtil.showHud().let {
            call.enqueue(ReqWxCreateRewardOrderCallback(it, consumer))
        }
    }

    /**
     * Polls the status of an order by its id and shows a hud while the request is in flight.
     */
    fun reqWxVipOrderStatus(vipOrderId: Long, consumer: Consumer<Int>) {
        val userToken = UserDal.requireLoginUserToken
        val call = RetrofitBuilder.reqUtil.wxVipOrderStatus(userToken, vipOrderId)
        val hud = MisUtil.showHud()
        call.enqueue(ReqWxVipOrderStatusCallback(hud, consumer))
    }

    //alipay interface list

    fun reqAlipayCreateVipOrder(vipType: Int, total: Double, inviteCode: String = "", isGroup: Boolean = false, consumer: Consumer<AlipayDto>) {
        val userToken = UserDal.requireLoginUserToken
        val call = RetrofitBuilder.reqUtil.alipayCreateVipOrder(userToken, vipType, total, inviteCode, isGroup)
        MisUtil.showHud().let {
            call.enqueue(ReqAlipayCreateVipOrderCallback(it, consumer))
        }
    }

    fun reqAlipayCreateRewardOrder(total: Double, consumer: Consumer<AlipayDto>) {
        val userToken = UserDal.requireLoginUserToken
        val call = RetrofitBuilder.reqUtil.alipayCreateRewardOrder(userToken, total)
        MisUtil.showHud().let {
            call.enqueue(ReqAlipayCreateRewardOrderCallback(it, consumer))
        }
    }

    fun reqAlipayVipOrderStatus(vipOrderId: Long, consumer: Consumer<Int>) {
        val userToken = UserDal.requireLoginUserToken
        val call = RetrofitBuilder.reqUtil.alipayVipOrderStatus(userToken, vipOrderId)
        val hud = MisUtil.showHud()
        call.enqueue(ReqAlipayVipOrderStatusCallback(hud, consumer))
    }

    /**
     * The consumer type is non-null here, while reqFreeVipInfo and the invite methods below take
     * nullable payloads.
     */
    fun reqJoinVipInfo(consumer: Consumer<JoinVipInfoDto>) {
        val userToken = UserDal.requireLoginUserToken
        RetrofitBuilder.reqUtil.joinVipInfo(userToken)
            .enqueue(ReqJoinVipInfoCallback(consumer))
    }

    fun reqFreeVipInfo(consumer: Consumer<FreeVipInfoDto?>) {
        val userToken = UserDal.requireLoginUserToken
        RetrofitBuilder.reqUtil.freeVipInfo(userToken)
            .enqueue(ReqFreeVipInfoCallback(consumer))
    }

    fun reqRewardInfo(consumer: Consumer<RewardInfoDto>) {
        val userToken = UserDal.requireLoginUserToken
        RetrofitBuilder.reqUtil.rewardInfo(userToken)
            .enqueue(ReqRewardInfoCallback(consumer))
    }

    //invite interface list

    fun reqInviteRewardAmount(consumer: Consumer<Int?>) {
        val userToken = UserDal.requireLoginUserToken
        RetrofitBuilder.reqUtil.inviteRewardAmount(userToken)
            .enqueue(ReqInviteRewardAmountCallback(consumer))
    }

    fun reqInviteInfo(consumer: Consumer<InviteInfoDto?>) {
        val userToken = UserDal.requireLoginUserToken
        RetrofitBuilder.reqUtil.inviteInfo(userToken)
            .enqueue(ReqInviteInfoCallback(consumer))
    }

    fun reqLevelInfo(consumer: Consumer<LevelInfoDto?>) {
        val userToken = UserDal.requireLoginUserToken
        RetrofitBuilder.reqUtil.levelInfo(userToken)
            .enqueue(ReqLevelInfoCallback(consumer))
    }

    //other interface list

    fun reqDeleteAccount(consumer: Consumer<Int>) {
        val userToken = UserDal.requireLoginUserToken
        RetrofitBuilder.reqUtil.deleteAccount(userToken)
            .enqueue(ReqDeleteAccountCallback(consumer))
    }

    /**
     * The password is sent with the withdrawal request, and the hud is tied to the given activity.
     */
    fun reqAlipayWithdraw(activity: Activity, password: String,  consumer: Consumer<String>) {
        val userToken = UserDal.requireLoginUserToken
        val call = RetrofitBuilder.reqUtil.alipayWithdraw(userToken, password)
        val hud = MisUtil.showHud("正在提现...", activity)
        call.enqueue(ReqAlipayWithdrawCallback(hud, consumer))
    }

    /**
     * page is required and pageSize defaults to 100. The same paging pattern is used by
     * reqWithdrawRecords.
     */
    fun reqInvitedUsers(page: Int, pageSize: Int = 100, consumer: Consumer<InvitedUserDtoResponse?>) {
        val userToken = UserDal.requireLoginUserToken
        RetrofitBuilder.reqUtil.invitedUsers(userToken, page, pageSize)
            .enqueue(ReqInvitedUsersCallback(consumer))
    }

    fun reqGroupMembers(consumer: Consumer<GroupMemberDtoResponse?>) {
        val userToken = UserDal.requireLoginUserToken
        RetrofitBuilder.reqUtil.groupMembers(userToken)
            .enqueue(ReqGroupMembersCallback(consumer))
    }

    fun reqWithdrawRecords(page: Int, pageSize: Int = 100, consumer: Consumer<WithdrawRecordDtoResponse?>) {
        val userToken = UserDal.requireLoginUserToken
        RetrofitBuilder.reqUtil.withdrawRecords(userToken, page, pageSize)
            .enqueue(ReqWithdrawRecordsCallback(consumer))
    }

    fun reqValidateVideoSign(consumer: Consumer<IntResponse?>) {
        val userToken = UserDal.requireLoginUserToken
        RetrofitBuilder.reqUtil.validateVideoSign(userToken)
            .enqueue(ReqValidateVideoSignCallback(consumer))
    }

    fun reqVideoSignSuccess(consumer: Consumer<BaseResponse?>) {
        val userToken = UserDal.requireLoginUserToken
        RetrofitBuilder.reqUtil.videoSignSuccess(userToken)
            .enqueue(ReqVideoSignSuccessCallback(consumer))
    }

    /**
     * Both checks come first, so reqGetUserInfo, which reads the required token, is reached only
     * when a user is logged in and a device id is available. Otherwise the method does nothing.
     */
    fun refreshVipOrderStatusIfNeed() {
        if (UserDal.isLogin && DataUtil.deviceIdAvailable) {
            //返回的用户信息无需额外处理
            this.reqGetUserInfo(UserDal.requireLoginUserId, consumer = { })
        }
    }

    /**
     * Needs no login: no token is read, so this can run before a user exists.
     */
    fun reqStatDownload(success: Consumer<String?>, failure: Consumer<String?>) {
        RetrofitBuilder.reqUtil.statDownload(1)
            .enqueue(ReqStatDownloadCallback(success, failure))
    }

    fun reqStatActive(success: Consumer<String?>, failure: Consumer<String?>) {
        // Unlike the other methods, this one reads loginUserToken instead of
        // requireLoginUserToken, so it can run without a login and passes whatever token value is
        // currently held.
        val token = UserDal.loginUserToken
        val dto = StatActiveDto()
        // Each block below copies one locally stored feature flag from DataUtil into the DTO. Both
        // branches of every if/else set the field to the flag's own value.
        if (DataUtil.fetchUseMultiBook()) {
            dto.useMultiBook = true
        } else {
            dto.useMultiBook = false
        }
        if (DataUtil.fetchUseAddCat()) {
            dto.useAddCat = true
        } else {
            dto.useAddCat = false
        }
        if (DataUtil.fetchUseEditCat()) {
            dto.useEditCat = true
        } else {
            dto.useEditCat = false
        }
        if (DataUtil.fetchUseDeleteCat()) {
            dto.useDeleteCat = true
        } else {
            dto.useDeleteCat = false
        }
        if (DataUtil.fetchUseSetBudget()) {
            dto.useSetBudget = true
        } else {
            dto.useSetBudget = false
        }
        if (DataUtil.fetchShowBudget()) {
            dto.showBudget = true
        } else {
            dto.showBudget = false
        }
        if (DataUtil.fetchAutoBillEnabled()) {
            dto.autoBillOn = true
        } else {
            dto.autoBillOn = false
        }
        if (DataUtil.fetchReimOn()) {
            dto.reimOn = true
        } else {
            dto.reimOn = false
        }
        if (DataUtil.fetchCycleOn()) {
            dto.cycleOn = true
        } else {
            dto.cycleOn = false
        }
        if (DataUtil.fetchTemplateOn()) {
            dto.templateOn = true
        } else {
            dto.templateOn = false
        }
        if (DataUtil.fetchOutputBillOn()) {
            dto.outputBillOn = true
        } else {
            dto.outputBillOn = false
        }
        if (DataUtil.fetchSearchBillOn()) {
            dto.searchBillOn = true
        } else {
            dto.searchBillOn = false
        }
        // Besides the boolean flags, the stored bill count is the only numeric value sent.
        dto.billsCount = DataUtil.fetchBillsCount()
        RetrofitBuilder.reqUtil.statActive(token, dto)
            .enqueue(ReqStatActiveCallback(success, failure))
    }

    /**
     * Needs a login, unlike reqStatDownload and reqStatActive. Success and failure go to separate
     * consumers.
     */
    fun reqStatStarts(success: Consumer<String>, failure: Consumer<String>) {
        val token = UserDal.requireLoginUserToken
        RetrofitBuilder.reqUtil.statStarts(token, 1)
            .enqueue(ReqStatStartsCallback(success, failure))
    }

    fun reqStatFree(success: Consumer<String>, failure: Consumer<String>) {
        val token = UserDal.requireLoginUserToken
        RetrofitBuilder.reqUtil.statFree(token, 1)
            .enqueue(ReqStatFreeCallback(success, failure))
    }

    /**
     * groupCode is forwarded as is. Any validation of it happens on the server or in the callback.
     */
    fun reqJoinGroup(groupCode: String, success: Consumer<String>, failure: Consumer<String>) {
        val token = UserDal.requireLoginUserToken
        RetrofitBuilder.reqUtil.joinGroup(token, groupCode)
            .enqueue(ReqJoinGroupCallback(success, failure))
    }

    /**
     * Success delivers a Boolean; any failure arrives as a String on the failure consumer.
     */
    fun reqIsGroupSuccess(success: Consumer<Boolean>, failure: Consumer<String>) {
        val token = UserDal.requireLoginUserToken
        RetrofitBuilder.reqUtil.isGroupSuccess(token)
            .enqueue(ReqIsGroupSuccessCallback(success, failure))
    }

}
