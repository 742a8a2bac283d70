/*
 * Shows and edits the signed-in user's account: avatar, username, password reset, membership
 * status, email/WeChat/QQ bindings, logout and account deletion. onCreate registers with EventBus,
 * creates the WeChat and QQ SDK handles, then runs setupUI, bind and bindActions in that order.
 * bind redraws every row from loginUser and runs again whenever a UserBindEvent or
 * UserInfoUpdateEvent arrives. Server calls go through CallUtil; each returned user is stored in
 * UserDal (in memory, then in the database on a background thread) and broadcast as an event on
 * the main thread, which is how this screen refreshes. An avatar change takes two steps: the
 * picker stores the chosen image in imageMedia, and the next onResume uploads it to OSS and passes
 * the resulting URL to updateUser.
 */
package com.talroro.jizhang.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.input
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.talroro.jizhang.AppDelegate
import com.talroro.jizhang.R
import com.talroro.jizhang.api.CallUtil
import com.talroro.jizhang.dal.UserDal
import com.talroro.jizhang.databinding.ActivityAccountBinding
import com.talroro.jizhang.event.UserBindEvent
import com.talroro.jizhang.event.UserInfoUpdateEvent
import com.talroro.jizhang.event.UserLogoutEvent
import com.talroro.jizhang.service.YifeiAutoBillService
import com.talroro.jizhang.thirdparty.pictureselector.GlideEngine
import com.talroro.jizhang.ui.activity.base.BaseActivity
import com.talroro.jizhang.util.ActivityUtil
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.MD5
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.util.OSSUtil
import com.talroro.jizhang.util.PermissionUtil
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class AccountActivity : BaseActivity() {
    private companion object {
        @JvmStatic
        private val tagString = AccountActivity::class.java.name
    }

    /**
     * Starts as the user that UserDal requires to be logged in. It is replaced by the user carried
     * in each bind or update event and by updateUser's server result, so bind always reads the
     * latest copy.
     */
    private var loginUser = UserDal.requireLoginUser
    /**
     * Handle of the current avatar upload. uploadImage checks it so a second upload does not start
     * while one is unfinished, and onDestroy cancels it.
     */
    private var uploadTask: OSSAsyncTask<PutObjectResult>? = null
    /**
     * View binding inflated in onCreate; because it is lateinit, any access before onCreate
     * throws.
     */
    lateinit var bing: ActivityAccountBinding
    private lateinit var wxApi: IWXAPI
    private lateinit var mTencent: Tencent
    /**
     * Image picked but not yet uploaded. The picker callback sets it, uploadImage consumes it on
     * the next onResume, and both upload callbacks reset it to null so each image is sent once.
     */
    var imageMedia: LocalMedia? = null
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Pairs with the unregister in onDestroy; the @Subscribe methods at the bottom receive
        // events only while the screen is registered.
        EventBus.getDefault().register(this)

        bing = ActivityAccountBinding.inflate(layoutInflater)
        setContentView(bing.root)

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true)
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this)

        // These three calls all read bing, so they must come after the binding is inflated and set
        // as the content view.
        setupUI()
        bind()
        bindActions()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_account_activity, menu)
        return super.onCreateOptionsMenu(menu)
    }
    
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.tool_delete_account) {
            onDeleteAccountButtonClick()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        MisUtil.log(tagString, "LoginActivity - onActivityResult")
        // Request codes used by the QQ SDK for its login results
        if (requestCode == 10102 || requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, mTencentListener)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * On onComplete with a JSONObject, it reads access_token and openid and sends them to
     * reqBindViaQQ. The user returned by the server becomes the login user, is inserted into the
     * database, and a UserBindEvent is posted, which onUserBind on this screen picks up. Every
     * callback ends with mTencent.logout, so doQQBind's isSessionValid check finds no leftover
     * session on the next attempt.
     */
    private val mTencentListener: IUiListener = object : IUiListener {
        override fun onComplete(response: Any?) {
            MisUtil.log(tagString, "mTencentListener - onComplete")
            if (response != null) {
                if (response is JSONObject) {
                    // org.json's getString throws JSONException if either key is absent from the
                    // response.
                    val token = response.getString("access_token")
                    val openid = response.getString("openid")
                    CallUtil.reqBindViaQQ(token, openid, this@AccountActivity) {
                        MisUtil.log(tagString, "reqBindViaQQ success")
                        val user = it
                        UserDal.loginUser = user
                        // The insert runs off the main thread; the event is posted only after the
                        // insert returns, so subscribers reading the database see the new user.
                        MisUtil.runOnBackground {
                            UserDal.insert(user)
                            MisUtil.runOnMain {
                                EventBus.getDefault().post(
                                    UserBindEvent(user)
                                )
                            }
                        }
                    }
                }
            } else {
                // A null response shows a network-error toast; a non-null response that is not a
                // JSONObject is passed over without a message.
                MisUtil.showToast("网络异常，请稍后重试。")
            }
            mTencent.logout(this@AccountActivity)
        }

        override fun onError(error: UiError?) {
            MisUtil.log(tagString, "mTencentListener - onError")
            mTencent.logout(this@AccountActivity)
        }

        override fun onCancel() {
            MisUtil.log(tagString, "mTencentListener - onCancel")
            mTencent.logout(this@AccountActivity)
        }

        override fun onWarning(value: Int) {
            MisUtil.log(tagString, "mTencentListener - onWarning")
            mTencent.logout(this@AccountActivity)
        }
    }

    /**
     * Sets the toolbar as the action bar with an up arrow; of the three rows touched here, only
     * the email row draws a bottom divider.
     */
    private fun setupUI() {
        bing.toolbar.title = MisUtil.getString(R.string.account)
        setSupportActionBar(bing.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        bing.emailView.setShowBottomLine(true)
        bing.memberView.setShowBottomLine(false)
        bing.qqView.setShowBottomLine(false)
    }
    
    /**
     * Because both event handlers rerun this, each branch sets its row explicitly instead of
     * relying on what an earlier call left behind.
     */
    private fun bind() {
        MisUtil.loadHeadImg(loginUser.headImg, bing.headImgView)
        bing.usernameView.setInput(loginUser.name)
        bing.passwordView.setInputHidden(true)

        val normalUserName = MisUtil.getString(R.string.normal_user)
        val expiredDate = DateTimeUtil.getDate(loginUser.vipTime)
        val expiredDateStr = DateTimeUtil.dateStringSimple(expiredDate)
        val isVipExpired = loginUser.isVipExpired
        val willExpiredStr = "将于 $expiredDateStr 到期"
        val expiredStr = "已于 $expiredDateStr 到期"

        // vipType 0 is the trial: once expired, the row shows the normal-user label with a
        // trial-expired date; otherwise the trial label with the will-expire text. For paid types,
        // the detail comes first from the expiry, then types 1, 2 and 3 pick the month, year or
        // lifetime label, and type 3 overwrites the detail with never-expires. Example: vipType 2
        // with vipTime in the past shows the year label and "已于 <date> 到期".
        if (loginUser.vipType == 0) {
            if (isVipExpired) {
                bing.memberView.setInput(normalUserName)
                bing.memberView.setDetail("体验 VIP 已于 $expiredDateStr 到期")
            } else {
                bing.memberView.setInput(MisUtil.getString(R.string.trial_vip))
                bing.memberView.setDetail(willExpiredStr)
            }
        } else {
            if (isVipExpired) {
                bing.memberView.setDetail(expiredStr)
            } else {
                bing.memberView.setDetail(willExpiredStr)
            }

            if (loginUser.vipType == 1) {
                bing.memberView.setInput(MisUtil.getString(R.string.month_vip))
            } else if (loginUser.vipType == 2) {
                bing.memberView.setInput(MisUtil.getString(R.string.year_vip))
            } else if (loginUser.vipType == 3) {
                bing.memberView.setInput(MisUtil.getString(R.string.lifetime_vip))
                bing.memberView.setDetail("永不到期")
            }
        }

        // Each binding row shows its stored value, or the not-bound label when the value is blank;
        // isNotBlank treats whitespace-only text as blank.
        val notBind = MisUtil.getString(R.string.not_bind)

        if (loginUser.email.isNotBlank()) {
            bing.emailView.setInput(loginUser.email)
        } else {
            bing.emailView.setInput(notBind)
        }

        if (loginUser.wechatName.isNotBlank()) {
            bing.wechatView.setInput(loginUser.wechatName)
        } else {
            bing.wechatView.setInput(notBind)
        }

        if (loginUser.qqName.isNotBlank()) {
            bing.qqView.setInput(loginUser.qqName)
        } else {
            bing.qqView.setInput(notBind)
        }

        // The upgrade button is hidden only for lifetime members (vipType 3).
        if (loginUser.vipType != 3) {
            bing.vipButton.visibility = View.VISIBLE
        } else {
            bing.vipButton.visibility = View.GONE
        }

    }

    /**
     * The email row decides by email, but the WeChat and QQ rows decide by their tokens while bind
     * displays their names. A row with an existing binding only shows a toast saying changes are
     * not supported; a blank one starts the bind flow.
     */
    private fun bindActions() {
        bing.avatarLayout.setOnClickListener {
            MisUtil.log(tagString, "avatarLayout")
            onAvatarLayoutClick()
        }
        bing.usernameView.setOnClickListener {
            MisUtil.log(tagString, "usernameView")
            onUsernameViewClick()
        }
        bing.passwordView.setOnClickListener {
            MisUtil.log(tagString, "passwordView")
            // Changing the password goes through the forgot-password screen with the bound email,
            // so an email is required first. This class name is passed along as the caller.
            if (loginUser.email.isBlank()) {
                MisUtil.showToast("请先绑定邮箱")
            } else {
                ActivityUtil.startForgetPassActivity(loginUser.email, AccountActivity::class.java.name, false)
            }
        }
        bing.memberView.setOnClickListener {
            MisUtil.log(tagString, "memberView")
            ActivityUtil.startJoinVipActivity()
        }

        bing.emailView.setOnClickListener {
            MisUtil.log(tagString, "emailView")
            if (loginUser.email.isNotBlank()) {
                MisUtil.showToast("暂不支持修改登录邮箱噢")
            } else {
                doEmailBind()
            }
        }

        bing.wechatView.setOnClickListener { 
            MisUtil.log(tagString, "wechatView")
            if (loginUser.wechatToken.isNotBlank()) {
                MisUtil.showToast("暂不支持换绑或解绑噢")
            } else {
                doWxBind()
            }
        }

        bing.qqView.setOnClickListener { 
            MisUtil.log(tagString, "qqView")
            if (loginUser.qqToken.isNotBlank()) {
                MisUtil.showToast("暂不支持换绑或解绑噢")
            } else {
                doQQBind()
            }
        }

        bing.logoutButton.setOnClickListener { onLogoutButtonClick() }
        bing.vipButton.setOnClickListener { onVipButtonClick() }
    }

    private fun onVipButtonClick() {
        ActivityUtil.startJoinVipActivity()
    }

    /**
     * The picker only fills imageMedia, and returning from it resumes this activity, which starts
     * the upload. On other resumes, uploadImage does nothing because imageMedia is null.
     */
    override fun onResume() {
        super.onResume()
        uploadImage()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        // Cancels any pending upload together with the screen, so its callbacks do not run against
        // a destroyed activity.
        uploadTask?.cancel()
        super.onDestroy()
    }

    /**
     * A null task passes the guard; an existing task blocks only while it is not completed. The
     * compressed file is preferred when the picker produced one. The object key is the MD5 of the
     * file contents plus ".jpeg", so identical image bytes always map to the same key. On success,
     * the local file is shown at once and the public URL built from that same key goes to
     * updateUser; a failure only shows a toast.
     */
    private fun uploadImage() {
        if (uploadTask?.isCompleted == false) {
            return
        }
        imageMedia?.let {
            var filePath = it.realPath
            if (it.isCompressed) {
                filePath = it.compressPath
            }

            val md5 = MD5.calculateMD5(File(filePath))
            val objectKey = "$md5.jpeg"

            val hud = MisUtil.showHud("图片上传中...")

            val put = PutObjectRequest("gs-jz", objectKey, filePath)

            uploadTask = OSSUtil.ossClient.asyncPutObject(
                put,
                object : OSSCompletedCallback<PutObjectRequest?, PutObjectResult?> {
                    override fun onSuccess(p0: PutObjectRequest?, p1: PutObjectResult?) {
                        // OSS callbacks are not on the main thread, so the HUD, the views and
                        // imageMedia are touched only inside runOnMain.
                        MisUtil.runOnMain {
                            hud.dismiss()
                            imageMedia = null
                            val url = "https://images.example/$objectKey"
                            MisUtil.loadHeadImg(filePath, bing.headImgView)
                            updateUser(null, null, url)
                        }
                    }

                    override fun onFailure(
                        request: PutObjectRequest?,
                        clientExcepion: ClientException?,
                        serviceException: ServiceException?
                    ) {
                        MisUtil.log(tagString, "onFailure")

                        MisUtil.runOnMain {
                            hud.dismiss()
                            imageMedia = null
                            MisUtil.showToast("图片上传失败，请稍后重试。")
                        }
                    }
                })
        }
    }

    /**
     * There are two confirmations before the server request. Only a result of 1 leads to the toast
     * and logout; any other value leaves the user signed in with no message from this method.
     */
    private fun onDeleteAccountButtonClick() {
        MisUtil.showMessageConfirmAlert(
            "确定注销账户么？",
            "注销账户后该用户的数据将会被彻底删除，无法再次登录该账户。"
        ) {
            MisUtil.showMessageConfirmAlert(
                "请再次确认？",
                "注销账户是一个不可逆的操作，如有会员权益，也会被一并删除。"
            ) {
                CallUtil.reqDeleteAccount {
                    if (it == 1) {
                        MisUtil.showToast("用户注销成功")
                        doLogout()
                    }
                }
            }
        }
    }

    /**
     * Either way the picker opens; when storage is not enabled, it opens only after the user
     * confirms the explanatory dialog.
     */
    private fun onAvatarLayoutClick() {
        if (!PermissionUtil.isStorageEnabled(this)) {
            MisUtil.showMessageConfirmAlert(
                "申请获取存储权限",
                "允许后可以修改自己的头像。"
            ) {
                doOnAvatarLayoutClick()
            }
        } else {
            doOnAvatarLayoutClick()
        }
    }

    /**
     * Opens a single-image gallery with compression on. The result is only stored in imageMedia;
     * the upload waits for onResume.
     */
    private fun doOnAvatarLayoutClick() {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .imageEngine(GlideEngine.createGlideEngine())
            .setPictureWindowAnimationStyle(MisUtil.getPictureSelectAnimationStyle())
            .selectionMode(PictureConfig.SINGLE)
            .isCompress(true)
            .minimumCompressSize(500)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>) {
                    // In single-selection mode, the first element is the chosen image; the null
                    // check covers a null element in the list.
                    val media: LocalMedia? = result[0]

                    if (media == null) {
                        MisUtil.showToast("图片异常，请重试。")
                        return
                    }

                    imageMedia = media
                }

                override fun onCancel() {
                }
            })
    }

    /**
     * The input is prefilled with the current name, and allowEmpty = false keeps confirm disabled
     * on empty input. The callback trims the text and shows it in the row before the server
     * answers, then sends only the name, with null for password and avatar.
     */
    private fun onUsernameViewClick() {
        val username = loginUser.name

        MaterialDialog(this).apply {
            title(text = "修改用户名")
            message(text = "用户名不能为空噢。")
            input(
                prefill = username,
                allowEmpty = false,
                callback = { _, text ->
            MisUtil.log(tagString, "action - MaterialDialog confirm: " + text)
            val str = text.toString().trim()
            bing.usernameView.setInput(str)
            updateUser(str, null, null)
        })
            positiveButton(R.string.confirm)
            negativeButton(R.string.cancel)
            show()
        }
    }

    private fun onLogoutButtonClick() {
        MisUtil.showMessageConfirmAlert(
            MisUtil.getString(R.string.tip),
            "确定退出登录？"
        ) {
            doLogout()
        }
    }
    
    /**
     * Used by both logout and successful account deletion. In the background, it deletes the local
     * user record, asks the server to remove this device (only logging the reply) and shuts down
     * YifeiAutoBillService if its ref still holds an instance. Back on the main thread, it clears
     * loginUser, posts UserLogoutEvent and finishes the screen. UserDal.loginUser must be non-null
     * here, or !! throws.
     */
    private fun doLogout() {
        MisUtil.runOnBackground {
            val user = UserDal.loginUser!!
            UserDal.delete(user)
            CallUtil.reqRemoveDevice {
                MisUtil.log(tagString, it)
            }
            val ref = YifeiAutoBillService.ref
            ref?.get()?.shutdown()
            MisUtil.runOnMain {
                UserDal.loginUser = null
                EventBus.getDefault().post(
                    UserLogoutEvent()
                )
                finish()
            }
        }
    }

    /**
     * Callers pass only the field they change and null for the others. The returned user replaces
     * both this screen's copy and UserDal's, is saved in the background, and then
     * UserInfoUpdateEvent is posted; onUserInfoUpdate below rebinds from it.
     */
    fun updateUser(name: String?, password: String?, headImg: String?) {
        CallUtil.reqUpdateUser(name,  password, headImg) { user ->
            loginUser = user
            UserDal.loginUser = user
            MisUtil.runOnBackground {
                UserDal.insert(user)
                MisUtil.runOnMain {
                    EventBus.getDefault().post(
                        UserInfoUpdateEvent(user)
                    )
                }
            }
        }
    }

    private fun doEmailBind() {
        MisUtil.showMessageConfirmAlert(
            "确定进行邮箱绑定么？",
            "绑定之后支持多人用同一个邮箱账号登录记账噢。",
            MisUtil.getString(R.string.go_bind)
        ) {
            ActivityUtil.startBindEmailActivity()
        }
    }

    private fun doWxBind() {
        MisUtil.showMessageConfirmAlert(
            "确定进行微信登录绑定么？",
            "绑定之后可以在登录页面直接使用微信登录该账号。",
            MisUtil.getString(R.string.go_bind)
        ) {
            // The app-wide WeChat-login flag is set to false before sending, so whatever handles
            // WeChat's response sees it false. The response does not come back to this method;
            // WeChat returns the state string along with it.
            AppDelegate.shared().setDoingWechatLogin(false)
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            req.state = "wechat_login_jizhang"
            wxApi.sendReq(req)
        }
    }

    private fun doQQBind() {
        MisUtil.showMessageConfirmAlert(
            "确定进行QQ登录绑定么？",
            "绑定之后可以在登录页面直接使用QQ登录该账号。",
            MisUtil.getString(R.string.go_bind)
        ) {
            // Login starts only when there is no valid session; because every mTencentListener
            // callback logs out, normally none remains.
            if (!mTencent.isSessionValid) {
                mTencent.login(this, "all", mTencentListener)
            }
        }
    }

    /**
     * Delivered on the main thread, so bind can touch views directly; it refreshes the rows, then
     * confirms with a success toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserBind(event: UserBindEvent) {
        loginUser = event.user
        bind()
        MisUtil.showToastSuccess("绑定成功")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserInfoUpdate(event: UserInfoUpdateEvent) {
        loginUser = event.user
        bind()
    }
}
