/*
 * Lets the user complete an account profile by picking a head image, uploading it, and submitting
 * a name, password and image URL. Tapping the head image checks storage permission, then opens a
 * single-image gallery picker that stores the choice in headImgMedia. Each onResume, including the
 * return from the picker, uploads any pending choice and records its URL in headImgUrl. The finish
 * button checks the password, sends the update with headImgUrl, saves the returned user, posts an
 * update event and closes. uploadTask blocks overlapping uploads and is cancelled in onDestroy.
 */
package com.talroro.jizhang.ui.activity

import android.os.Bundle
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.talroro.jizhang.R
import com.talroro.jizhang.api.CallUtil
import com.talroro.jizhang.dal.UserDal
import com.talroro.jizhang.databinding.ActivitySimpleAccountBinding
import com.talroro.jizhang.event.UserInfoUpdateEvent
import com.talroro.jizhang.thirdparty.pictureselector.GlideEngine
import com.talroro.jizhang.ui.activity.base.BaseActivity
import com.talroro.jizhang.util.MD5
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.util.OSSUtil
import com.talroro.jizhang.util.PermissionUtil
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import org.greenrobot.eventbus.EventBus
import java.io.File

class SimpleAccountActivity : BaseActivity() {
    /**
     * Assigned in onCreate before any listener is bound, so the handlers below can use it.
     */
    private lateinit var bing: ActivitySimpleAccountBinding

    /**
     * Set by the picker and cleared after every upload attempt, so a later onResume does not
     * upload the same image again.
     */
    var headImgMedia: LocalMedia? = null
    /**
     * Stays null until an upload succeeds, and is sent as is, so finishing before then sends null.
     */
    var headImgUrl: String? = null

    private var uploadTask: OSSAsyncTask<PutObjectResult>? = null

    companion object {
        private val tagString = SimpleAccountActivity::class.java.name
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bing = ActivitySimpleAccountBinding.inflate(layoutInflater)
        setContentView(bing.root)
        setupUI()
        bindActions()
    }

    private fun setupUI() {
        bing.toolbar.title = "完善账号资料"
        setSupportActionBar(bing.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun bindActions() {
        bing.headImgView.setOnClickListener { onHeadImgViewClick() }
        bing.finishButton.setOnClickListener { onFinishButtonClick() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops an upload that is still running when the activity is destroyed.
        uploadTask?.cancel()
    }

    override fun onResume() {
        super.onResume()
        // Returning from the gallery picker resumes the activity, so the upload starts here; with
        // no pending media this does nothing.
        uploadHeadImg()
    }

    // Uploads the picked head image (if any) and shows it once the upload succeeds.
    private fun uploadHeadImg() {
        // Only true while a task exists and is unfinished; a null task gives null, which is not
        // false, so the first upload proceeds.
        if (uploadTask?.isCompleted == false) {
            return
        }
        headImgMedia?.let { media ->
            val uploadFilePath = if (media.isCompressed) {
                media.compressPath
            } else {
                media.realPath
            }
            val uploadFile = File(uploadFilePath)
            // The key comes from the file's content hash, so the same image always gets the same
            // key.
            val uploadKey = "${MD5.calculateMD5(uploadFile)}.jpeg"

            val hud = MisUtil.showHud("图片上传中...")

            val request = PutObjectRequest("gs-jz", uploadKey, uploadFilePath)
            uploadTask = OSSUtil.ossClient.asyncPutObject(request, object :
                OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
                    // The callback is not assumed to run on the main thread, so the dialog and
                    // view work is moved there.
                    MisUtil.runOnMain {
                        hud.dismiss()

                        headImgMedia = null
                        headImgUrl = "https://oss-bucket.example/$uploadKey"

                        MisUtil.loadHeadImg(uploadFilePath, bing.headImgView)
                    }
                }

                override fun onFailure(
                    request: PutObjectRequest?,
                    clientException: ClientException?,
                    serviceException: ServiceException?
                ) {
                    MisUtil.log(tagString, "onFailure")
                    MisUtil.runOnMain {
                        hud.dismiss()
                        // Failure also drops the selection, so the user must pick again;
                        // headImgUrl keeps any earlier value.
                        headImgMedia = null
                        MisUtil.showToast("图片上传失败，请稍后重试。")
                    }
                }

            })
        }
    }

    private fun onHeadImgViewClick() {
        // Without permission, confirming the dialog still opens the picker.
        val isGranted = PermissionUtil.isStorageEnabled(this)
        if (isGranted) {
            doOnHeadImgViewClick()
        } else {
            MisUtil.showMessageConfirmAlert(
                "申请获取存储权限",
                "允许后可以修改自己的头像。"
            ) {
                doOnHeadImgViewClick()
            }
        }
    }

    private fun doOnHeadImgViewClick() {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .imageEngine(GlideEngine.createGlideEngine())
            .setPictureWindowAnimationStyle(MisUtil.getPictureSelectAnimationStyle())
            .selectionMode(PictureConfig.SINGLE)
            .isCompress(true)
            .minimumCompressSize(500)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>) {
                    // Single selection mode, so the first item is the chosen image.
                    result[0]?.let { selectMedia ->
                        headImgMedia = selectMedia
                    } ?: run {
                        MisUtil.showToast("图片异常，请重试。")
                    }

                }

                // Cancelling leaves any earlier selection in place.
                override fun onCancel() {
                }
            })
    }

    private fun onFinishButtonClick() {
        // Null text stays null and is rejected by the blank check below.
        val password = bing.passwordView.text?.trim()
        if (password.isNullOrBlank()) {
            MisUtil.showToast(MisUtil.getString(R.string.password_empty))
            return
        }

        // Accepts 6 to 18 characters after trimming; for example, 5 is rejected and 18 is
        // accepted.
        if (password.length < 6 || password.length > 18) {
            MisUtil.showToast(MisUtil.getString(R.string.password_length))
            return
        }

        CallUtil.reqUpdateUser(
            bing.nameView.text?.trim().toString(),
            password.toString(),
            headImgUrl
        ) {
            // The in-memory user is set at once, and the database write runs in the background
            // before the event is posted and the screen closes on the main thread.
            UserDal.loginUser = it
            MisUtil.runOnBackground {
                UserDal.insert(it)
                MisUtil.runOnMain {
                    EventBus.getDefault().post(UserInfoUpdateEvent(it))
                    this@SimpleAccountActivity.finish()
                }
            }
        }
    }
}
