/*
 * Fills the form either from an account passed in as JSON or from the name, icon and kind passed
 * as extras, and shows the bank and credit fields only for those kinds. On finish it checks the
 * input on the main thread, then on a background thread checks that the name is free and writes
 * the account. Editing changes the passed account object in place, adds a history entry when the
 * balance changed, and posts an update event. Creating inserts a new account at the end of its
 * kind and posts a create event. Both paths upload pending logs, then close the screen on the main
 * thread. One day-picker popup serves both day fields.
 */
package com.talroro.jizhang.ui.activity

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.talroro.jizhang.R
import com.talroro.jizhang.custom.DayPickerPopupWindow
import com.talroro.jizhang.dal.AssetDal
import com.talroro.jizhang.dal.AssetHistoryDal
import com.talroro.jizhang.dal.OperationLogDal
import com.talroro.jizhang.dal.UserDal
import com.talroro.jizhang.databinding.ActivityCreateAssetBinding
import com.talroro.jizhang.entity.Asset
import com.talroro.jizhang.entity.AssetHistory
import com.talroro.jizhang.event.AssetCreateEvent
import com.talroro.jizhang.event.AssetUpdateEvent
import com.talroro.jizhang.extension.dimBehind
import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.ui.activity.base.BaseActivity
import com.talroro.jizhang.ui.view.InputView
import com.talroro.jizhang.util.Arith
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.JsonUtil
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.util.MoneyInputFilter
import com.talroro.jizhang.util.StrUtil
import java.math.BigDecimal
import org.greenrobot.eventbus.EventBus

/**
 * 新建或修改资产账户。A new account takes its name, icon and kind from the extras; an "assetJson"
 * extra edits that account instead. A credit account's amount is entered as the debt, a positive
 * number, and stored negative.
 */
class CreateAssetActivity : BaseActivity() {

    private companion object {
        private val tagString = CreateAssetActivity::class.java.name
    }

    private lateinit var bing: ActivityCreateAssetBinding

    // 编辑已有账户时从 intent 中传入的原账户
    private var mOriginalAsset: Asset? = null
    /**
     * Throws if no account was passed in, so read it only after isEditingAsset is true.
     */
    private val requireOriginalAsset: Asset
        get() = mOriginalAsset!!
    /**
     * True only when an assetJson extra was read; it switches the title, the prefilled fields, the
     * name check and the save path.
     */
    private val isEditingAsset: Boolean
        get() = mOriginalAsset != null

    private var assetName = ""
    private var assetIcon = ""
    /**
     * The account kind used when no type extra is given.
     */
    private var assetType = Asset.typeFund
    /**
     * Shows the credit-only fields and flips the sign of the amount between what is typed and what
     * is stored.
     */
    private var assetIsCredit = false
    private var assetIsBank = false
    // 0 表示未设置
    private var chargeOffDate = 0
    private var repaymentDate = 0
    /**
     * Created on first use in showDayPicker and then reused.
     */
    private var dayPickerPopupWindow: DayPickerPopupWindow? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no extras at all, every field keeps its default: an unnamed fund account that is
        // neither credit nor bank.
        intent.extras?.let {
            val assetJson = it.getString(StrUtil.bundleKeyAssetJson)
            if (assetJson != null) {
                // From here on mOriginalAsset is set, so requireOriginalAsset can be read.
                val asset = JsonUtil.transformToAsset(assetJson)
                mOriginalAsset = asset
                assetName = asset.name
                assetIcon = asset.icon
                assetType = asset.type
                // When editing, credit status comes only from the stored type.
                assetIsCredit = asset.type == Asset.typeCredit
                assetIsBank = asset.assetIsBank
                chargeOffDate = asset.chargeOffDate
                repaymentDate = asset.repaymentDate
            } else {
                // A missing name or icon becomes an empty string, so a missing name leaves the
                // finish button gray.
                assetName = it.getString(StrUtil.bundleKeyAssetName) ?: ""
                assetIcon = it.getString(StrUtil.bundleKeyAssetIcon) ?: ""
                assetType = it.getInt(StrUtil.bundleKeyAssetType, Asset.typeFund)
                // If no credit flag is passed, a credit type counts as credit.
                assetIsCredit = it.getBoolean(StrUtil.bundleKeyAssetIsCredit, assetType == Asset.typeCredit)
                assetIsBank = it.getBoolean(StrUtil.bundleKeyAssetIsBank, false)
            }
        }

