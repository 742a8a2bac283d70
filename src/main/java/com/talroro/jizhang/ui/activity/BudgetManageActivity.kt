/*
 * Shows the budget rows for one selected year and month, and lets the user switch that month, set
 * or clear the monthly budget, pick the budget start day and toggle the home-page budget flag.
 * Each path ends in updateSource, which asks BudgetDal for rows for dateComponentsModel and
 * replaces the adapter list. Edits are written through BudgetDal or SettingDal on a background
 * thread. They then post EventBus events that this same activity subscribes to, which reloads the
 * list. The subscription lasts from onCreate to onDestroy, and the month title in the toolbar can
 * only be set once onCreateOptionsMenu has stored the menu.
 */
package com.talroro.jizhang.ui.activity

import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.input.getInputField
import com.afollestad.materialdialogs.input.input
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.talroro.jizhang.R
import com.talroro.jizhang.adapter.RecyclerAdapterDefault
import com.talroro.jizhang.custom.AnimatePopupWindow
import com.talroro.jizhang.custom.DayPickerPopupWindow
import com.talroro.jizhang.dal.BudgetDal
import com.talroro.jizhang.dal.OperationLogDal
import com.talroro.jizhang.dal.SettingDal
import com.talroro.jizhang.dal.UserDal
import com.talroro.jizhang.databinding.ViewMonthWheelsBinding
import com.talroro.jizhang.event.BudgetUpdateEvent
import com.talroro.jizhang.event.SyncSettingFromDbSuccessEvent
import com.talroro.jizhang.extension.dimBehind
import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.DateComponentsModel
import com.talroro.jizhang.model.InputCellModel
import com.talroro.jizhang.model.SettingModel
import com.talroro.jizhang.model.SwitchCellModel
import com.talroro.jizhang.model.base.BaseModel
import com.talroro.jizhang.ui.activity.base.BaseRecyclerRefreshActivity
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.util.MoneyInputFilter
import com.talroro.jizhang.util.StrUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

 class BudgetManageActivity : BaseRecyclerRefreshActivity() {
    private companion object {
        internal val tagString = BudgetManageActivity::class.java.name
    }
     /**
      * Created on the first showDayPicker call and reused afterwards, so later taps toggle this
      * same popup.
      */
     private var dayPickerPopupWindow: DayPickerPopupWindow? = null
     /**
      * Stays null until onCreateOptionsMenu runs, so updateChangeMonthMenuTitle changes nothing
      * before then.
      */
     private var menu: Menu? = null
     /**
      * The year and month whose budgets are listed; onSelectMonth changes it in place, and the
      * month starts as the current month.
      */
     var dateComponentsModel =
         DateComponentsModel(month = DateTimeUtil.getCurrentMonth())

    override val adapter = RecyclerAdapterDefault { onCellClick(it as BaseModel) }
     override var disableRefresh = true

     fun updateSource() {
         // month is asserted non-null here; in this class it is set only from getCurrentMonth and
         // onSelectMonth. The callback replaces the whole adapter list rather than merging rows.
         BudgetDal.getSource(dateComponentsModel.year, dateComponentsModel.month!!) { results ->
             adapter.list = results
         }
     }

     override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so the @Subscribe handlers below only
        // reload while the activity exists.
        EventBus.getDefault().register(this)
        setupUI()
        bindActions()
        updateSource()
     }

     private fun setupUI() {
         bing.toolbar.title = MisUtil.getString(R.string.budget_manage)
         setSupportActionBar(bing.toolbar)
         supportActionBar?.setDisplayHomeAsUpEnabled(true)
     }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

     override fun onCreateOptionsMenu(menu: Menu?): Boolean {
         menuInflater.inflate(R.menu.menu_budget_manage_activity, menu)
         this.menu = menu
         // The title is set here because the month menu item only exists after inflation. It reads
         // as the year, then 年, then the month without zero padding, then 月.
         updateChangeMonthMenuTitle()
         return super.onCreateOptionsMenu(menu)
     }

     private fun updateChangeMonthMenuTitle() {
         val monthMenuItem = menu?.findItem(R.id.tool_change_month)
         monthMenuItem?.title = "${dateComponentsModel.year}年${dateComponentsModel.month}月"
     }

     override fun onOptionsItemSelected(item: MenuItem): Boolean {
         return when (item.itemId) {
             R.id.tool_change_month -> {
                 showTimePicker()
                 true
             }
             R.id.tool_tip -> {
                 MisUtil.showMessageAlert(
                     MisUtil.getString(R.string.tip),
                         """
                             1. 点击导航栏上的【月份信息】可以切换查看其他月份的预算使用情况。
                             2. 点击【月预算】，可以进行月度预算额度的设置和删除。
                         """.trimIndent()
                 )
                 true
             }
             else -> super.onOptionsItemSelected(item)
         }
     }

     private fun showTimePicker() {
         // The wheel positions index straight into these lists, so the strings built below must
         // keep the same order. For example, year position 15 gives 2000 and month position 0
         // gives 1.
         val years = (1985..2099).toList()

         val months = (1..12).toList()

         val dialog = MaterialDialog(this).apply {
             title(text = "请选择月份")
             customView(R.layout.view_month_wheels)
             positiveButton(R.string.confirm) { dialog ->
                 val binding = ViewMonthWheelsBinding.bind(dialog.getCustomView())
                 // Reads each wheel's current position back through the same lists that filled the
                 // wheels.
                 val year = years[binding.yearWheelview.currentItem]
                 val month = months[binding.monthWheelview.currentItem]
                 MisUtil.log(tagString, "action - positiveButton clicked: $year, $month")
                 onSelectMonth(year, month)
             }
             negativeButton(R.string.cancel) {
                 MisUtil.log(tagString, "action - negativeButton clicked")
             }
             show()
         }

         // Binding happens after show(), once the dialog's custom view exists, so the wheels can
         // start on the shown month. If dateComponentsModel.year is outside 1985..2099,
         // curYearPosition stays 0 and the wheel opens on 1985.
         ViewMonthWheelsBinding.bind(dialog.getCustomView()).apply {
             // 年
             yearWheelview.isCyclic = false
             val yearsWithSymbol = mutableListOf<String>()
             var curYearPosition = 0
             years.forEachIndexed { index, year ->
                 yearsWithSymbol.add("$year")
                 if (year == dateComponentsModel.year) {
                     curYearPosition = index
                 }
             }
             yearWheelview.adapter = ArrayWheelAdapter(yearsWithSymbol)
             yearWheelview.currentItem = curYearPosition

             // 月
             monthWheelview.isCyclic = false
             val monthsWithSymbol = mutableListOf<String>()
             var curMonthPosition = 0
             months.forEachIndexed { index, month ->
                 monthsWithSymbol.add("$month")
                 // Falls back to the current month when the model month is null, so the wheel
                 // never starts on an unrelated position.
                 if (month == (dateComponentsModel.month ?: DateTimeUtil.getCurrentMonth())) {
                     curMonthPosition = index
                 }
             }
             monthWheelview.adapter = ArrayWheelAdapter(monthsWithSymbol)
             monthWheelview.currentItem = curMonthPosition

             // This picker picks one month only, so the whole-year option in the shared layout is
             // hidden.
             wholeYearCheckbox.visibility = View.GONE
         }

     }

    /**
     * The model is updated first, so that both the menu title and the reload read the new year and
     * month.
     */
    fun onSelectMonth(year: Int, month: Int) {
        dateComponentsModel.year = year
        dateComponentsModel.month = month
        updateChangeMonthMenuTitle()
        updateSource()
    }

     /**
      * Posted after BudgetDal.updateBudget in the budget dialog. It is delivered on the main
      * thread even though it is posted from a background thread.
      */
     @Subscribe(threadMode = ThreadMode.MAIN)
     fun onBudgetUpdate(event: BudgetUpdateEvent) {
         updateSource()
     }

     /**
      * Posted after the home-page switch or the start day is saved, so the list reflects the
      * reloaded settings.
      */
     @Subscribe(threadMode = ThreadMode.MAIN)
     fun onSyncSettingFromDbSuccess(event: SyncSettingFromDbSuccessEvent) {
         updateSource()
     }

     private fun onCellClick(model: BaseModel) {
         // A switch cell saves its new checked state as showBudgetOnHomePage. The settings are
         // then re-read from the database before the event tells subscribers, this activity
         // included, to reload.
         if (model is SwitchCellModel) {
             MisUtil.log(tagString, "${model.isChecked}")
             MisUtil.runOnBackground {
                 val setting = SettingDal.requireSettingModel
                 setting.showBudgetOnHomePage = model.isChecked
                 SettingDal.updateSettingModel(setting)

                 SettingDal.syncSettingFromDb()
                 EventBus.getDefault().post(SyncSettingFromDbSuccessEvent())

                 OperationLogDal.uploadPendingLogs()
             }
         } else {
             if (model is InputCellModel) {
                 // The budget cell is told apart only by its literal title; any other
                 // InputCellModel opens the start-day picker instead.
                 if (model.title == "月预算") {
                     MisUtil.log(tagString, model.input)
                     // Users whose VIP has expired get an alert and never see the budget dialog.
                     if (UserDal.requireLoginUser.isVipExpired) {
                         MisUtil.showVipExpiredAlert()
                         return
                     }

                     // Blank or unparsable text gives null and an empty prefill. For example,
                     // "1500" becomes 1500.0, which is then formatted by StrUtil.doubleOrIntFormat
                     // for the prefill.
                     val input = if (model.input.isBlank()) {
                         null
                     } else {
                         model.input.toDoubleOrNull()
                     }
                     var inputText = ""
                     input?.let {
                         inputText = StrUtil.doubleOrIntFormat(input)
                     }

                     MaterialDialog(this).apply {
                         title(text = "请输入月度预算额度")
                         message(text = "该预算设置仅对当前账本生效。若输入空值，则会删除预算。")
                         input(
                             hintRes = null,
                             hint = null,
                             prefill = inputText,
                             inputType = InputType.TYPE_CLASS_NUMBER + InputType.TYPE_NUMBER_FLAG_DECIMAL,
                             allowEmpty = true,
                             callback = { _, input ->
                                 MisUtil.log(tagString, "action - MaterialDialog confirm: $input")
                                 val decimalString = input.toString()
                                 var inputDecimal = 0.0
                                 if (decimalString.isNotEmpty()) {
                                     // Empty dialog input stays 0.0; the dialog message tells the
                                     // user that an empty value deletes the budget.
                                     inputDecimal = StrUtil.safeDouble(decimalString)
                                 }
                                 MisUtil.runOnBackground {
                                     // The returned budget travels in BudgetUpdateEvent, whose
                                     // handler here calls updateSource; pending operation logs are
                                     // uploaded afterwards.
                                     val budget = BudgetDal.updateBudget(inputDecimal)
                                     EventBus.getDefault().post(BudgetUpdateEvent(budget))

                                     OperationLogDal.uploadPendingLogs()
                                 }
                             }
                         )
                         positiveButton(R.string.confirm)
                         negativeButton(R.string.cancel)
                         show()

                         // Set after show(), once the input field exists. The assignment replaces
                         // the field's whole filter array with MoneyInputFilter.
                         getInputField().filters = arrayOf<InputFilter>(MoneyInputFilter())
                     }
                 } else {
                     showDayPicker()
                 }
            }
        }
    }

     private fun showDayPicker() {
         if (dayPickerPopupWindow == null) {
             dayPickerPopupWindow = DayPickerPopupWindow(
                 this,
                 ConstraintLayout.LayoutParams.MATCH_PARENT,
                 ConstraintLayout.LayoutParams.WRAP_CONTENT,
             )
         }
         // The consumer is reassigned on each open. Days above 28 only show an alert and leave the
         // setting unchanged; for example, 30 is refused and 28 is saved as budgetStartDay.
         dayPickerPopupWindow?.onDaySelectConsumer = Consumer { day ->
             if (day > 28) {
                 MisUtil.showMessageAlert(
                     MisUtil.getString(R.string.tip),
                     "仅支持设置为 1 - 28 号之间，因为 2 月只有 28 天。"
                 )
             } else {
                 val setting = SettingDal.requireSettingModel
                 setting.budgetStartDay = day
                 updateSettingModel(setting)
             }
         }
         dayPickerPopupWindow?.onDismissListener = object : AnimatePopupWindow.OnDismissPopupWindowListener {
             override fun onStartDismiss() {}

             override fun onDismiss() {}
         }
         // Tapping the cell while the popup is open dismisses it instead of showing it again.
         if (dayPickerPopupWindow!!.isShowing) {
             dayPickerPopupWindow?.dismiss()
         } else {
             dayPickerPopupWindow?.showAtLocation(bing.rootLayout, Gravity.BOTTOM, 0, 0)
             dayPickerPopupWindow?.dimBehind()
         }
     }

     private fun updateSettingModel(model: SettingModel) {
         // Saving, re-syncing and the log upload run off the main thread. Posting the event and
         // reloading the list happen back on the main thread.
         MisUtil.runOnBackground {
             SettingDal.updateSettingModel(model)

             SettingDal.syncSettingFromDb()
             OperationLogDal.uploadPendingLogs()

             MisUtil.runOnMain {
                 EventBus.getDefault().post(SyncSettingFromDbSuccessEvent())
                 updateSource()
             }
         }
     }

     private fun bindActions() {}
}
