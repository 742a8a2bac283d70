/*
 * A screen that creates a new recurring cycle or edits an existing one. Each cycle is paired with
 * a "meta bill" that acts as its template. onCreate reads an optional "json" extra: if present it
 * becomes mOriginalCycle and the screen switches to edit mode, otherwise the fresh `cycle` object
 * is used. Every handler chooses between those two objects through isEditingCycle(). Repeat
 * settings come back from CreateCycleRepeatActivity and the meta bill from CreateBillActivity,
 * both as JSON results. The finish button writes the bill and cycle on a background thread,
 * uploads pending logs, posts an EventBus event and closes the screen.
 */
package com.talroro.jizhang.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.PopupMenu
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.getInputField
import com.afollestad.materialdialogs.input.input
import com.google.android.material.datepicker.MaterialDatePicker
import com.gyf.immersionbar.ImmersionBar
import com.talroro.jizhang.R
import com.talroro.jizhang.dal.BillDal
import com.talroro.jizhang.dal.CycleDal
import com.talroro.jizhang.dal.OperationLogDal
import com.talroro.jizhang.dal.UserDal
import com.talroro.jizhang.databinding.ActivityCreateCycleBinding
import com.talroro.jizhang.entity.Bill
import com.talroro.jizhang.entity.Cycle
import com.talroro.jizhang.event.CycleCreateEvent
import com.talroro.jizhang.event.CycleUpdateEvent
import com.talroro.jizhang.ui.activity.base.BaseActivity
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.JsonUtil
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.util.MoneyInputFilter
import org.greenrobot.eventbus.EventBus
import java.util.Date

class CreateCycleActivity : BaseActivity() {

    /**
     * Assigned in onCreate before setupUI and bindActions run, so any access before that throws.
     */
    private lateinit var bing: ActivityCreateCycleBinding
    /**
     * Used only when creating: shown in startDateView, changed through the date picker, and turned
     * into the start of its day for lastAddTime on finish.
     */
    var startDate: Date = Date()
    /**
     * Mutated in place by the end-mode popup and replaced wholesale when the repeat screen returns
     * a result.
     */
    var cycle: Cycle = Cycle() // 新建时使用
    /**
     * Stays null until loaded from BillDal (edit mode) or returned by CreateBillActivity; while
     * null the finish button is grayed and creating is refused.
     */
    private var metaBill: Bill? = null // 元账单
    private val endMessage = "该周期任务已完成，不支持修改。"
    /**
     * Non-null is exactly what edit mode means; set from the "json" extra in onCreate and replaced
     * by the repeat screen result.
     */
    private var mOriginalCycle: Cycle? = null //修改时使用

    /**
     * Force-unwraps, so it may only be read after isEditingCycle() returned true.
     */
    val requireOriginalCycle: Cycle
        get() = mOriginalCycle!!

    fun isEditingCycle(): Boolean {
        return mOriginalCycle != null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Extras are read before the layout is built so setupUI already knows which mode it is in.
        intent.extras?.let { bundle ->
            val json = bundle.getString("json")
            if (json != null) {
                val cycle = JsonUtil.transformToCycle(json)
                mOriginalCycle = cycle
            }
        }

        bing = ActivityCreateCycleBinding.inflate(layoutInflater)
        setContentView(bing.root)
        val immersionBar = ImmersionBar.with(this)
        MisUtil.setupImmersionBar(immersionBar)
        immersionBar.init()

        setupUI()
        bindActions()
    }

    private fun setupUI() {
        if (isEditingCycle()){
            bing.toolbar.title = "修改周期任务"
            setSupportActionBar(bing.toolbar)
        }
        else{
            bing.toolbar.title = "新建周期任务"
            setSupportActionBar(bing.toolbar)
        }

        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }

        bing.metaBillEmptyView.setInput("")

