/*
 * Creates a new lend or borrow record, or edits an existing one, and saves the matching lend
 * detail, asset change and bill. onCreate reads the type and an optional serialized record from
 * the intent extras. setupUI fills the form from them, and bindActions wires the inputs. Date,
 * asset and image picks all write straight into the mutable lend field. onFinishButtonClick
 * validates the form, writes everything on a background thread, then returns to the main thread to
 * post a sync event and finish. A picked image is uploaded only in onResume, once control comes
 * back from the gallery.
 */
package com.talroro.jizhang.ui.activity

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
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
import com.talroro.jizhang.dal.UserDal
import com.talroro.jizhang.databinding.ActivityCreateLendBinding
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
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CreateLendActivity: BaseActivity() {

    companion object {
        /**
         * Tag passed to MisUtil.log for the two date pickers and the upload failure.
         */
        private const val tagString = "CreateLendActivity"
    }

    //参数，借贷类型（1 借出，2 借入）
    private var type = 1
    /**
     * Any type other than 2 is treated as lending out. That includes 0, which getInt returns when
     * the extras lack "type".
     */
    private fun isForBorrow(): Boolean {
        return type == 2
    }

    private fun getContentPrefixAmount(): String {
        return if (isForBorrow()) "借入金额修改：" else "借出金额修改："
    }

    private fun getContentPrefixAccount(): String {
        return if (isForBorrow()) "借入账户修改：" else "借出账户修改："
    }

    //参数，设置【借贷】时使用
    private var mOriginalLend:Lend? = null
    /**
     * Valid only after isEditingLend() returns true; otherwise the !! throws.
     */
    private fun requireOriginalLend(): Lend {
        return mOriginalLend!!
    }
    /**
     * Editing mode depends only on whether the intent carried a "lendJson" extra that parsed to a
     * record.
     */
    private fun isEditingLend(): Boolean {
        return mOriginalLend != null
    }

    //UI 相关属性
    private var inputDefaultColor = MisUtil.getColor(R.color.colorGrayText)
    /**
     * The three popups are created lazily on first use and then reused, so their listeners and
     * flags are set again each time they open.
     */
    private var assetsPopupWindow: RecyclerPopupWindow? = null
    private var assetTypesPopupWindow: AssetTypesPopupWindow? = null
    private var banksPopupWindow: BanksPopupWindow? = null

    //数据相关属性
    lateinit var bing: ActivityCreateLendBinding
    /**
     * The working record that every form handler writes into. When editing, setupUI replaces it
     * with a copy of the original, so mOriginalLend keeps the loaded values.
     */
    var lend: Lend

    //上传图片相关属性
    var imageMedia: LocalMedia? = null
    /**
     * The current upload. uploadImage checks it before starting another, and onDestroy cancels it.
     */
    private var uploadTask: OSSAsyncTask<PutObjectResult>? = null
    /**
     * Set when a save starts and checked first in onFinishButtonClick, so a second tap during the
     * background write saves nothing twice.
     */
    private var isSaving = false // 保存中


    init {
        this.lend = Lend()
    }

    /* create */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Extras are read before setupUI runs, because setupUI branches on type and mOriginalLend.
        intent.extras?.let {
            type = it.getInt("type")
            it.getString("lendJson")?.let {
                mOriginalLend = JsonUtil.transformToLend(it)
            }
        }

        // Registration makes onAssetCreate receive assets created from the asset popups. It is
        // removed again in onDestroy.
        EventBus.getDefault().register(this)

        bing = ActivityCreateLendBinding.inflate(layoutInflater)
        setContentView(bing.root)

        setupUI()
        bindActions()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the gallery picker, which is when
        // imageMedia has just been set. With nothing picked, it does nothing.
        uploadImage()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        // An upload still running is cancelled together with the EventBus unregistration.
        uploadTask?.cancel()
        super.onDestroy()
    }

    /* UI */

    private fun setupUI() {
        // The title comes from two flags: borrow versus lend, and editing versus adding.
        if (isForBorrow()) {
            if (isEditingLend()) {
                bing.toolbar.title = "修改借入"
            } else {
                bing.toolbar.title = "添加借入"
            }
        } else {
            if (isEditingLend()) {
                bing.toolbar.title = "修改借出"
            } else {
                bing.toolbar.title = "添加借出"
            }
        }
        setSupportActionBar(bing.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        bing.lendBackDateView.setShowBottomLine(false)
        bing.lendImageView.setShowBottomLine(false)

        if (isForBorrow()) {
            bing.nameLayout.hint = "谁借钱给你"
            bing.amountLayout.hint = "借入金额"
            bing.assetView.setTitle("借入账户")
            bing.assetView.setDetail("会将金额累加到该账户")
        } else {
            bing.nameLayout.hint = "你借钱给谁"
            bing.amountLayout.hint = "借出金额"
            bing.assetView.setTitle("借出账户")
            bing.assetView.setDetail("会从此账户扣除金额")
        }

        // Shows the fresh record's default lend time. When editing, onLendTimeSelected below
        // overwrites it with the stored time.
        val date = DateTimeUtil.getDate(lend.lendTime)
        bing.lendDateView.setInput(DateTimeUtil.dateStringSimple(date))
        bing.assetView.setInput("请选择", inputDefaultColor)

        // Numeric keyboard with a decimal point; MoneyInputFilter further limits what can be
        // typed.
        bing.amountView.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        bing.amountView.filters = arrayOf(MoneyInputFilter())

        // The amount field shows initialAmount rather than amount, because a save lowers amount by
        // whatever has already been paid back.
        if (isEditingLend()) {
            lend = requireOriginalLend().copy()
            bing.nameView.setText(lend.lendUserName)
            bing.amountView.setText(StrUtil.doubleOrIntFormat(lend.initialAmount))
            if (!lend.remark.isBlank()) {
                bing.remarkView.setText(lend.remark)
            }

            onLendTimeSelected(lend.lendTime)
            // A refundTime of 0 means no return date was set, so the return-date field is left as
            // it is.
            if (lend.refundTime > 0) {
                onRefundTimeSelected(lend.refundTime)
            }

            // The asset is looked up off the main thread, and the selection is applied on the main
            // thread. The !! requires the asset referenced by the record to still exist.
            MisUtil.runOnBackground {
                val asset = AssetDal.getById(lend.assetId)!!
                MisUtil.runOnMain {
                    onAssetModelSelected(asset.toAssetDefaultModel(true))
                }
            }

            // Only a shortened form of the stored image address, at most 23 characters, is
            // displayed.
            if (!lend.imageUrl.isBlank()) {
                bing.lendImageView.setInput(StrUtil.toMaxString(lend.imageUrl, 23))
            }
        }

        // For a new record, focus goes to the name field with the keyboard up.
        if (!isEditingLend()) {
            //除了修改【借贷】，其它情况要打开键盘
            showSoftInput(bing.nameView)
        }
    }

    /**
     * Each click action runs inside hideSoftInput's callback, so the picker, popup or save starts
     * only after the keyboard handling.
     */
    private fun bindActions() {
        bing.finishButton.setOnClickListener {
            hideSoftInput {
                onFinishButtonClick()
            }
        }

        // Both watchers re-check the finish button on every edit. The asset part of that check is
        // refreshed from onAssetModelSelected.
        bing.nameView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                updateFinishButtonUI()
            }

            override fun afterTextChanged(editable: Editable?) {

            }
        })

        bing.amountView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                updateFinishButtonUI()
            }

            override fun afterTextChanged(editable: Editable?) {

            }
        })

        bing.lendDateView.setOnClickListener {
            hideSoftInput {
                // The date picker works with UTC timestamps. The stored local time is converted to
                // UTC before display, and the selection is converted back to local time before
                // storing.
                val datePicker = MaterialDatePicker.Builder.datePicker()
                    .setTitleText("请选择借款日期")
                    .setSelection(DateTimeUtil.getUTCTimestamp(lend.lendTime))
                    .build()
                datePicker.show(supportFragmentManager, null)
                datePicker.addOnPositiveButtonClickListener { selection ->
                    val localTimeStamp = DateTimeUtil.getLocalTimestamp(selection)
                    MisUtil.log(tagString, "借款日期时间戳：$localTimeStamp")
                    onLendTimeSelected(localTimeStamp)
                }
            }
        }

        bing.lendBackDateView.setOnClickListener {
            // With no return date yet, the picker opens on the current time rather than on the
            // epoch that 0 would mean.
            val refundTime = if (lend.refundTime == 0L) {
                DateTimeUtil.getCurrentTimeMillis()
            } else lend.refundTime
            hideSoftInput {
                val datePicker = MaterialDatePicker.Builder.datePicker()
                    .setTitleText("请选择还款日期")
                    .setSelection(DateTimeUtil.getUTCTimestamp(refundTime))
                    .build()
                datePicker.show(supportFragmentManager, null)
                datePicker.addOnPositiveButtonClickListener { selection ->
                    val localTimeStamp = DateTimeUtil.getLocalTimestamp(selection)
                    MisUtil.log(tagString, "还款日期时间戳：$localTimeStamp")
                    onRefundTimeSelected(localTimeStamp)
                }
            }
        }

        bing.assetView.setOnClickListener {
            hideSoftInput {
                onAssetViewClick()
            }
        }

        bing.lendImageView.setOnClickListener {
            hideSoftInput {
                onImageViewClick()
            }
        }
    }

    /**
     * Both date handlers store the timestamp in lend and show it as a short date. They serve the
     * pickers and the loading of an edited record.
     */
    private fun onLendTimeSelected(lendTime: Long) {
        this.lend.lendTime = lendTime

        val date = DateTimeUtil.getDate(lendTime)
        bing.lendDateView.setInput(DateTimeUtil.dateStringSimple(date))
    }

    private fun onRefundTimeSelected(refundTime: Long) {
        this.lend.refundTime = refundTime

        val date = DateTimeUtil.getDate(refundTime)
        bing.lendBackDateView.setInput(DateTimeUtil.dateStringSimple(date))
    }

    /**
     * Only colors the button; onFinishButtonClick repeats the checks. For example, amount "0" or
     * "." gives 0.0 or null, so the button is gray. Amount " 12.5 " parses to 12.5 and turns it
     * primary, provided the name is non-blank and an asset is chosen.
     */
    private fun updateFinishButtonUI() {
        val name = bing.nameView.text?.trim()
        var isNameEnable = name != null && !name.isBlank()

        val amount = bing.amountView.text?.trim()?.toString()?.toDoubleOrNull()
        var isAmountEnable = amount != null && amount > 0

        val isAssetEnable = lend.assetId.isNotBlank()

        if (isNameEnable && isAmountEnable && isAssetEnable) {
            MisUtil.enablePrimary(bing.finishButton)
        } else {
            MisUtil.enableGray(bing.finishButton)
        }
    }

    /* 点击事件 */

    private fun onFinishButtonClick() {
        // Checks run in order: name, amount, dates, asset. The first failure shows a toast built
        // from that field's own hint or title and stops.
        if (isSaving) return
        val name = bing.nameView.text?.trim()
        if (name == null || name.isBlank()) {
            MisUtil.showToast("请输入" + bing.nameLayout.hint)
            return
        }

        val amount = bing.amountView.text?.trim()?.toString()?.toDoubleOrNull()
        if (amount == null || amount <= 0) {
            MisUtil.showToast("请输入" + bing.amountLayout.hint)
            return
        }

        // Example: lend time on the 10th with return on the 5th is rejected. A return time of 0
        // skips this check.
        if (lend.refundTime != 0L && lend.refundTime < lend.lendTime) {
            MisUtil.showToast("还款日期不能小于借款日期")
            return
        }

        if (lend.assetId.isBlank()) {
            MisUtil.showToast("请选择" + bing.assetView.getTitle())
            return
        }

        this.lend.lendUserName = name.toString()

        // The remark is trimmed, so a blank remark is saved as an empty string.
        bing.remarkView.text?.trim()?.let {
            this.lend.remark = it.toString()
        }

        // amount and initialAmount both take the typed value. When editing, amount is lowered
        // below by what has already been paid back.
        this.lend.type = type
        this.lend.userId = UserDal.requireLoginUserId
        this.lend.amount = amount
        this.lend.initialAmount = amount

        //开启异步任务
        isSaving = true
        // All database writes happen in this one background block; views are touched only inside
        // runOnMain at the end.
        MisUtil.runOnBackground {
            if (isEditingLend()) {
                //修改【借贷】
                LendDal.update(this.lend)

                val action = if (isForBorrow()) "借入" else "借出"
                // The same detail is fetched twice. lendDetail keeps the stored values, and
                // modifingLendDetail receives the new ones, so AssetDal gets both. The !! requires
                // a detail with this lend id and action to exist.
                val lendDetail = LendDetailDal.getByLendIdAndAction(lend.id, action)!!
                val modifingLendDetail = LendDetailDal.getByLendIdAndAction(lend.id, action)!!

                //修改详情
                modifingLendDetail.amount = lend.amount
                modifingLendDetail.remark = lend.remark
                modifingLendDetail.assetId = lend.assetId
                modifingLendDetail.imageUrl = lend.imageUrl
                modifingLendDetail.createTime = lend.lendTime
                LendDetailDal.update(modifingLendDetail)

                AssetDal.updateAssetAndHistoryForUpdateLendDetail(modifingLendDetail, lendDetail)

                // The bill linked by lendId is rewritten to the new values and moved to the
                // current book, with updateAssetAndHistory set before the update.
                val billDb = BillDal.getByLendId(lend.id)!!
                billDb.amount = amount
                billDb.remark = lend.lendUserName
                billDb.bookId = DataUtil.requireCurrentBookId()
                billDb.assetId = lend.assetId
                billDb.createTime = lend.lendTime
                billDb.updateAssetAndHistory = true
                BillDal.update(billDb)

                // Example: 1000 typed, with 300 already paid back. lend.amount becomes 700 and the
                // record is saved a second time, while initialAmount stays 1000.
                val backCount = LendDal.getBackAmount(lend.id)
                if (backCount > 0) {
                    this.lend.amount -= backCount
                    LendDal.update(this.lend)
                }

                // Runs only after every write above has finished. It posts the sync event, uploads
                // pending logs and closes the screen.
                MisUtil.runOnMain {
                    EventBus.getDefault().post(SyncSettingFromDbSuccessEvent())
                    OperationLogDal.uploadPendingLogs()
                    finish()
                }

            } else {
                // lend.id is read after this insert to link the detail and the bill to the new
                // record.
                LendDal.insert(this.lend)

                //创建【借贷详情】
                val lendDetail = LendDetail()
                lendDetail.action = if (isForBorrow()) "借入" else "借出"
                lendDetail.lendId = lend.id
                lendDetail.amount = lend.amount
                lendDetail.remark = this.lend.remark
                lendDetail.assetId = this.lend.assetId
                // The action text and the type number both encode the direction: "借入" with 2 for
                // borrowing, "借出" with 1 for lending, matching the lend's own type.
                lendDetail.type = if (isForBorrow()) 2 else 1
                lendDetail.imageUrl = this.lend.imageUrl
                lendDetail.createTime = this.lend.lendTime
                LendDetailDal.insert(lendDetail)

                //更改资产金额
                AssetDal.updateAssetAndHistoryForInsertLendDetail(lendDetail)

                //创建账单
                val bill = Bill()
                bill.amount = amount
                bill.remark = this.lend.lendUserName
                bill.bookId = DataUtil.requireCurrentBookId()
                bill.billUserId = this.lend.userId
                bill.assetId = this.lend.assetId
                bill.lendId = this.lend.id
                bill.createTime = this.lend.lendTime
                // categoryId and billType follow the same direction: "borrow" with 2, or "lend"
                // with 1.
                if (isForBorrow()) {
                    bill.categoryId = "borrow"
                    bill.billType = 2
                } else {
                    bill.categoryId = "lend"
                    bill.billType = 1
                }
                BillDal.insert(bill)

                //更新ui
                MisUtil.runOnMain {
                    EventBus.getDefault().post(SyncSettingFromDbSuccessEvent())
                    OperationLogDal.uploadPendingLogs()
                    finish()
                }
            }
        }
    }

    /**
     * Assets arrive through a callback. An empty list shows a single tip row instead of asset
     * rows.
     */
    private fun onAssetViewClick() {
        AssetDal.getAllAssetsByUpdateTime {
            val assetModels = arrayListOf<BaseModel>()
            if (it.isEmpty()) {
                val emptyModel = TipModel()
                emptyModel.icon = "icon_empty_assets"
                emptyModel.title = MisUtil.getString(R.string.asset_empty_title)
                emptyModel.message = MisUtil.getString(R.string.asset_empty_message_create_bill)
                assetModels.add(emptyModel)
            } else {
                it.forEach {
                    assetModels.add(it.toAssetDefaultModel(true))
                }
            }

            if (assetsPopupWindow == null) {
                // Selecting a row casts it to AssetDefaultModel, so every row except the empty tip
                // must be one.
                this.assetsPopupWindow = RecyclerPopupWindow(this, MATCH_PARENT) {
                    onAssetModelSelected(it as AssetDefaultModel)
                }
            }
            assetsPopupWindow?.setTitle(MisUtil.getString(R.string.popup_asset_tip))
            assetsPopupWindow?.adapter?.list = assetModels
            assetsPopupWindow?.setOnDismissListener(object :
                AnimatePopupWindow.OnDismissPopupWindowListener {
                override fun onStartDismiss() {

                }

                override fun onDismiss() {

                }
            })
            assetsPopupWindow?.showTextButton(getString(R.string.add_asset)) {
                onAddItemClick()
            }

            // The same click toggles the popup: if it is already showing, it closes; otherwise it
            // opens at the bottom with the background dimmed.
            if (assetsPopupWindow!!.isShowing) {
                assetsPopupWindow?.dismiss()
            } else {
                assetsPopupWindow?.showAtLocation(
                    bing.rootLayout,
                    Gravity.BOTTOM,
                    0,
                    0
                )
                assetsPopupWindow?.dimBehind()
            }
        }
    }

    /**
     * Closes the asset list and opens the asset type chooser. Its fund-bank and credit-bank
     * actions open the bank list with the matching credit flag.
     */
    fun onAddItemClick() {
        assetsPopupWindow?.dismiss()

        if (assetTypesPopupWindow == null) {
            this.assetTypesPopupWindow = AssetTypesPopupWindow(this, MATCH_PARENT, WRAP_CONTENT)
        }
        assetTypesPopupWindow?.setOnDismissListener(object :
            AnimatePopupWindow.OnDismissPopupWindowListener {
            override fun onDismiss() {

            }

            override fun onStartDismiss() {

            }

        })
        assetTypesPopupWindow?.onSelectFundBankAction = {
            onSelectBank(false)
        }
        assetTypesPopupWindow?.onSelectCreditBankAction = {
            onSelectBank(true)

        }

        if (assetTypesPopupWindow!!.isShowing) {
            assetTypesPopupWindow?.dismiss()
        } else {
            assetTypesPopupWindow?.showAtLocation(
                bing.rootLayout,
                Gravity.BOTTOM,
                0,
                0
            )
            assetTypesPopupWindow?.dimBehind()
        }
    }

    private fun onSelectBank(assetIsCredit: Boolean) {
        if (banksPopupWindow == null) {
            // The height is 70% of the screen; for example, 2000 pixels gives 1400.
            banksPopupWindow = BanksPopupWindow(
                this@CreateLendActivity,
                MATCH_PARENT,
                (MisUtil.screenHeightInPixel() * 0.7).toInt()
            )
        }
        // Set on every call because the reused popup may have been opened with the other flag
        // before.
        banksPopupWindow?.assetIsCredit = assetIsCredit
        banksPopupWindow?.setOnDismissListener(object :
            AnimatePopupWindow.OnDismissPopupWindowListener {
            override fun onStartDismiss() {

            }

            override fun onDismiss() {

            }
        })
        if (banksPopupWindow!!.isShowing) {
            banksPopupWindow?.dismiss()
        } else {
            banksPopupWindow?.showAtLocation(
                bing.rootLayout,
                Gravity.BOTTOM,
                0,
                0
            )
            banksPopupWindow?.dimBehind()
        }
    }

    /**
     * Shared by the asset list, the loading of an edited record and AssetCreateEvent. The name is
     * cut to 8 characters for display, and setting assetId satisfies the asset condition of the
     * finish button.
     */
    fun onAssetModelSelected(assetModel: AssetDefaultModel) {
        bing.assetView.setInput(StrUtil.toMaxString(assetModel.name, 8))

        this.lend.assetId = assetModel.id
        assetsPopupWindow?.dismiss()

        updateFinishButtonUI()
    }

    /* 上传图片 */

    private fun onImageViewClick() {
        // Without storage permission, a confirm dialog appears first. Picking continues only from
        // its confirm callback.
        if (!PermissionUtil.isStorageEnabled(this@CreateLendActivity)) {
            MisUtil.showMessageConfirmAlert(
                "申请获取存储权限",
                "允许后可以添加借据照片。"
            ) {
                doOnImageViewClick()
            }
        } else {
            doOnImageViewClick()
        }
    }

    private fun doOnImageViewClick() {
        // With an image already set, a menu offers view, pick again and remove. Items are matched
        // by their title text, since they are added without ids.
        if (!lend.imageUrl.isBlank()) {
            val viewImageString = MisUtil.getString(R.string.view_image)
            val uploadAgainString = MisUtil.getString(R.string.upload_again)
            val deleteImageString = MisUtil.getString(R.string.delete_image)

            val toolBar = bing.lendImageView.inputView
            val popupMenu = PopupMenu(this@CreateLendActivity, toolBar)
            popupMenu.gravity = Gravity.END
            popupMenu.menu.add(viewImageString)
            popupMenu.menu.add(uploadAgainString)
            popupMenu.menu.add(deleteImageString)
            popupMenu.setOnMenuItemClickListener { menuItem ->
                val title = menuItem.title
                if (title == viewImageString) {
                    MisUtil.showImage(lend.imageUrl)
                } else if (title == uploadAgainString) {
                    selectImage()
                } else if (title == deleteImageString) {
                    // Removing clears imageUrl to an empty string and restores the gray optional
                    // placeholder.
                    this.lend.imageUrl = ""
                    bing.lendImageView.setInput(
                        MisUtil.getString(R.string.optional),
                        MisUtil.getColor(R.color.colorGrayText)
                    )
                }
                true
            }
            popupMenu.show()

        } else {
            selectImage()
        }
    }

    private fun selectImage() {
        // Picks a single image with compression on and a minimum compress size of 500. The result
        // is only kept in imageMedia, and the upload waits for onResume.
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .imageEngine(GlideEngine.createGlideEngine())
            .setPictureWindowAnimationStyle(MisUtil.getPictureSelectAnimationStyle())
            .selectionMode(PictureConfig.SINGLE)
            .isCompress(true)
            .minimumCompressSize(500)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>?) {
                    val media = result!![0]
                    if (media == null) {
                        MisUtil.showToast("图片异常，请重试。")
                        return
                    }

                    this@CreateLendActivity.imageMedia = media
                }

                override fun onCancel() {

                }
            })
    }

    private fun uploadImage() {
        // Returns while an earlier upload is still running. A null task, meaning none has started,
        // passes.
        if (uploadTask?.isCompleted == false) {
            return
        }
        val media = imageMedia
        if (media != null) {
            var realPath = media.realPath
            // The compressed file is preferred whenever the picker produced one.
            if (media.isCompressed) {
                realPath = media.compressPath
            }

            // The object name is the MD5 of the file content plus ".jpeg", so the same picture
            // always maps to the same name.
            val fileName = MD5.calculateMD5(File(realPath)) + ".jpeg"
            val hud = MisUtil.showHud("图片上传中...")

            var put =
                PutObjectRequest("gs-jz", fileName, realPath)
            // Both callbacks switch to the main thread before touching the progress hud,
            // imageMedia and the views.
            uploadTask = OSSUtil.ossClient.asyncPutObject(
                put,
                object : OSSCompletedCallback<PutObjectRequest?, PutObjectResult?> {
                    override fun onSuccess(
                        request: PutObjectRequest?,
                        result: PutObjectResult?
                    ) {
                        MisUtil.runOnMain {
                            hud.dismiss()
                            imageMedia = null
                            // The stored address is built from the same file name used as the
                            // upload key.
                            lend.imageUrl =
                                "https://lend-images.example/$fileName"
                            bing.lendImageView.setInput(StrUtil.toMaxString(lend.imageUrl, 23))
                        }
                    }

                    override fun onFailure(
                        request: PutObjectRequest?,
                        clientException: ClientException?, serviceException: ServiceException?) {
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
     * Delivered on the main thread. A newly created asset becomes the selected one right away.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAssetCreate(assetCreateEvt: AssetCreateEvent) {
        onAssetModelSelected(assetCreateEvt.asset.toAssetDefaultModel(true))
    }
}
