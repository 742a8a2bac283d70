/*
 * Batch reimbursement screen for several bills at once. It reads the bills from an intent extra
 * and shows their summed amount as read-only. The user picks a date and a target asset. On finish,
 * each bill gets one refund detail on a background thread, its asset is credited and the bill is
 * marked reimbursed; then, on the main thread, it posts an event, uploads pending logs and closes.
 * The fields createTime and assetId are written by the pickers and read by the finish handler and
 * the button-state check.
 */
package com.talroro.jizhang.ui.activity

import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import com.google.android.material.datepicker.MaterialDatePicker
import com.talroro.jizhang.R
import com.talroro.jizhang.custom.AnimatePopupWindow
import com.talroro.jizhang.custom.AssetTypesPopupWindow
import com.talroro.jizhang.custom.BanksPopupWindow
import com.talroro.jizhang.custom.RecyclerPopupWindow
import com.talroro.jizhang.dal.AssetDal
import com.talroro.jizhang.dal.BillDal
import com.talroro.jizhang.dal.OperationLogDal
import com.talroro.jizhang.dal.RefundDetailDal
import com.talroro.jizhang.databinding.ActivityPatchReimBinding
import com.talroro.jizhang.entity.RefundDetail
import com.talroro.jizhang.event.SyncSettingFromDbSuccessEvent
import com.talroro.jizhang.extension.dimBehind
import com.talroro.jizhang.model.AssetDefaultModel
import com.talroro.jizhang.model.BillModel
import com.talroro.jizhang.model.TipModel
import com.talroro.jizhang.model.base.BaseModel
import com.talroro.jizhang.ui.activity.base.BaseActivity
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.JsonUtil
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.util.StrUtil
import org.greenrobot.eventbus.EventBus

class PatchReimActivity : BaseActivity() {
    companion object {
        private const val tagString = "PatchReimActivity"
    }

    private lateinit var bing: ActivityPatchReimBinding

    private val inputDefaultColor = MisUtil.getColor(R.color.colorGrayText)

    /**
     * Defaults to now; replaced by the date picker and used as the refund and reimbursement time
     * for every bill.
     */
    private var createTime = DateTimeUtil.getCurrentTimeMillis()

    /**
     * Blank means no asset chosen yet; both onFinishButtonClick and updateFinishButtonUI test
     * this.
     */
    private var assetId = ""

    private var assetTypesPopupWindow: AssetTypesPopupWindow? = null

    private var banksPopupWindow: BanksPopupWindow? = null

    private var assetsPopupWindow: RecyclerPopupWindow? = null

    /**
     * Parsed once in onCreate and reused by the finish handler.
     */
    private lateinit var billModels : List<BillModel>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both non-null assertions mean the activity throws unless started with a "billModelsJson"
        // string extra.
        val billModelsJson = intent.extras!!.getString("billModelsJson")!!

        billModels = JsonUtil.transformToBillModels(billModelsJson)
        bing = ActivityPatchReimBinding.inflate(layoutInflater)
        setContentView(bing.root)

        // Sums each bill's original amount, e.g. 12.5 and 7.5 give 20.0, displayed through
        // doubleOrIntFormat.
        var totalAmount = 0.0
        billModels.forEach {
            totalAmount += it.originalBill.amount
        }
        bing.amountView.setText(StrUtil.doubleOrIntFormat(totalAmount))
        // The amount is derived from the bills, so the field takes no focus.
        bing.amountView.isFocusable = false

