/*
 * Records a repayment or a collection against one existing lend, which arrives as JSON in the
 * "lendJson" intent extra. The user confirms the amount, which starts as the full remaining
 * balance, and can enter interest, a date, an asset and an optional photo. A picked photo is only
 * queued in imageMedia; onResume uploads it and sets imageUrl. On a valid finish, a background job
 * updates the lend, inserts a LendDetail, updates the asset and inserts a matching Bill, then the
 * main thread posts a sync event and closes the screen. Asset selection chains popups: asset list,
 * then asset types, then banks; a newly created asset comes back through AssetCreateEvent.
 */
package com.talroro.jizhang.ui.activity

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.MenuItem
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.google.android.material.datepicker.MaterialDatePicker
import com.talroro.jizhang.R
import com.talroro.jizhang.custom.AnimatePopupWindow
import com.talroro.jizhang.custom.AssetTypesPopupWindow
import com.talroro.jizhang.custom.BanksPopupWindow
import com.talroro.jizhang.custom.RecyclerPopupWindow
import com.talroro.jizhang.dal.AssetDal
import com.talroro.jizhang.dal.BillDal
import com.talroro.jizhang.dal.LendDal
import com.talroro.jizhang.dal.LendDetailDal
import com.talroro.jizhang.dal.OperationLogDal
import com.talroro.jizhang.databinding.ActivityCreateLendBackBinding
import com.talroro.jizhang.entity.Bill
import com.talroro.jizhang.entity.Lend
import com.talroro.jizhang.entity.LendDetail
import com.talroro.jizhang.event.AssetCreateEvent
import com.talroro.jizhang.event.SyncSettingFromDbSuccessEvent
import com.talroro.jizhang.extension.dimBehind
import com.talroro.jizhang.model.AssetDefaultModel
import com.talroro.jizhang.model.TipModel
import com.talroro.jizhang.model.base.BaseModel
import com.talroro.jizhang.thirdparty.pictureselector.GlideEngine
import com.talroro.jizhang.ui.activity.base.BaseActivity
import com.talroro.jizhang.util.DataUtil
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.JsonUtil
import com.talroro.jizhang.util.MD5
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.util.MoneyInputFilter
import com.talroro.jizhang.util.OSSUtil
import com.talroro.jizhang.util.PermissionUtil
import com.talroro.jizhang.util.StrUtil
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

// 收款、还款
class CreateLendBackActivity : BaseActivity() {
    lateinit var bing: ActivityCreateLendBackBinding
    /**
     * Parsed in onCreate before setupUI runs, because isForBorrow and all the labels read it; the
     * save job then overwrites its amount and isEnded.
     */
    lateinit var mLend: Lend
    /**
     * Local epoch millis, starting at now; it becomes the createTime of both the saved detail and
     * the bill.
     */
    private var refundTime = DateTimeUtil.getCurrentTimeMillis() // 还款时间
    /**
     * Stays null until an asset is picked; while it is null the finish button is styled gray and
     * saving is refused.
     */
    private var assetId: String? = null // 还款资产
    private var inputDefaultColor = MisUtil.getColor(R.color.colorGrayText)
    /**
     * Set only after an upload succeeds and cleared by the delete menu item; it is saved as an
     * empty string when null.
     */
    var imageUrl: String? = null
    /**
     * The picked image waiting to be uploaded: the gallery callback sets it, uploadImage consumes
     * it, and both upload outcomes clear it.
     */
    var imageMedia: LocalMedia? = null // 照片
    /**
     * Kept so uploadImage can skip starting a second upload while one is running, and so onDestroy
     * can cancel it.
     */
    private var uploadTask: OSSAsyncTask<PutObjectResult>? = null
    /**
     * Set when a save starts and never reset here, so every tap after the first accepted one
     * returns early.
     */
    private var isSaving = false // 保存中

    // 银行选择
    private var banksPopupWindow: BanksPopupWindow? = null

    // 资产类型选择
    private var assetTypesPopupWindow: AssetTypesPopupWindow? = null

