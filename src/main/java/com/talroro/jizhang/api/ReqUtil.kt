/*
 * Declares the server's HTTP API for Retrofit. Each method maps to one endpoint and returns an
 * unexecuted Call, which the caller runs with execute or enqueue. Paths are relative: with
 * majorVersion "1/", the login path becomes "1/1/user/account_login", which resolves under the
 * base URL from RetrofitBuilder to domain + "/api/1/1/user/account_login". Authenticated calls
 * send the token in the gs_jz_login_token header. The Jackson converter parses each response body
 * into the response class named in the Call type.
 */
package com.talroro.jizhang.api

import com.talroro.jizhang.model.StatActiveDto

import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ReqUtil {
    /**
     * Account and password travel as query parameters of a PUT. deviceType is an Int code such as
     * deviceTypeAndroid (1).
     */
    @PUT("${majorVersion}1/user/account_login")
    fun login(@Query(query_account) account: String, @Query(query_password) password: String, @Query(
        query_deviceType) deviceType: Int): Call<UserResponse>

    /**
     * findPassword is sent as "true" or "false", Retrofit's string form of the Boolean.
     */
    @GET("${majorVersion}1/user/get_captcha")
    fun getCaptcha(@Query(query_account) account: String, @Query(query_findPassword) findPassword: Boolean): Call<BaseResponse>

    /**
     * Returns the same UserResponse type as login and account_login, with no login token required.
     */
    @POST("${majorVersion}1/user/validate_captcha")
    fun validateCaptcha(@Query(query_account) account: String, @Query(query_captcha) captcha: String, @Query(
        query_deviceType) deviceType: Int): Call<UserResponse>

    @GET("${majorVersion}1/user/get_device_id")
    fun getDeviceId(@Header(query_loginToken) loginToken: String): Call<IntResponse>

    @POST("${majorVersion}1/user/validate_device")
    fun validateDevice(@Header(query_loginToken) loginToken: String, @Query(query_deviceId) deviceId: Int): Call<IntResponse>

    @POST("${majorVersion}1/user/remove_device")
    fun removeDevice(@Header(query_loginToken) loginToken: String, @Query(query_deviceId) deviceId: Int): Call<BaseResponse>

    @GET("${majorVersion}1/user/get_level_info")
    fun levelInfo(@Header(query_loginToken) loginToken: String): Call<LevelInfoDtoResponse>

    @POST("${majorVersion}1/user/join_group")
    fun joinGroup(@Header(query_loginToken) loginToken: String, @Query(query_groupCode) groupCode: String): Call<BaseResponse>

    /**
     * The body is an okhttp RequestBody, so it is sent exactly as the caller built it, without
     * passing through the Jackson converter. uploadOperationLogs works the same way.
     */
    @POST("${majorVersion}1/node_text_list")
    fun uploadAutoBillLog(@Header(query_loginToken) loginToken: String, @Body body: RequestBody): Call<BaseResponse>

    @GET("${majorVersion}1/user/is_group_success")
    fun isGroupSuccess(@Header(query_loginToken) loginToken: String): Call<BoolResponse>

    /**
     * lastSyncTime is nullable; passing null drops the parameter from the query string instead of
     * sending an empty value.
     */
    @GET("${majorVersion}1/operation_log/sync")
    fun syncOperationLogs(@Header(query_loginToken) loginToken: String, @Query(query_deviceId) deviceId: Int, @Query(query_lastSyncTime) lastSyncTime: Long?): Call<OperationLogListResponse>

    @POST("${majorVersion}1/operation_logs")
    fun uploadOperationLogs(@Header(query_loginToken) loginToken: String, @Body body: RequestBody): Call<BaseResponse>


    // user start
    @GET("${majorVersion}1/users/{userId}")
    fun getUserInfo(@Header(query_loginToken) loginToken: String, @Path(query_userId) userId: Long): Call<UserResponse>

    /**
     * Sends only code and deviceType, without a login token. bindViaWx below sends the same code
     * together with the token of a signed-in user.
     */
    @POST("${majorVersion}1/user/login_via_wx")
    fun loginViaWx(@Query(query_code) code: String, @Query(query_deviceType) deviceType: Int): Call<UserResponse>

    @POST("${majorVersion}1/user/bind_via_wx")
    fun bindViaWx(@Header(query_loginToken) loginToken: String, @Query(query_code) code: String): Call<UserResponse>

    /**
     * Takes accessToken and openid as query values and no login token; bindViaQQ sends the same
     * pair plus the token header.
     */
    @POST("${majorVersion}1/user/login_via_qq")
    fun loginViaQQ(@Query(query_accessToken) accessToken: String,
                   @Query(query_openid) openid: String,
                   @Query(query_deviceType) deviceType: Int): Call<UserResponse>

    @POST("${majorVersion}1/user/bind_via_qq")
    fun bindViaQQ(@Header(query_loginToken) loginToken: String,
                  @Query(query_accessToken) accessToken: String,
                  @Query(query_openid) openid: String): Call<UserResponse>

    @POST("${majorVersion}1/user/bind_email_captcha")
    fun bindEmailCaptcha(@Header(query_loginToken) loginToken: String, @Query(query_account) account: String, @Query(
        query_captcha) captcha: String): Call<UserResponse>

    /**
     * statDownload is the only stat call without a login token, and statActive below accepts a
     * null one.
     */
    @POST("${majorVersion}1/user/stat_download")
    fun statDownload(@Query(query_deviceType) deviceType: Int): Call<BaseResponse>

    @POST("${majorVersion}1/user/stat_free")
    fun statFree(@Header(query_loginToken) loginToken: String, @Query(query_deviceType) deviceType: Int): Call<BaseResponse>

    @POST("${majorVersion}1/user/stat_starts")
    fun statStarts(@Header(query_loginToken) loginToken: String, @Query(query_deviceType) deviceType: Int): Call<BaseResponse>

    @POST("${majorVersion}1/user/stat_active")
    fun statActive(@Header(query_loginToken) loginToken: String?, @Body dto: StatActiveDto): Call<BaseResponse>

    /**
     * Hits the same PATCH endpoint as updateUser. A null payee field is left out of the query, so
     * only the non-null one reaches the server.
     */
    @PATCH("${majorVersion}1/user")
    fun updatePayeeInfo(@Header(query_loginToken) loginToken: String, @Query(query_payeeIdentity) payeeIdentity: String?, @Query(
        query_payeeName) payeeName: String?): Call<UserResponse>

    /**
     * A null parameter is left out of the URL, so only the given fields change.
     */
    @PATCH("${majorVersion}1/user")
    fun updateUser(@Header(query_loginToken) loginToken: String, @Query(query_name) name: String?, @Query(
        query_password) password: String?, @Query(query_headImg) headImg: String?): Call<UserResponse>

    @GET("${majorVersion}1/order/join_vip_info")
    fun joinVipInfo(@Header(query_loginToken) loginToken: String): Call<JoinVipInfoDtoResponse>

    @GET("${majorVersion}1/user/validate_video_sign")
    fun validateVideoSign(@Header(query_loginToken) loginToken: String): Call<IntResponse>

    @POST("${majorVersion}1/user/video_sign_success")
    fun videoSignSuccess(@Header(query_loginToken) loginToken: String): Call<BaseResponse>
    // user end


    // invite start
    @GET("${majorVersion}1/user/get_invite_info")
    fun inviteInfo(@Header(query_loginToken) loginToken: String): Call<InviteInfoDtoResponse>

    /**
     * Pages through invited users; withdrawRecords uses the same page and pageSize pair, both
     * passed through unchanged.
     */
    @GET("${majorVersion}1/user/invited_users")
    fun invitedUsers(@Header(query_loginToken) loginToken: String, @Query(
        query_page) page: Int, @Query(query_pageSize) pageSize: Int): Call<InvitedUserDtoResponse>

    @GET("${majorVersion}1/user/group_members")
    fun groupMembers(@Header(query_loginToken) loginToken: String): Call<GroupMemberDtoResponse>

    @GET("${majorVersion}1/order/invite_reward_amount")
    fun inviteRewardAmount(@Header(query_loginToken) loginToken: String): Call<IntResponse>

    @POST("${majorVersion}1/user/alipay_withdraw")
    fun alipayWithdraw(@Header(query_loginToken) loginToken: String, @Query(query_password) password: String): Call<BaseResponse>

    @GET("${majorVersion}1/user/withdraw_records")
    fun withdrawRecords(@Header(query_loginToken) loginToken: String, @Query(
        query_page) page: Int, @Query(query_pageSize) pageSize: Int): Call<WithdrawRecordDtoResponse>
    // invite end


    // order start
    @POST("${majorVersion}1/order/wx_create_vip_order")
    fun wxCreateVipOrder(@Header(query_loginToken) loginToken: String, @Query(
        query_vipType) vipType: Int, @Query(query_total) total: Long, @Query(
        query_inviteCode) inviteCode: String, @Query(query_isGroup) isGroup: Boolean): Call<WechatPayDtoResponse>

    /**
     * Asks for the status of an order by its vipOrderId and gets the status back as an Int.
     * alipayVipOrderStatus has the same shape.
     */
    @GET("${majorVersion}1/order/wx_vip_order_status")
    fun wxVipOrderStatus(@Header(query_loginToken) loginToken: String, @Query(query_vipOrderId) vipOrderId: Long): Call<IntResponse>

    /**
     * total is a Double here, while wxCreateVipOrder takes a Long. Each is written into the query
     * in its toString form, so 12.5 becomes "12.5" and 12L becomes "12".
     */
    @POST("${majorVersion}1/order/alipay_create_vip_order")
    fun alipayCreateVipOrder(@Header(query_loginToken) loginToken: String, @Query(
        query_vipType) vipType: Int, @Query(query_total) total: Double, @Query(
        query_inviteCode) inviteCode: String, @Query(query_isGroup) isGroup: Boolean): Call<AlipayDtoResponse>

    @GET("${majorVersion}1/order/alipay_vip_order_status")
    fun alipayVipOrderStatus(@Header(query_loginToken) loginToken: String, @Query(query_vipOrderId) vipOrderId: Long): Call<IntResponse>

    @GET("${majorVersion}1/user/free_vip_info")
    fun freeVipInfo(@Header(query_loginToken) loginToken: String): Call<FreeVipInfoDtoResponse>

    @GET("${majorVersion}1/order/reward_info")
    fun rewardInfo(@Header(query_loginToken) loginToken: String): Call<RewardInfoDtoResponse>

    /**
     * As with VIP orders, the WeChat reward order takes a Long total and the Alipay one below
     * takes a Double.
     */
    @POST("${majorVersion}1/order/wx_create_reward_order")
    fun wxCreateRewardOrder(@Header(query_loginToken) loginToken: String, @Query(
        query_total) total: Long): Call<WechatPayDtoResponse>

    @POST("${majorVersion}1/order/alipay_create_reward_order")
    fun alipayCreateRewardOrder(@Header(query_loginToken) loginToken: String, @Query(
        query_total) total: Double): Call<AlipayDtoResponse>
    // order end

    @POST("${majorVersion}1/user/delete_account")
    fun deleteAccount(@Header(query_loginToken) loginToken: String): Call<IntResponse>


}