        setupUI()
        bindActions()
        // Runs last so the button reflects the starting state; with assetId still blank it starts
        // gray.
        updateFinishButtonUI()
    }

    private fun setupUI() {
        bing.toolbar.title = "批量报销"
        setSupportActionBar(bing.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        bing.assetView.setDetail("会将金额累加到该账户")

        val date = DateTimeUtil.getDate(createTime)
        val dateString = DateTimeUtil.dateStringSimple(date)
        bing.dateView.setInput(dateString)
        bing.assetView.setInput("请选择", inputDefaultColor)
    }

    private fun bindActions() {
        bing.finishButton.setOnClickListener {
            hideSoftInput(completeAction = this::onFinishButtonClick)
        }
        bing.dateView.setOnClickListener {
            hideSoftInput {
                val datePicker: MaterialDatePicker<Long> =
                    MaterialDatePicker.Builder.datePicker().setTitleText("请选择报销日期")
                        .setSelection(DateTimeUtil.getUTCTimestamp(createTime)).build()

                datePicker.show(supportFragmentManager, null)
                datePicker.addOnPositiveButtonClickListener {
                    val local = DateTimeUtil.getLocalTimestamp(it)
                    MisUtil.log(tagString, "日期时间戳：$local")
                    onTimeSelected(local)
                }
            }
        }
        bing.assetView.setOnClickListener {
            hideSoftInput(completeAction = this::onAssetViewClick)
        }
    }

    private fun onFinishButtonClick() {
        // Stops the save until an asset is picked; the toast reuses the asset field's title.
        if (assetId.isBlank()) {
            MisUtil.showToast("请选择" + bing.assetView.getTitle())
            return
        }

        // For each bill, the refund row is inserted first, then the asset is updated from that
        // refund, then the bill itself is rewritten.
        MisUtil.runOnBackground {
            for (billModel in billModels) {
                val originBill = billModel.originalBill
                val refundDetail = RefundDetail().also {
                    it.refundId = originBill.id
                    it.billType = originBill.billType
                    it.amount = originBill.amount
                    it.assetId = assetId
                    it.createTime = createTime
                    it.useForReim = true
                }
                RefundDetailDal.insert(refundDetail)
                AssetDal.updateAssetAndHistoryForInsertRefundDetail(refundDetail)
                // The refund amount equals the bill's full amount, so a 30.0 bill drops to 0.0 and
                // reimbursementAmount records 30.0.
                originBill.amount = originBill.amount - refundDetail.amount
                originBill.reimbursementDone = true
                originBill.reimbursementAmount = refundDetail.amount
                originBill.reimbursementAssetId = refundDetail.assetId
                originBill.reimbursementTime = refundDetail.createTime
                // Set to false before BillDal.update, since the asset was already adjusted by
                // updateAssetAndHistoryForInsertRefundDetail above.
                originBill.updateAssetAndHistory = false
                BillDal.update(originBill)
            }

            // Reached only after every bill in the loop has been written.
            MisUtil.runOnMain {
                val syncSettingFromDbSuccessEvent = SyncSettingFromDbSuccessEvent()
                EventBus.getDefault().post(syncSettingFromDbSuccessEvent)
                OperationLogDal.uploadPendingLogs()
                finish()
            }
        }
    }

    /**
     * Receives the local timestamp from the picker; later refunds use this value.
     */
    private fun onTimeSelected(selectedTime: Long) {
        createTime = selectedTime
        val date = DateTimeUtil.getDate(selectedTime)
        val dateString = DateTimeUtil.dateStringSimple(date)
        bing.dateView.setInput(dateString)
    }

    private fun onAssetViewClick() {
        // Assets arrive in a callback; an empty result becomes a single tip entry instead of asset
        // rows.
        AssetDal.getAllAssetsByUpdateTime { assets ->
            val assetModels = arrayListOf<BaseModel>()
            if (assets.isEmpty()) {
                val tipModel = TipModel().also {
                    it.icon = "icon_empty_assets"
                    it.title = MisUtil.getString(R.string.asset_empty_title)
                    it.message = MisUtil.getString(R.string.asset_empty_message_create_bill)
                }
                assetModels.add(tipModel)
            }
            else {
                assets.forEach {
                    assetModels.add(it.toAssetDefaultModel(true))
                }
            }

            // The popup is created once and reused; only its title, list and listeners are
            // refreshed on each open.
            if (assetsPopupWindow == null) {
                assetsPopupWindow = RecyclerPopupWindow(
                    this,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    consumer = {
                        onAssetModelSelected(it as AssetDefaultModel)
                    }
                )
            }

            assetsPopupWindow?.setTitle(MisUtil.getString(R.string.popup_asset_tip))
            // Replaces the whole list each time, so newly added assets show up on the next open.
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
            // Tapping the asset field while the list is open closes it instead of showing it
            // again.
            if (assetsPopupWindow!!.isShowing) {
                assetsPopupWindow?.dismiss()
            } else {
                assetsPopupWindow?.showAtLocation(bing.rootLayout, Gravity.BOTTOM, 0, 0)
                assetsPopupWindow?.dimBehind()
            }
        }
    }

    private fun onAssetModelSelected(assetModel: AssetDefaultModel) {
        // Names are cut to at most 8 characters by toMaxString before display.
        val assetName = StrUtil.toMaxString(assetModel.name, 8)
        bing.assetView.setInput(assetName)

        this.assetId = assetModel.id
        assetsPopupWindow?.dismiss()
        updateFinishButtonUI()
    }

    private fun updateFinishButtonUI() {
        // Null, non-numeric or non-positive text counts as invalid, e.g. "20" passes but "0" or ""
        // does not.
        val amountTextIsValid = bing.amountView.text?.trim()?.toString()?.toDoubleOrNull()?.let {
            it > 0
        } ?: false

        val selectedAsset = !this.assetId.isBlank()

        if (amountTextIsValid && selectedAsset)
            MisUtil.enablePrimary(bing.finishButton)
        else MisUtil.enableGray(bing.finishButton)
    }

    /**
     * Closes the asset list and opens the asset-type popup, whose fund and credit bank actions
     * route to onSelectBank with false or true.
     */
    internal fun onAddItemClick() {
        assetsPopupWindow?.dismiss()

        if (assetTypesPopupWindow == null) {
            assetTypesPopupWindow = AssetTypesPopupWindow(
                this,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        assetTypesPopupWindow?.setOnDismissListener(object :
            AnimatePopupWindow.OnDismissPopupWindowListener {
            override fun onStartDismiss() {
            }

            override fun onDismiss() {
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
            assetTypesPopupWindow?.showAtLocation(bing.rootLayout, Gravity.BOTTOM, 0, 0)
            assetTypesPopupWindow?.dimBehind()
        }
    }

    private fun onSelectBank(assetIsCredit: Boolean) {
        if (banksPopupWindow == null) {
            // Height is 70% of the screen, e.g. 2000 px gives 1400 px.
            banksPopupWindow = BanksPopupWindow(
                context = this,
                width = ViewGroup.LayoutParams.MATCH_PARENT,
                height = (0.7 * MisUtil.screenHeightInPixel()).toInt()
            )
        }

        // Set on every call because the single popup instance is shared by the fund and credit
        // paths.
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
            banksPopupWindow?.showAtLocation(bing.rootLayout, Gravity.BOTTOM, 0, 0)
            banksPopupWindow?.dimBehind()
        }
    }

}