    // 资产选择
    private var assetsPopupWindow: RecyclerPopupWindow? = null

    /**
     * Type 2 is handled as money borrowed, so the screen records a repayment; any other type is
     * handled as a collection on money lent out.
     */
    private fun isForBorrow(): Boolean {
        return mLend.type == 2
    }

    /**
     * The double-bang reads throw if the extra or "lendJson" is missing. mLend has to be assigned
     * before setupUI, which reads it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 借款数据
        val bundle = intent.extras!!
        val json = bundle.getString("lendJson")!!
        mLend = JsonUtil.transformToLend(json)

        // Paired with the unregister in onDestroy; onAssetCreate needs this registration to
        // receive new assets.
        EventBus.getDefault().register(this)

        bing = ActivityCreateLendBackBinding.inflate(layoutInflater)
        setContentView(bing.root)
        setupUI()
        bindActions()
    }

    /**
     * The gallery result arrives before the screen resumes, so starting the upload here picks up
     * any image that was just chosen. When nothing is pending, uploadImage returns at once.
     */
    override fun onResume() {
        super.onResume()
        uploadImage()
    }

    /**
     * Cancels any upload still running, so its callback is not left working against a closed
     * screen.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        uploadTask?.cancel()
        super.onDestroy()
    }

    /**
     * Every label, hint and the asset detail text switch on isForBorrow, so one layout serves both
     * directions.
     */
    private fun setupUI() {
        val toolbar = bing.toolbar
        if (isForBorrow()) {
            toolbar.title = "还款"
        } else {
            toolbar.title = "收款"
        }
        setSupportActionBar(toolbar)
        // 支持返回键
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        bing.lendBackDateView.setShowBottomLine(false)
        bing.lendImageView.setShowBottomLine(false)

        // 金额、利息、日期和账户的标题
        if (isForBorrow()) {
            bing.amountLayout.hint = "还款金额"
            bing.interestLayout.hint = "利息支出"
            bing.lendBackDateView.setTitle("还款日期")
            bing.assetView.setTitle("还款账户")
            bing.assetView.setDetail("扣：还款金额 + 利息支出")
        } else {
            bing.amountLayout.hint = "收款金额"
            bing.interestLayout.hint = "利息收入"
            bing.lendBackDateView.setTitle("收款日期")
            bing.assetView.setTitle("收款账户")
            bing.assetView.setDetail("加：收款金额 + 利息收入")
        }
        val currentDate = DateTimeUtil.getDate(refundTime)
        // Shows today's date until the picker changes refundTime.
        bing.lendBackDateView.setInput(DateTimeUtil.dateStringSimple(currentDate))

        // 收款账户
        bing.assetView.setInput("请选择", inputDefaultColor)

        // 收款金额
        bing.amountView.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        bing.amountView.filters = arrayOf(MoneyInputFilter())
        bing.interestView.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        bing.interestView.filters = arrayOf(MoneyInputFilter())

        // 借款人
        bing.nameView.setText(mLend.lendUserName)
        // The borrower name is display-only, so the nameEntered check in updateFinishButtonUI
        // depends only on whether lendUserName is non-blank.
        bing.nameView.isEnabled = false
        bing.nameView.inputType = InputType.TYPE_NULL

        // 借款金额
        bing.amountView.setText(StrUtil.doubleOrIntFormat(mLend.amount))

        // The amount field already holds the full remaining balance, so a full settlement needs no
        // typing; focus and the keyboard go to that field.
        showSoftInput(bing.amountView)
    }