        bing = ActivityCreateAssetBinding.inflate(layoutInflater)
        setContentView(bing.root)
        setupUI()
        bindActions()
    }

    private fun setupUI() {
        bing.toolbar.title = if (isEditingAsset) "修改资产" else MisUtil.getString(R.string.add_asset)
        setSupportActionBar(bing.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // 银行卡才有开户银行和卡号
        val bankVisibility = if (assetIsBank) View.VISIBLE else View.GONE
        bing.bankNameLayout.visibility = bankVisibility
        bing.cardNumberLayout.visibility = bankVisibility

        // 信用账户才有额度、账单日和还款日
        val creditVisibility = if (assetIsCredit) View.VISIBLE else View.GONE
        bing.totalQuotaLayout.visibility = creditVisibility
        bing.chargeOffDateView.visibility = creditVisibility
        bing.repaymentDateView.visibility = creditVisibility
        // A credit account holds a debt, so the amount field is labelled as the current debt.
        if (assetIsCredit) {
            bing.amountLayout.hint = "当前欠款"
        }

        // The amount keeps no filter: an edited account may hold a negative balance, and a filter
        // would also strip the minus sign from setText.
        bing.totalQuotaView.filters = arrayOf<InputFilter>(MoneyInputFilter())

        bing.nameView.setText(assetName)
        if (isEditingAsset) {
            val asset = requireOriginalAsset
            bing.bankNameView.setText(asset.bankName)
            bing.cardNumberView.setText(asset.cardNumber)
            // A stored credit amount is negative: 0.0 minus -300.0 shows 300, and a stored 0.0
            // shows 0.
            val shownAmount = if (assetIsCredit) Arith.subtract(0.0, asset.amount) else asset.amount
            bing.amountView.setText(amountString(shownAmount))
            // A zero quota leaves the field blank, and parseAmount reads a blank field back as 0.
            if (asset.totalQuota != 0.0) {
                bing.totalQuotaView.setText(amountString(asset.totalQuota))
            }
            bing.inTotalAssetView.checked = asset.inTotalAsset
            bing.remarkView.setText(asset.remark)
        } else {
            // A new account counts toward the total assets unless the user unchecks it.
            bing.inTotalAssetView.checked = true
        }
        updateDayViews()

        // Uses the same rule as the name watcher, so the button state is right before the first
        // keystroke.
        if (assetName.isBlank()) {
            MisUtil.enableGray(bing.finishButton)
        } else {
            MisUtil.enablePrimary(bing.finishButton)
        }

        // The keyboard opens on the amount field.
        showSoftInput(bing.amountView)
    }

    /**
     * Plain text for the edit field, keeping the sign: -12.50 gives "-12.5" and 3.0 gives "3".
     */
    private fun amountString(value: Double): String {
        // valueOf uses the double's shortest text, so 0.1 stays 0.1; toPlainString avoids exponent
        // form, so 1000.0, stripped to 1E+3, prints as 1000.
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString()
    }

    private fun updateDayViews() {
        setDayInput(bing.chargeOffDateView, chargeOffDate)
        setDayInput(bing.repaymentDateView, repaymentDate)
    }

    private fun setDayInput(view: InputView, day: Int) {
        if (day == 0) {
            view.setInput("未设置", MisUtil.getColor(R.color.colorGrayText))
        } else {
            view.setInput("每月 $day 号")
        }
    }

    private fun bindActions() {
        bing.nameView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // 名称为空时置灰完成按钮，否则启用
                if (s.isNullOrBlank()) {
                    MisUtil.enableGray(bing.finishButton)
                } else {
                    MisUtil.enablePrimary(bing.finishButton)
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        bing.chargeOffDateView.setOnClickListener {
            // The picked day is stored and both day fields are redrawn.
            showDayPicker { day ->
                chargeOffDate = day
                updateDayViews()
            }
        }
        bing.repaymentDateView.setOnClickListener {
            showDayPicker { day ->
                repaymentDate = day
                updateDayViews()
            }
        }
        bing.finishButton.setOnClickListener { onFinishButtonClick() }
    }

    /**
     * The popup is created once; each call replaces the select callback.
     */
    private fun showDayPicker(consumer: Consumer<Int>) {
        // The keyboard is hidden first so it does not cover the popup at the bottom.
        hideSoftInput()
        if (dayPickerPopupWindow == null) {
            dayPickerPopupWindow = DayPickerPopupWindow(
                this,
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
            )
        }
        // The callback is replaced on every call, so the picked day goes to the field that was
        // tapped.
        dayPickerPopupWindow?.onDaySelectConsumer = consumer
        dayPickerPopupWindow?.let {
            // A tap while the popup is showing closes it instead of opening it again.
            if (it.isShowing) {
                it.dismiss()
            } else {
                it.showAtLocation(bing.rootLayout, Gravity.BOTTOM, 0, 0)
                it.dimBehind()
            }
        }
    }

    /**
     * Blank amount and quota count as 0. Returns null when the text is not a number.
     */
    private fun parseAmount(text: CharSequence?): Double? {
        // Trimming first makes whitespace-only text count as blank, which gives 0.0.
        val str = text?.trim()
        if (str.isNullOrEmpty()) {
            return 0.0
        }
        // For example "12.5" gives 12.5, "1e3" gives 1000.0 and "12a" gives null.
        return str.toString().toDoubleOrNull()
    }

    private fun onFinishButtonClick() {
        // Trimmed once, so the blank check, the length limit and the saved name all use the same
        // text.
        val nameStr = bing.nameView.text?.trim()
        if (nameStr.isNullOrBlank()) {
            MisUtil.showToast("请输入账户名称")
            return
        }
        // The limit counts characters of the trimmed name, so an 11-character name is refused.
        if (nameStr.length > 10) {
            MisUtil.showToast("账户名称最多支持 10 个字")
            return
        }
        val inputAmount = parseAmount(bing.amountView.text)
        if (inputAmount == null) {
            MisUtil.showToast("请输入正确的金额")
            return
        }
        // For a non-credit account the quota field is not read and 0.0 is stored.
        val totalQuota = if (assetIsCredit) parseAmount(bing.totalQuotaView.text) else 0.0
        if (totalQuota == null) {
            MisUtil.showToast("请输入正确的总额度")
            return
        }
        // 0.0 - x, not -x, so a zero debt is stored as 0.0 rather than -0.0
        val amount = if (assetIsCredit) Arith.subtract(0.0, inputAmount) else inputAmount
        val name = nameStr.toString()
        // Bank details are saved only for bank accounts; any other account stores empty strings.
        val bankName = if (assetIsBank) bing.bankNameView.text?.trim()?.toString() ?: "" else ""
        val cardNumber = if (assetIsBank) bing.cardNumberView.text?.trim()?.toString() ?: "" else ""
        val remark = bing.remarkView.text?.trim()?.toString() ?: ""
        val inTotalAsset = bing.inTotalAssetView.checked

        // The name check and the writes run off the main thread; the UI steps are posted back to
        // the main thread afterwards.
        MisUtil.runOnBackground {
            // The lookup runs before any write, and it matches the name without regard to which
            // account holds it.
            val nameRepeated = AssetDal.existsByName(name)
            // Keeping the account's own current name is not a clash.
            val createNameRepeated = !isEditingAsset && nameRepeated
            // For example, editing an account named Cash and saving it as Cash passes even though
            // existsByName is true.
            val updateNameRepeated = isEditingAsset && name != requireOriginalAsset.name && nameRepeated
            if (createNameRepeated || updateNameRepeated) {
                // On a clash nothing is written and the screen stays open.
                MisUtil.showMessageAlert(MisUtil.getString(R.string.tip), "账户名称已经用过了，换一个吧。")
            } else if (isEditingAsset) {
                val asset = requireOriginalAsset
                // Read before the fields are overwritten, because the history entry needs the old
                // balance.
                val originalAmount = asset.amount
                asset.name = name
                asset.bankName = bankName
                asset.cardNumber = cardNumber
                // This is the stored amount, with the sign already flipped for credit accounts.
                asset.amount = amount
                asset.totalQuota = totalQuota
                asset.chargeOffDate = chargeOffDate
                asset.repaymentDate = repaymentDate
                asset.inTotalAsset = inTotalAsset
                asset.remark = remark
                asset.updateTime = DateTimeUtil.getCurrentTimeMillis()
                AssetDal.update(asset)
                // 余额有变动时记录一条账户历史
                if (amount != originalAmount) {
                    val assetHistory = AssetHistory()
                    assetHistory.assetId = asset.id
                    assetHistory.content = "余额修改"
                    // The change is the new amount minus the old one; a debt rising from 200 to
                    // 300 gives -300 - (-200) = -100.
                    assetHistory.changeAmount = Arith.subtract(amount, originalAmount)
                    assetHistory.amount = amount
                    // The entry's time matches the account's update time.
                    assetHistory.createTime = asset.updateTime
                    assetHistory.userId = asset.userId
                    AssetHistoryDal.insert(assetHistory)
                }
                // Runs after the database writes and before the screen closes.
                OperationLogDal.uploadPendingLogs()
                MisUtil.runOnMain {
                    hideSoftInput()
                    // The event carries the same edited object, posted before the activity
                    // finishes.
                    EventBus.getDefault().post(AssetUpdateEvent(asset))
                    finish()
                }
            } else {
                val asset = Asset()
                // The icon and kind come from the extras read in onCreate, since the form does not
                // edit them.
                asset.icon = assetIcon
                asset.name = name
                asset.type = assetType
                asset.assetIsBank = assetIsBank
                asset.bankName = bankName
                asset.cardNumber = cardNumber
                asset.amount = amount
                asset.totalQuota = totalQuota
                asset.chargeOffDate = chargeOffDate
                asset.repaymentDate = repaymentDate
                asset.inTotalAsset = inTotalAsset
                asset.remark = remark
                asset.userId = UserDal.requireLoginUserId
                // 排在同类账户的最后
                asset.positionWeight = AssetDal.getAssetsByType(assetType).size
                AssetDal.insert(asset)
                OperationLogDal.uploadPendingLogs()
                MisUtil.runOnMain {
                    hideSoftInput()
                    // Subscribers receive the same object that was just inserted.
                    EventBus.getDefault().post(AssetCreateEvent(asset))
                    finish()
                }
            }
        }
    }
}
