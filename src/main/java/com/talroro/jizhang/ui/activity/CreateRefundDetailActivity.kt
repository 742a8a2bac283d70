/*
 * Lets the user add or edit a refund, or a reimbursement, recorded against one bill. onCreate
 * reads the intent extras. An optional refund-detail JSON switches the screen to edit mode, and
 * the extras also carry the bill id and the reimbursement flag. onCreate then loads the bill and
 * its asset on a background thread and lets setupUI and bindActions build the form. The amount,
 * date and asset inputs all write into the working refundDetail and refresh the finish button. On
 * finish, the input is checked and the detail, the asset balances and the bill are saved on a
 * background thread. Back on the main thread, the screen posts a sync event, uploads pending logs
 * and closes.
 */
package com.talroro.jizhang.ui.activity

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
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
import com.talroro.jizhang.databinding.ActivityCreateRefundDetailBinding
import com.talroro.jizhang.entity.Bill
import com.talroro.jizhang.entity.RefundDetail
import com.talroro.jizhang.event.AssetCreateEvent
import com.talroro.jizhang.event.SyncSettingFromDbSuccessEvent
import com.talroro.jizhang.extension.dimBehind
import com.talroro.jizhang.model.AssetDefaultModel
import com.talroro.jizhang.model.TipModel
import com.talroro.jizhang.model.base.BaseModel
import com.talroro.jizhang.ui.activity.base.BaseActivity
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.JsonUtil
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.util.MoneyInputFilter
import com.talroro.jizhang.util.StrUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CreateRefundDetailActivity : BaseActivity() {
  companion object {
    private val tagString: String = CreateRefundDetailActivity::class.java.simpleName
  }

  /**
   * Non-null means edit mode. It is kept unchanged as the pre-edit snapshot, so the old amount can
   * be reversed from the asset and the bill when saving.
   */
  private var mOriginalRefundDetail: RefundDetail? = null
  private val requireOriginalRefundDetail: RefundDetail
    get() = mOriginalRefundDetail!!

  private var useForReim: Boolean = false
  /**
   * Blocks a second save from repeated taps. It is never reset, because the activity finishes once
   * the save completes.
   */
  private var isSaving = false // 保存中

  private var assetTypesPopupWindow: AssetTypesPopupWindow? = null
  private var banksPopupWindow: BanksPopupWindow? = null
  private var assetsPopupWindow: RecyclerPopupWindow? = null

  private fun isEditingRefundDetail(): Boolean {
    return mOriginalRefundDetail != null
  }

  private lateinit var billId: String
  private lateinit var bing: ActivityCreateRefundDetailBinding
  lateinit var bill: Bill

  private val inputDefaultColor: Int = MisUtil.getColor(R.color.colorGrayText) // Default Color
  /**
   * Working copy that the form fills in. In edit mode setupUI replaces it with a copy of the
   * original.
   */
  private var refundDetail: RefundDetail = RefundDetail()


  // ---------------------- 生命周期函数 Start ----------------------
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    val bundle = intent.extras!!
    bundle.getString("refundDetailJson")?.let { s ->
      this.mOriginalRefundDetail = JsonUtil.transformToRefundDetail(s)
    }

    billId = bundle.getString("id")!!
    useForReim = bundle.getBoolean("bool")

    // Must be registered before onAssetCreate can receive events. It is unregistered again in
    // onDestroy.
    EventBus.getDefault().register(this)

    bing = ActivityCreateRefundDetailBinding.inflate(layoutInflater)
    setContentView(bing.root)

    // Bills Loading
    MisUtil.runOnBackground {
      // The bill is assigned here on the background thread, and onFinishButtonClick reads it
      // later. Both lookups assume the records exist.
      bill = BillDal.getById(billId)!!

      val account = AssetDal.getById(bill.assetId)!!
      MisUtil.runOnMain {
        // In edit mode the amount and asset come from the stored detail in setupUI, so the bill's
        // amount and asset are not used as defaults.
        if (!isEditingRefundDetail()) {
          bing.amountView.setText(StrUtil.doubleOrIntFormat(bill.amount))
          showSoftInput(bing.amountView) // 弹出软键盘
          onAssetModelSelected(account.toAssetDefaultModel(true))
        }
      }
    }

    setupUI()
    bindActions()
  }

  override fun onDestroy() {
    EventBus.getDefault().unregister(this)
    super.onDestroy()
  }
  // ---------------------- 生命周期函数 End ----------------------


  private fun setupUI() {
    if (useForReim) {
      bing.toolbar.title = getString(R.string.reim)
    } else {
      if (isEditingRefundDetail()) {
        bing.toolbar.title = "修改退款"
      } else {
        bing.toolbar.title = "添加退款"
      }
    }
    setSupportActionBar(bing.toolbar)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)

    // Reimbursement
    if (useForReim) {
      bing.amountLayout.hint = "报销金额"
      bing.remarkLayout.visibility = View.GONE
      bing.dateView.setTitle("报销日期")
      bing.assetView.setTitle("报销入账")
    } else {
      bing.amountLayout.hint = "退款金额"
      bing.remarkLayout.visibility = View.VISIBLE
      bing.dateView.setTitle("退款日期")
      bing.assetView.setTitle("退款账户")
    }
    bing.assetView.setDetail("会将金额累加到该账户")

    // Refund Time
    val time = DateTimeUtil.getDate(refundDetail.createTime)
    val timeString = DateTimeUtil.dateStringSimple(time)
    bing.dateView.setInput(timeString)
    // Refund Asset
    bing.assetView.setInput("请选择", inputDefaultColor)

    // Amount Input
    bing.amountView.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
    bing.amountView.filters = arrayOf(MoneyInputFilter())

    if (isEditingRefundDetail()) {
      // 修改模式下初始化
      refundDetail = requireOriginalRefundDetail.copy()
      bing.amountView.setText(StrUtil.doubleOrIntFormat(refundDetail.amount))
      showSoftInput(bing.amountView) // 弹出软键盘

      if (refundDetail.remark.isNotBlank()) {
        bing.remarkView.setText(refundDetail.remark)
      }
      onRefundTimeSelected(refundDetail.createTime)
      // The asset name must be looked up off the main thread and is shown once it is loaded.
      MisUtil.runOnBackground {
        val account = AssetDal.getById(refundDetail.assetId)!!
        MisUtil.runOnMain {
          onAssetModelSelected(account.toAssetDefaultModel(true))
        }
      }
    }
  }

  private fun onRefundTimeSelected(it: Long) {
    refundDetail.createTime = it

    val time = DateTimeUtil.getDate(it)
    val timeString = DateTimeUtil.dateStringSimple(time)
    bing.dateView.setInput(timeString)
  }

  fun onAssetModelSelected(t: AssetDefaultModel) {
    // Long asset names are cut by toMaxString to at most 8 characters.
    bing.assetView.setInput(StrUtil.toMaxString(t.name, 8))
    refundDetail.assetId = t.id

    // Closes the asset list when the choice came from it. When called from the initial load or
    // from onAssetCreate, the popup may be null or already hidden.
    assetsPopupWindow?.dismiss()
    updateFinishButtonUI()
  }

  private fun updateFinishButtonUI() {
    // The button turns primary only when the text parses to a number above 0 and an asset is
    // chosen. For example, "0" or "." keeps it gray.
    val amount = bing.amountView.text?.trim()?.toString()?.toDoubleOrNull()
    val amountIsValid = amount != null && amount > 0
    val assetIsValid = refundDetail.assetId.isNotBlank()
    if (amountIsValid && assetIsValid) {
      MisUtil.enablePrimary(bing.finishButton)
    } else {
      MisUtil.enableGray(bing.finishButton)
    }
  }

  private fun bindActions() {
    bing.finishButton.setOnClickListener {
      hideSoftInput { onFinishButtonClick() }
    }
    bing.amountView.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // 更新"完成"按钮状态
        updateFinishButtonUI()
      }
      override fun afterTextChanged(s: Editable?) {}
    })
    bing.dateView.setOnClickListener {
      hideSoftInput {
      val title: String = if (useForReim) {
        "请选择报销日期"
      } else {
        "请选择退款日期"
      }
      // The picker works in UTC, so the stored local time is converted for the initial selection.
      // The confirmed value is converted back to local time in the listener.
      val picker = MaterialDatePicker.Builder.datePicker()
        .setTitleText(title)
        .setSelection(DateTimeUtil.getUTCTimestamp(refundDetail.createTime))
        .build()
      picker.show(supportFragmentManager, null)
      picker.addOnPositiveButtonClickListener { it ->
        val timestamp = DateTimeUtil.getLocalTimestamp(it)
        MisUtil.log(tagString, "日期时间戳：$timestamp")
        onRefundTimeSelected(timestamp)
      }
      }
    }
    bing.assetView.setOnClickListener {
      hideSoftInput { onAssetViewClick() }
    }
  }

  private fun onFinishButtonClick() {
    if (isSaving) return
    // Verify Amount
    val amount = bing.amountView.text?.trim()?.toString()?.toDoubleOrNull()
    if (amount == null) {
      MisUtil.showToast("请输入${bing.amountLayout.hint}")
      return
    }
    // Only exactly zero is rejected here; the null case above covers unparseable text.
    if (amount == 0.0) {
      MisUtil.showToast("${bing.amountLayout.hint}需要大于0")
      return
    }
    // The new amount may not exceed what the bill has left. In edit mode refundDetail still holds
    // the old amount, so that amount is added back first. Example: bill 80 after an old refund of
    // 20, new value 50 gives 80 + 20 − 50 = 30, which is allowed.
    if (bill.amount + refundDetail.amount - amount < 0.0) {
      MisUtil.showToast("${bing.amountLayout.hint}不能大于账单金额")
      return
    }

    // Verify Asset
    if (refundDetail.assetId.isBlank()) {
      MisUtil.showToast("请选择${bing.assetView.getTitle()}")
      return
    }

    // Links the detail to the bill through refundId and copies the bill's type.
    refundDetail.refundId = bill.id
    refundDetail.billType = bill.billType

    refundDetail.amount = amount

    // A blank remark field leaves refundDetail.remark as it was, so in edit mode the stored remark
    // is kept.
    if (bing.remarkView.text?.trim()?.isNotBlank() == true) {
      refundDetail.remark = bing.remarkView.text!!.trim().toString()
    }

    isSaving = true
    MisUtil.runOnBackground {
      if (isEditingRefundDetail()) {
        // Update
        RefundDetailDal.update(refundDetail)
        // Receives both the new and the original detail so the asset change can account for the
        // old amount as well as the new one.
        AssetDal.updateAssetAndHistoryForUpdateRefundDetail(refundDetail, requireOriginalRefundDetail)
        // Restores the old amount to the bill and subtracts the new one. Example: bill 80, old 20,
        // new 50 gives 80 + 20 − 50 = 50.
        bill.amount = bill.amount + requireOriginalRefundDetail.amount - refundDetail.amount
        if (useForReim) {
          // The reimbursement amount is replaced outright. The refund total below is instead
          // adjusted by the difference, e.g. 30 − 20 + 50 = 60.
          bill.reimbursementAmount = refundDetail.amount
        } else {
          bill.refundAmount = bill.refundAmount - requireOriginalRefundDetail.amount + refundDetail.amount
        }
        // Cleared before BillDal.update. The asset changes for this operation are applied by the
        // AssetDal call above.
        bill.updateAssetAndHistory = false
        BillDal.update(bill)
        MisUtil.runOnMain {
          // Each branch posts the sync event, uploads pending operation logs and finishes, in that
          // order, on the main thread.
          EventBus.getDefault().post(SyncSettingFromDbSuccessEvent())
          OperationLogDal.uploadPendingLogs()
          finish()
        }
      } else {
        // Create
        refundDetail.useForReim = useForReim
        RefundDetailDal.insert(refundDetail)
        AssetDal.updateAssetAndHistoryForInsertRefundDetail(refundDetail)
        // Creation subtracts the whole new amount from the bill. A reimbursement also marks the
        // bill as reimbursed and records the amount, asset and time.
        bill.amount -= refundDetail.amount
        if (useForReim) {
          bill.reimbursementDone = true
          bill.reimbursementAmount = refundDetail.amount
          bill.reimbursementAssetId = refundDetail.assetId
          bill.reimbursementTime = refundDetail.createTime
        } else {
          bill.refundAmount += refundDetail.amount
        }
        bill.updateAssetAndHistory = false
        BillDal.update(bill)
        MisUtil.runOnMain {
          EventBus.getDefault().post(SyncSettingFromDbSuccessEvent())
          OperationLogDal.uploadPendingLogs()
          finish()
        }
      }
    }
  }

  private fun onAssetViewClick() {
    // The list is built inside the query callback. It holds one empty-state tip when no assets
    // exist, otherwise one model per asset.
    AssetDal.getAllAssetsByUpdateTime {
      val queryAssets = it
      val items = mutableListOf<BaseModel>()
      if (it.isEmpty()) {
        val tipModel = TipModel()
        tipModel.icon = "icon_empty_assets"
        tipModel.title = MisUtil.getString(R.string.asset_empty_title)
        tipModel.message = MisUtil.getString(R.string.asset_empty_message_create_bill)
        items.add(tipModel)
      } else {
        queryAssets.forEach {
          items.add(it.toAssetDefaultModel(true))
        }
      }

      // The popup is created once and reused. The title, items, dismiss listener and add button
      // are reset on every open.
      if (assetsPopupWindow == null) {
        assetsPopupWindow = RecyclerPopupWindow(this, -1) {
          this.onAssetModelSelected(it as AssetDefaultModel)
        }
      }
      assetsPopupWindow?.setTitle(MisUtil.getString(R.string.popup_asset_tip))
      assetsPopupWindow?.adapter?.list = items
      assetsPopupWindow?.setOnDismissListener(object : AnimatePopupWindow.OnDismissPopupWindowListener {
        override fun onDismiss() {}

        override fun onStartDismiss() {
        }
      })
      assetsPopupWindow?.showTextButton(getString(R.string.add_asset)) {
        onAddItemClick()
      }
      // Tapping while the popup is showing closes it; otherwise the popup opens at the bottom of
      // the screen.
      if (assetsPopupWindow!!.isShowing) {
        assetsPopupWindow?.dismiss()
      } else {
        assetsPopupWindow?.showAtLocation(bing.rootLayout, Gravity.BOTTOM, 0, 0)
        // 背景变暗
        assetsPopupWindow?.dimBehind()
      }
    }
  }

  /**
   * Swaps the asset list for the asset-type chooser. Its fund and credit actions open the bank
   * list with the matching credit flag.
   */
  fun onAddItemClick() {
    assetsPopupWindow?.dismiss()

    if (assetTypesPopupWindow == null) {
      assetTypesPopupWindow = AssetTypesPopupWindow(this, -1, -2)
    }
    assetTypesPopupWindow?.setOnDismissListener(object : AnimatePopupWindow.OnDismissPopupWindowListener {
      override fun onDismiss() {}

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
      assetTypesPopupWindow?.showAtLocation(bing.rootLayout, Gravity.BOTTOM, 0, 0)
      // 背景变暗
      assetTypesPopupWindow?.dimBehind()
    }
  }

  private fun onSelectBank(assetIsCredit: Boolean) {
    if (banksPopupWindow == null) {
      // The bank list is sized to 70% of the screen height.
      banksPopupWindow = BanksPopupWindow(this, -1, (MisUtil.screenHeightInPixel() * 0.7).toInt())
    }

    // The credit flag is set on each open, because the window is reused for both fund and credit
    // choices.
    banksPopupWindow?.assetIsCredit = assetIsCredit
    banksPopupWindow?.setOnDismissListener(object : AnimatePopupWindow.OnDismissPopupWindowListener {
      override fun onDismiss() {}

      override fun onStartDismiss() {
      }
    })
    if (banksPopupWindow!!.isShowing) {
      banksPopupWindow?.dismiss()
    } else {
      banksPopupWindow?.showAtLocation(bing.rootLayout, Gravity.BOTTOM, 0, 0)
      // 背景变暗
      banksPopupWindow?.dimBehind()
    }
  }

  /**
   * Runs on the main thread and selects the newly created asset, just as picking it from the list
   * would.
   */
  @Suppress("UNUSED")
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onAssetCreate(event: AssetCreateEvent) {
    onAssetModelSelected(event.asset.toAssetDefaultModel(true))
  }
}