        // In edit mode the start date row is hidden and the repeat row takes the rounded top
        // background in its place. The meta bill is loaded off the main thread and bound back on
        // the main thread, so metaBill is null until that finishes.
        if (isEditingCycle()){
            bing.startDateView.visibility = View.GONE
            bing.repeatView.background = MisUtil.getDrawable(R.drawable.shape_round_white_top)
            MisUtil.runOnBackground {
                metaBill = BillDal.getMetaCycleBill(requireOriginalCycle.id)
                MisUtil.runOnMain {
                    setupMetaBillView()
                }
            }
        }
        else{
            bing.startDateView.visibility = View.VISIBLE
            bing.startDateView.setDetail("从此日期开始执行（包含当天）")
            bing.startDateView.setInput(DateTimeUtil.dateStringSimple(startDate))
        }
        setupRepeatView()
        setupEndView()
    }

    private fun setupRepeatView() {
        if (isEditingCycle()){
            bing.repeatView.setInput(requireOriginalCycle.repeatDesc())
        }
        else{
            bing.repeatView.setInput(cycle.repeatDesc())
        }
    }

    fun setupEndView() {
        if (isEditingCycle()){
            bing.endView.setInput(requireOriginalCycle.endModeDesc1())
        }
        else{
            bing.endView.setInput(cycle.endModeDesc1())
        }

    }

    /**
     * When metaBill is null nothing is bound and the empty view stays, but the finish button state
     * is still refreshed.
     */
    fun setupMetaBillView() {
        metaBill?.let {
            val billModel = it.toBillModel()
            billModel.isFirst = true
            billModel.isLast = true
            bing.metaBillEmptyView.visibility = View.GONE
            bing.metaBillView.visibility = View.VISIBLE
            bing.metaBillView.bind(billModel)
        }
        updateFinishButtonUI()
    }

    private fun bindActions() {
        // The empty placeholder opens CreateBillActivity on tab 0 with the current time; the
        // result arrives in requestMetaBillLauncher.
        bing.metaBillEmptyView.setOnClickListener {
            val intent = Intent(this, CreateBillActivity::class.java)
            val bundle = Bundle()
            bundle.putInt("index", 0)
            bundle.putLong("timestamp", DateTimeUtil.getCurrentTimeMillis())
            bundle.putBoolean("useForMetaBill", true)
            intent.putExtras(bundle)
            requestMetaBillLauncher.launch(intent)
        }
        bing.metaBillView.setOnClickListener {
            Log.d(tagString, "metaBillView click")
            onMetaBillViewClick()
        }
        bing.startDateView.setOnClickListener {
            onStartDateViewClick()
        }
        bing.repeatView.setOnClickListener {
            onRepeatViewClick()
        }
        bing.endView.setOnClickListener {
            onEndViewClick()
        }
        bing.finishButton.setOnClickListener {
            onFinishButtonClick()
        }
    }

    private fun setupDateView() {
        val text = DateTimeUtil.dateStringSimple(startDate)
        bing.startDateView.setInput((text))
    }

    private fun onMetaBillViewClick() {
        // Ended cycles cannot be changed; the repeat and end rows use the same guard and toast.
        if (isEditingCycle() && requireOriginalCycle.isEnded){
            MisUtil.showToast(endMessage)
        }
        else{
            val intent = Intent(this, CreateBillActivity::class.java)
            // 账单类型对应的页签下标
            val billType = when (metaBill!!.billType) {
                2 -> 1
                3 -> 2
                else -> 0
            }
            val billJson = JsonUtil.transformToJsonString(metaBill!!)

            val bundle = Bundle()
            bundle.putInt("index", billType)
            bundle.putString("billJson", billJson)
            bundle.putBoolean("useForMetaBill", true)
            intent.putExtras(bundle)
            requestMetaBillLauncher.launch(intent)
        }

    }

    private fun onStartDateViewClick() {
        val picker = MaterialDatePicker.Builder.datePicker()
                .setTitleText("请选择生效日期")
                .setSelection(DateTimeUtil.getMillisTimestamp(startDate))
                .build()
        picker.show(supportFragmentManager, null)
        // The picker reports UTC milliseconds. Dates more than 32 days in the past are rejected
        // with a toast and startDate is left as it was; for example a date 40 days ago is refused.
        picker.addOnPositiveButtonClickListener { selection ->
            val date = DateTimeUtil.getDate(selection)
            val days = DateTimeUtil.getDaysPastToNow((selection))
            if (days > 32) {
                MisUtil.showToast("生效日期最早支持一个月前")
            } else {
                startDate = date
                setupDateView()
            }
        }
    }

    private fun onRepeatViewClick() {
        if (isEditingCycle() && requireOriginalCycle.isEnded){
            MisUtil.showToast(endMessage)
        }
        else{
            val intent = Intent(this, CreateCycleRepeatActivity::class.java)
            val bundle = Bundle()
            // Whichever cycle is current is sent as JSON, and the returned cycle replaces that
            // same slot.
            val json = if (isEditingCycle()){
                JsonUtil.transformToJsonString(requireOriginalCycle)
            }
            else{
                JsonUtil.transformToJsonString(cycle)
            }
            bundle.putString("json", json)
            intent.putExtras(bundle)
            requestRepeatInfoLauncher.launch(intent)
        }

    }

    private fun onEndViewClick() {
        if (isEditingCycle() && requireOriginalCycle.isEnded){
            MisUtil.showToast(endMessage)
        }
        else{
            val endModeNeverString = getString(R.string.end_mode_never)
            val endModeDateString = getString(R.string.end_mode_date)
            val endModeTimesString = getString(R.string.end_mode_times)

            val context = this
            // Items carry no ids; the click handler matches them by title against the same three
            // resource strings, so those strings must stay distinct.
            val popupMenu = PopupMenu(context, bing.endView.inputView)
            popupMenu.gravity = Gravity.END

            popupMenu.menu.add(endModeNeverString)
            popupMenu.menu.add(endModeDateString)
            popupMenu.menu.add(endModeTimesString)

            popupMenu.setOnMenuItemClickListener { item: MenuItem ->
                val title = item.title
                when (title) {
                    endModeNeverString -> {
                        if (isEditingCycle()){
                            // The "never" option stores endMode 1, the date option 2 and the times
                            // option 3; setupEndView then redraws the row from endModeDesc1().
                            requireOriginalCycle.endMode = 1
                        }
                        else{
                            cycle.endMode = 1
                        }
                        setupEndView()
                    }
                    endModeDateString -> {
                        // The picker opens on the stored end date when one exists, otherwise on
                        // the current time.
                        var selection: Long = 0
                        val endCycle = if (isEditingCycle()) requireOriginalCycle else cycle
                        if (endCycle.cycleEndData != 0L) {
                            selection = endCycle.cycleEndData
                        }
                        if (selection == 0L) selection = DateTimeUtil.getCurrentTimeMillis()
                        val picker = MaterialDatePicker.Builder.datePicker()
                                .setTitleText("请选择结束日期")
                                .setSelection(selection)
                                .build()
                        picker.show(supportFragmentManager, null)
                        picker.addOnPositiveButtonClickListener { selection1 ->
                            if (isEditingCycle()){
                                requireOriginalCycle.endMode = 2
                                // The picker's millisecond selection is stored as is, with no
                                // conversion to a day start.
                                requireOriginalCycle.cycleEndData = selection1
                            }
                            else{
                                cycle.endMode = 2
                                cycle.cycleEndData = selection1
                            }
                            setupEndView()
                        }
                    }
                    endModeTimesString -> {
                        // The field is prefilled only when a positive count is already stored,
                        // otherwise it starts blank.
                        var defaultValue = ""
                        val endCycle = if (isEditingCycle()) requireOriginalCycle else cycle
                        if (endCycle.cycleEndTimes > 0) {
                            defaultValue = endCycle.cycleEndTimes.toString()
                        }
                        val dialog = MaterialDialog(context)
                        dialog.title(text = "请输入执行次数")
                        dialog.message(text = "周期任务执行完相应次数后，周期将自动结束。")
                        dialog.input(
                            prefill = defaultValue,
                            allowEmpty = false,
                            inputType = InputType.TYPE_CLASS_NUMBER
                        ) { _, text ->
                            if (isEditingCycle()){
                                requireOriginalCycle.endMode = 3
                                // allowEmpty = false keeps the confirm action from accepting blank
                                // text; the text is then parsed with toInt.
                                requireOriginalCycle.cycleEndTimes = text.toString().toInt()
                            }
                            else{
                                cycle.endMode = 3
                                cycle.cycleEndTimes = text.toString().toInt()
                            }
                            setupEndView()
                        }
                        dialog.positiveButton(R.string.confirm)
                        dialog.negativeButton(R.string.cancel)
                        dialog.show()
                        val inputField = dialog.getInputField()
                        // The filter is set on the input field only after show(), replacing
                        // whatever filters the field had.
                        inputField.filters = arrayOf(MoneyInputFilter())
                    }
                }
                true
            }
            popupMenu.show()
        }
    }

    /**
     * The button is first made primary and then grayed when no meta bill exists, so each call
     * reflects the current metaBill.
     */
    private fun updateFinishButtonUI() {
        MisUtil.enablePrimary(bing.finishButton)
        if (metaBill == null) {
            MisUtil.enableGray(bing.finishButton)
        }
    }

    private fun onFinishButtonClick() {
        if (isEditingCycle()){
            // An ended cycle cannot be edited, so finishing just closes the screen without saving.
            if (requireOriginalCycle.isEnded){
                finish()
            }
            else{
                val message = "修改周期只对后面生成的账单有效，不影响已经生成的账单。"
                MisUtil.showMessageConfirmAlert(MisUtil.getString(R.string.tip), message){
                    // If the meta bill has not finished loading, confirming does nothing and the
                    // screen stays open.
                    val localBill = metaBill
                    if (localBill != null) {
                        // The bill is written first, then the cycle and the log upload, all off
                        // the main thread. The update event and finish() run only after these
                        // steps complete.
                        MisUtil.runOnBackground{
                            BillDal.update(localBill)
                            CycleDal.update(requireOriginalCycle)
                            OperationLogDal.uploadPendingLogs()
                            MisUtil.runOnMain{
                                EventBus.getDefault().post(CycleUpdateEvent())
                                finish()
                            }
                        }
                    }
                }
            }
        }
        else{
            val localBill = metaBill
            if (localBill == null) {
                MisUtil.showToast("请添加元账单")
                return
            }
            MisUtil.runOnBackground{
                // The bill is linked through cycle.id before the cycle itself is inserted.
                localBill.cycleId = cycle.id
                BillDal.insert(localBill)
                cycle.userId = UserDal.requireLoginUserId
                // lastAddTime is the start of the chosen start date's day, so that day itself
                // counts as included.
                cycle.lastAddTime = DateTimeUtil.getDateStartTime(startDate)
                CycleDal.insert(cycle)
                OperationLogDal.uploadPendingLogs()
                MisUtil.runOnMain{
                    EventBus.getDefault().post(CycleCreateEvent())
                    finish()
                }
            }

        }
    }

    /**
     * Registered in a property initializer, so registration happens during construction, before
     * the activity starts, as the Activity Result API expects. A RESULT_OK result must carry a
     * "jsonString" extra or the unwrap throws.
     */
    private val requestMetaBillLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                val json = result.data?.getStringExtra("jsonString")!!
                metaBill = JsonUtil.transformToBill(json)
                setupMetaBillView()
            }
        }

    private val requestRepeatInfoLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                val json = result.data?.getStringExtra("jsonString")!!
                val returnedCycle = JsonUtil.transformToCycle(json)
                // Only the repeat row is redrawn here; the end row keeps its earlier text until
                // setupEndView runs again.
                if (isEditingCycle()){
                    mOriginalCycle = returnedCycle
                }
                else{
                    cycle = returnedCycle
                }
                setupRepeatView()
            }
        }

    companion object {
        /**
         * Log tag used by the meta bill click handler.
         */
        @Deprecated("")
        private const val tagString = "CreateCycleActivity"
    }
}