    /**
     * Changes only the button's style: primary when the name is non-blank, the amount parses above
     * zero and an asset is chosen. For example, "0" stays gray, and "12.5" turns primary once an
     * asset is set. onFinishButtonClick still runs its own checks.
     */
    private fun updateFinishButtonUI() {
        // 借款人
        val name = bing.nameView.text?.trim()
        val nameEntered = !name.isNullOrBlank()

        // 金额
        val amountString = bing.amountView.text?.trim()
        // A null text becomes the string "null", which fails to parse, so an empty field counts as
        // not entered.
        val amountDouble: Double? = "$amountString".toDoubleOrNull()
        val amountEntered: Boolean = if (amountDouble == null) {
            false
        } else amountDouble > 0.00

        // 资产ID
        val assetIdEntered = assetId != null

        if (nameEntered && amountEntered && assetIdEntered) {
            MisUtil.enablePrimary(bing.finishButton)
        } else {
            MisUtil.enableGray(bing.finishButton)
        }
    }

    private fun bindActions() {
        // 完成
        bing.finishButton.setOnClickListener { onFinishButtonClick() }

        // Only amount edits refresh the button. Asset selection calls updateFinishButtonUI
        // directly, and interest plays no part in it.
        bing.amountView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateFinishButtonUI()
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        // MaterialDatePicker works in UTC midnight millis, so refundTime is converted to UTC to
        // preselect the day and converted back to local time when the user confirms.
        bing.lendBackDateView.setOnClickListener {
            hideSoftInput {
                val datePicker =
                    MaterialDatePicker.Builder.datePicker().setTitleText("请选择还款日期")
                        .setSelection(DateTimeUtil.getUTCTimestamp(refundTime)).build()
                datePicker.show(supportFragmentManager, null)
                datePicker.addOnPositiveButtonClickListener { selection ->
                    val localTime = DateTimeUtil.getLocalTimestamp(selection)

                    MisUtil.log(tagString, "还款日期时间戳：$localTime")

                    refundTime = localTime

                    val date = DateTimeUtil.getDate(refundTime)
                    bing.lendBackDateView.setInput(DateTimeUtil.dateStringSimple(date))
                }
            }
        }

        // 收款账户
        bing.assetView.setOnClickListener {
            hideSoftInput {
                onAssetViewClick()
            }
        }

        // 借款照片
        bing.lendImageView.setOnClickListener {
            hideSoftInput { onImageViewClick() }
        }
    }

    private fun onAssetViewClick() {
        // Assets load asynchronously and the popup is built in the callback. An empty result shows
        // a single TipModel hint instead of asset rows.
        AssetDal.getAllAssetsByUpdateTime { assets ->
            // 格式化给 RecyclerPopupWindow 适配的 list
            val models: MutableList<BaseModel> = ArrayList()

            if (assets.isEmpty()) {
                val model = TipModel()
                model.icon = "icon_empty_assets"
                model.title = MisUtil.getString(R.string.asset_empty_title)
                model.message = MisUtil.getString(R.string.asset_empty_message_create_bill)
                models.add(model)
            } else {
                for (asset in assets) {
                    val model = asset.toAssetDefaultModel(true)
                    models.add(model)
                }
            }

            // 弹出选择界面
            if (assetsPopupWindow == null) {
                // Created once and reused on later opens; picking a row routes to
                // onAssetModelSelected.
                assetsPopupWindow = RecyclerPopupWindow(
                    this,
                    ViewGroup.LayoutParams.MATCH_PARENT
                ) { data: Any ->
                    val asset = data as AssetDefaultModel
                    onAssetModelSelected(asset)
                }
            }

            assetsPopupWindow!!.setTitle(MisUtil.getString(R.string.popup_asset_tip))
            // The list is replaced on every open, so assets created since the last open appear.
            assetsPopupWindow!!.adapter.list = models
            assetsPopupWindow!!.setOnDismissListener(object :
                AnimatePopupWindow.OnDismissPopupWindowListener {
                override fun onStartDismiss() {
                }

                override fun onDismiss() {
                }
            })
            // The add button hands off to onAddItemClick, which dismisses this list first.
            assetsPopupWindow!!.showTextButton(
                getString(R.string.add_asset)
            ) { onAddItemClick() }

            // Acts as a toggle: a click while the popup is visible closes it instead of reopening
            // it.
            if (assetsPopupWindow!!.isShowing) {
                assetsPopupWindow!!.dismiss()
            } else {
                assetsPopupWindow!!.showAtLocation(
                    bing.rootLayout,
                    Gravity.BOTTOM,
                    0,
                    0
                )
                assetsPopupWindow!!.dimBehind()
            }
        }
    }

    /**
     * Shows the asset-type chooser in place of the asset list. The fund and credit actions both
     * open the bank list, differing only in the credit flag. A created asset is expected back
     * through onAssetCreate.
     */
    fun onAddItemClick() {
        assetsPopupWindow?.dismiss()

        if (assetTypesPopupWindow == null) {
            assetTypesPopupWindow = AssetTypesPopupWindow(
                this,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        assetTypesPopupWindow!!.setOnDismissListener(object :
            AnimatePopupWindow.OnDismissPopupWindowListener {
            override fun onStartDismiss() {}
            override fun onDismiss() {}
        })
        assetTypesPopupWindow!!.onSelectFundBankAction = {
            // 选择银行
            onSelectBank(false)
        }
        assetTypesPopupWindow!!.onSelectCreditBankAction = {
            // 选择信用卡银行
            onSelectBank(true)
        }

        if (assetTypesPopupWindow!!.isShowing) {
            assetTypesPopupWindow!!.dismiss()
        } else {
            assetTypesPopupWindow!!.showAtLocation(
                bing.rootLayout,
                Gravity.BOTTOM,
                0,
                0
            )
            assetTypesPopupWindow!!.dimBehind()
        }
    }

    /**
     * The bank popup is reused, so assetIsCredit is reassigned on every call; its height is 70% of
     * the screen.
     */
    private fun onSelectBank(assetIsCredit: Boolean) {
        if (banksPopupWindow == null) {
            banksPopupWindow = BanksPopupWindow(
                this,
                ViewGroup.LayoutParams.MATCH_PARENT,
                (MisUtil.screenHeightInPixel() * 0.7).toInt()
            )
        }
        banksPopupWindow!!.assetIsCredit = assetIsCredit
        banksPopupWindow!!.setOnDismissListener(object :
            AnimatePopupWindow.OnDismissPopupWindowListener {
            override fun onStartDismiss() {}
            override fun onDismiss() {}
        })
        if (banksPopupWindow!!.isShowing) {
            banksPopupWindow!!.dismiss()
        } else {
            banksPopupWindow!!.showAtLocation(
                bing.rootLayout,
                Gravity.BOTTOM,
                0,
                0
            )
            banksPopupWindow!!.dimBehind()
        }
    }

    /**
     * Shows the asset name cut down by StrUtil.toMaxString to 8, stores its id for the save,
     * closes the list and refreshes the button style.
     */
    private fun onAssetModelSelected(model: AssetDefaultModel) {
        bing.assetView.setInput(
            StrUtil.toMaxString(
                model.name, 8
            )
        )
        assetId = model.id
        assetsPopupWindow?.dismiss()

        updateFinishButtonUI()
    }

    /**
     * Checks run in order: the amount must parse, it must not exceed the balance, interest
     * defaults to 0, and an asset must be chosen. The limit is the balance as formatted into the
     * field, re-parsed, falling back to the raw amount. For example, with a balance of 100,
     * entering 40 leaves 60, 100 ends the lend, and 120 is rejected.
     */
    private fun onFinishButtonClick() {
        if (isSaving) return
        val amountString = bing.amountView.text?.trim()
        val amountDouble = "$amountString".toDoubleOrNull()
        // Blank or non-numeric input such as "." ends here with a toast naming the field.
        if (amountDouble == null) {
            MisUtil.showToast("请输入${bing.amountLayout.hint}")
            return
        }

        val shownAmount = StrUtil.doubleOrIntFormat(mLend.amount).toDoubleOrNull() ?: mLend.amount
        val paysInFull = amountDouble >= shownAmount
        if (shownAmount < amountDouble) {
            MisUtil.showToast("${bing.amountLayout.hint}超过剩余欠款了，请确认。")
            return
        }

        val interestString = bing.interestView.text?.trim()
        // Blank or unparsable interest is saved as 0. Interest never reduces the balance; it only
        // adds to the bill.
        val interestDouble = "$interestString".toDoubleOrNull() ?: 0.00

        if (assetId == null) {
            MisUtil.showToast("请选择${bing.assetView.getTitle()}")
            return
        }

        // 存储欠款详情
        isSaving = true
        // The writes run in order, because the bill links to detail.id and the asset update takes
        // the inserted detail.
        MisUtil.runOnBackground {
            // 更新借款
            val leftAmount: Double = mLend.amount - amountDouble
            // When paysInFull is true, the balance is forced to exactly 0.00, so a full payment
            // ends the lend even if subtraction leaves a small remainder.
            mLend.amount = if (leftAmount > 0 && !paysInFull) leftAmount else 0.00
            // The exact comparison works because a settled balance was set to the literal 0.00 on
            // the line above.
            mLend.isEnded = mLend.amount == 0.00
            LendDal.update(mLend)

            // 欠款详情
            val detail = LendDetail()
            if (isForBorrow()) {
                detail.action = "还款"
            } else {
                detail.action = "收款"
            }
            detail.lendId = mLend.id

            detail.amount = amountDouble
            detail.interest = interestDouble

            val remark = bing.remarkView.text?.trim()
            if (!remark.isNullOrBlank()) {
                detail.remark = remark.toString()
            }
            detail.assetId = assetId ?: ""
            detail.imageUrl = imageUrl ?: ""
            // Repayment details get type 1 and collections get type 2.
            detail.type = if (isForBorrow()) 1 else 2 // 类型
            detail.createTime = refundTime
            LendDetailDal.insert(detail)

            // 更新资产
            AssetDal.updateAssetAndHistoryForInsertLendDetail(detail)

            // 存随手记
            val bill = Bill()
            // The bill carries principal plus interest; for example, 100 repaid with 5 interest
            // records 105, as an expense for a repayment or as income for a collection.
            bill.amount = amountDouble + interestDouble
            bill.remark = mLend.lendUserName
            bill.bookId = DataUtil.requireCurrentBookId()
            bill.billUserId = mLend.userId
            bill.assetId = assetId ?: ""
            bill.lendDetailId = detail.id // 收款关联借款详情
            bill.createTime = refundTime
            if (isForBorrow()) {
                bill.categoryId = "borrowBack"
                bill.billType = 1 // 支出
            } else {
                bill.categoryId = "lendBack"
                bill.billType = 2 // 收入
            }
            BillDal.insert(bill)

            // UI work returns to the main thread: the sync event and the log upload come first,
            // then the screen closes, after an alert when the lend was settled.
            MisUtil.runOnMain {
                // 顶部首页等同步数据
                EventBus.getDefault().post(SyncSettingFromDbSuccessEvent())

                // 上传操作日志
                OperationLogDal.uploadPendingLogs()

                // 收款成功，保存成功
                if (mLend.isEnded) {
                    if (isForBorrow()) {
                        MisUtil.showMessageAlert(
                            MisUtil.getString(R.string.tip), "该借入已还清，将更新为已结束状态。"
                        ) { finish() }
                    } else {
                        MisUtil.showMessageAlert(
                            MisUtil.getString(R.string.tip), "该借出已收清，将更新为已结束状态。"
                        ) { finish() }
                    }
                } else {
                    finish()
                }
            }
        }
    }

    // 添加图片
    private fun onImageViewClick() {
        // Without storage permission, a confirmation alert comes first, and only confirming it
        // continues to the picker flow.
        if (!PermissionUtil.isStorageEnabled(this)) {
            MisUtil.showMessageConfirmAlert("申请获取存储权限", "允许后可以添加借据照片。") { doOnImageViewClick() }
        } else {
            doOnImageViewClick()
        }
    }

    // 添加图片
    private fun doOnImageViewClick() {
        // Once an image is uploaded, a menu offers view, re-upload and delete, matched by item
        // title. Delete clears only imageUrl and the label.
        if (imageUrl != null) {
            val viewImageString = MisUtil.getString(R.string.view_image)
            val uploadAgainString = MisUtil.getString(R.string.upload_again)
            val deleteImageString = MisUtil.getString(R.string.delete_image)
            val popupMenu = PopupMenu(this, bing.lendImageView.inputView)
            popupMenu.gravity = Gravity.END
            popupMenu.menu.add(viewImageString)
            popupMenu.menu.add(uploadAgainString)
            popupMenu.menu.add(deleteImageString)
            popupMenu.setOnMenuItemClickListener { menuItem: MenuItem ->
                val itemTitle = menuItem.title
                if (itemTitle == viewImageString) {
                    MisUtil.showImage(imageUrl)
                } else if (itemTitle == uploadAgainString) {
                    // 添加图片
                    selectImage()
                } else if (itemTitle == deleteImageString) {
                    // 删除图片
                    imageUrl = null
                    bing.lendImageView.setInput(
                        MisUtil.getString(R.string.optional),
                        MisUtil.getColor(R.color.colorGrayText)
                    )
                }
                true
            }
            popupMenu.show()
        } else {
            // 添加图片
            selectImage()
        }
    }

    // 添加图片
    private fun selectImage() {
        // The pick only fills imageMedia; the upload starts when the screen resumes.
        PictureSelector.create(this).openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
            .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
            .setPictureWindowAnimationStyle(MisUtil.getPictureSelectAnimationStyle())
            .selectionMode(PictureConfig.SINGLE) // 单选
            .isCompress(true).minimumCompressSize(500) // 小于500kb的图片不压缩
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>) {
                    // In single-selection mode only the first result is used.
                    val image: LocalMedia? = result[0]
                    if (image == null) {
                        MisUtil.showToast("图片异常，请重试。")
                        return
                    }
                    imageMedia = image
                }

                override fun onCancel() {
                }
            })
    }

    // 上传图片
    private fun uploadImage() {
        // Returns only while a task exists and is unfinished. With no task yet, null == false is
        // false, so the upload goes ahead.
        if (uploadTask?.isCompleted == false) return
        val image = imageMedia
        if (image == null) return

        // The compressed copy is uploaded when one exists; otherwise the original path is used.
        val uploadPath = if (image.isCompressed) image.compressPath else image.realPath
        val file = File(uploadPath)
        // 以文件 MD5 作为文件名
        val md5Name = MD5.calculateMD5(file) + ".jpeg"

        // 转圈圈
        val hud = MisUtil.showHud("图片上传中...")

        // 上传
        val objectRequest = PutObjectRequest("example-bucket", md5Name, uploadPath)
        // The object key is the file's MD5 plus ".jpeg", so the same image always gets the same
        // key, and the success URL is built from that key.
        uploadTask = OSSUtil.ossClient.asyncPutObject(objectRequest,
            object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
                    MisUtil.runOnMain {
                        hud.dismiss()
                        // Clearing the pending image on both success and failure keeps the next
                        // onResume from uploading it again.
                        imageMedia = null

                        imageUrl = "https://example-bucket.oss.example/$md5Name"
                        // The label shows the URL cut down to 23 characters.
                        bing.lendImageView.setInput(StrUtil.toMaxString(imageUrl!!, 23))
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
                        imageMedia = null

                        MisUtil.showToast("图片上传失败，请稍后重试。")
                    }
                }
            })
    }

    /**
     * Runs on the main thread, and treats an asset delivered by AssetCreateEvent exactly as if it
     * had been picked from the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAssetCreate(event: AssetCreateEvent) {
        onAssetModelSelected(event.asset.toAssetDefaultModel(true))
    }

    private companion object {
        /**
         * Used as the tag for this screen's log calls.
         */
        @Deprecated("")
        val tagString = CreateLendBackActivity::class.java.name
    }
}
