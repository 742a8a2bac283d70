/*
 * Searches bills by keyword, with optional time, amount and bill-type filters held in the
 * activity's fields. The filter panels' buttons only change those fields and the button
 * highlights. A search runs when the keyboard's search action fires, when a panel closes with a
 * keyword present, or when a bill update or delete event arrives. updateSource turns the keyword
 * into a category id or an asset id, works out which of the three filter groups are active, and
 * picks one of twenty-four BillDal queries, whose callback dismisses the progress hud and hands
 * the list to the adapter.
 */
package com.talroro.jizhang.ui.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.text.InputType
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.getInputField
import com.afollestad.materialdialogs.input.input
import com.google.android.material.datepicker.MaterialDatePicker
import com.gyf.immersionbar.ImmersionBar
import com.talroro.jizhang.R
import com.talroro.jizhang.adapter.RecyclerAdapterDefault
import com.talroro.jizhang.dal.AssetDal
import com.talroro.jizhang.dal.BillDal
import com.talroro.jizhang.dal.CategoryDal
import com.talroro.jizhang.databinding.ActivitySearchBinding
import com.talroro.jizhang.event.BillDeleteEvent
import com.talroro.jizhang.event.BillUpdateEvent
import com.talroro.jizhang.exception.NotImplementedException
import com.talroro.jizhang.model.base.BaseModel
import com.talroro.jizhang.ui.activity.base.BaseActivity
import com.talroro.jizhang.util.DataUtil
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.util.MoneyInputFilter
import com.talroro.jizhang.util.StrUtil
import com.kaopiz.kprogresshud.KProgressHUD
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SearchActivity : BaseActivity() {
    /**
     * View binding created in onCreate; every listener and helper reads views through it, so
     * nothing may use it before onCreate inflates it.
     */
    lateinit var bing: ActivitySearchBinding
    /**
     * Receives each result list from updateAdapter and is attached to the recycler view in
     * setupUI.
     */
    val adapter = RecyclerAdapterDefault()
    /**
     * The five time presets are mutually exclusive: each preset handler clears all of them before
     * setting its own, and confirming a custom range leaves all five false. This year is the
     * default, so a fresh search is limited to the current year.
     */
    private var thisMonthSelected: Boolean = false
    private var lastMonthSelected: Boolean = false
    private var thisYearSelected: Boolean = true
    private var lastYearSelected: Boolean = false
    /**
     * Custom range bounds as millisecond timestamps, with the start moved to the start of its day
     * and the end to the end of its day; null until picked, and cleared whenever a preset is
     * chosen.
     */
    private var customTimeStart: Long? = null
    private var customTimeEnd: Long? = null
    private var allTimeSelected: Boolean = false
    /**
     * Null means that side of the amount range is open; getAmountFrom and getAmountEnd turn null
     * into 0.0 and Double.MAX_VALUE.
     */
    private var amountStart: Double? = null
    private var amountEnd: Double? = null
    /**
     * Exactly one bill type flag is true at a time, set by unselectAllBillTypeButtons followed by
     * the handler's own flag; all types is the default and means no type filter.
     */
    private var paySelected: Boolean = false
    private var incomeSelected: Boolean = false
    private var transferSelected: Boolean = false
    private var allTypeSelected: Boolean = true

    /**
     * EventBus registration here is paired with the unregister in onDestroy. The cache resets run
     * on a background thread, and updateSource only asks AssetDal for an asset id while its cache
     * is not empty.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bing = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(bing.root)
        EventBus.getDefault().register(this)
        ImmersionBar.with(this).apply {
            MisUtil.setupImmersionBar(this)
            init()
        }
        setupUI()
        bindActions()
        MisUtil.runOnBackground {
            AssetDal.resetCache()
            CategoryDal.resetCache()
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * The two buttons highlighted here must match the default flags, thisYearSelected and
     * allTypeSelected, or the panel would show a different filter from the one the query uses.
     */
    private fun setupUI() {
        // toolbar
        bing.toolbar.title = "搜索账单"

        // recyclerView
        bing.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        bing.recyclerView.adapter = adapter

        // set support action bar
        setSupportActionBar(bing.toolbar)
        // add back arrow to toolbar
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }

        // show keyboard
        showSoftInput(bing.keywordView)

        // time button
        MisUtil.setupAnimateButtonHighlight(bing.thisYearView)
        // bill type button
        MisUtil.setupAnimateButtonHighlight(bing.allTypeView)
    }

    /**
     * Clears only the five preset flags and their highlights and leaves the custom range alone,
     * which lets the confirm handler call it while keeping customTimeStart and customTimeEnd.
     */
    private fun unselectAllTimeButtons() {
        thisMonthSelected = false
        lastMonthSelected = false
        thisYearSelected = false
        lastYearSelected = false
        allTimeSelected = false
        MisUtil.setupAnimateButtonDefault(bing.thisMonthView)
        MisUtil.setupAnimateButtonDefault(bing.lastMonthView)
        MisUtil.setupAnimateButtonDefault(bing.thisYearView)
        MisUtil.setupAnimateButtonDefault(bing.lastYearView)
        MisUtil.setupAnimateButtonDefault(bing.allTimeView)
    }

    /**
     * Restores the start and end labels, hides the confirm button and nulls both bounds; every
     * preset handler calls it, so a half-picked custom range does not outlive a preset choice.
     */
    private fun resetCustomTimeFilter() {
        bing.startTimeView.text = getString(R.string.filter_start_date)
        bing.endTimeView.text = getString(R.string.filter_end_date)
        MisUtil.setupAnimateButtonDefault(bing.startTimeView)
        MisUtil.setupAnimateButtonDefault(bing.endTimeView)
        bing.timeFilterConfirmButton.visibility = View.INVISIBLE
        customTimeStart = null
        customTimeEnd = null
    }

    /**
     * Leaves all four flags false, so each caller must set one flag afterwards to keep exactly one
     * selected.
     */
    private fun unselectAllBillTypeButtons() {
        paySelected = false
        incomeSelected = false
        transferSelected = false
        allTypeSelected = false
        MisUtil.setupAnimateButtonDefault(bing.payView)
        MisUtil.setupAnimateButtonDefault(bing.incomeView)
        MisUtil.setupAnimateButtonDefault(bing.transferView)
        MisUtil.setupAnimateButtonDefault(bing.allTypeView)
    }

    /**
     * Wires every control. Only the keyboard search action queries directly; the other handlers
     * reach updateSource through hideTimeFilter or hideOtherFilter when doSearch is true.
     */
    private fun bindActions() {
        // search by open keyboard
        bing.keywordView.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // close filter
                if (bing.otherFilterLayout.isVisible) hideOtherFilter(false)
                // Both panels are closed with doSearch false because onSearchClick runs just
                // below; passing true would start a second query when each close animation ends.
                if (bing.timeFilterLayout.isVisible) hideTimeFilter(false)
                // do search
                onSearchClick()
                // Returning true consumes the search action; any other action returns false and
                // keeps its default handling.
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        // time filter
        bing.timeFilterButton.setOnClickListener {
            MisUtil.log(tagString, "timeFilterLayout click")
            // Raises these views in drawing order before a panel animates; see bringViewsToFront
            // for the resulting stacking.
            bringViewsToFront()
            // Works as a toggle. The other panel is closed first, without searching, so only one
            // panel is open at a time.
            if (bing.timeFilterLayout.isInvisible) {
                if (bing.otherFilterLayout.isVisible) hideOtherFilter(false)
                showTimeFilter()
            } else {
                hideTimeFilter(false)
            }
        }
        // other filter
        bing.otherFilterButton.setOnClickListener {
            MisUtil.log(tagString, "otherFilterButton click")
            bringViewsToFront()
            // The same toggle as the time button with the roles swapped; closing a panel from
            // either button never starts a search.
            if (bing.otherFilterLayout.isInvisible) {
                if (bing.timeFilterLayout.isVisible) hideTimeFilter(false)
                showOtherFilter()
            } else {
                hideOtherFilter(false)
            }
        }

        // filter time
        // this month
        bing.thisMonthView.setOnClickListener {
            // Every preset handler uses this order: clear all presets, drop any custom range, set
            // one flag, highlight, update the title, then close the panel, which searches if a
            // keyword is present. Clearing the custom range here keeps stale bounds from later
            // passing for a confirmed range.
            unselectAllTimeButtons()
            resetCustomTimeFilter()
            thisMonthSelected = true
            MisUtil.setupAnimateButtonHighlight(bing.thisMonthView)
            bing.timeFilterTitleView.setText(R.string.time_this_month)
            hideTimeFilter()
        }
        // last month
        bing.lastMonthView.setOnClickListener {
            unselectAllTimeButtons()
            resetCustomTimeFilter()
            lastMonthSelected = true
            MisUtil.setupAnimateButtonHighlight(bing.lastMonthView)
            bing.timeFilterTitleView.setText(R.string.time_last_month)
            hideTimeFilter()
        }
        // this year
        bing.thisYearView.setOnClickListener {
            unselectAllTimeButtons()
            resetCustomTimeFilter()
            thisYearSelected = true
            MisUtil.setupAnimateButtonHighlight(bing.thisYearView)
            bing.timeFilterTitleView.setText(R.string.time_this_year)
            hideTimeFilter()
        }
        // last year
        bing.lastYearView.setOnClickListener {
            unselectAllTimeButtons()
            resetCustomTimeFilter()
            lastYearSelected = true
            MisUtil.setupAnimateButtonHighlight(bing.lastYearView)
            bing.timeFilterTitleView.setText(R.string.time_last_year)
            hideTimeFilter()
        }
        // all time
        bing.allTimeView.setOnClickListener {
            // All time is the only preset that makes filterTime false in updateSource, so no time
            // bounds are queried and getCreateTimeFrom is never reached.
            unselectAllTimeButtons()
            resetCustomTimeFilter()
            allTimeSelected = true
            MisUtil.setupAnimateButtonHighlight(bing.allTimeView)
            bing.timeFilterTitleView.setText(R.string.time_all)
            hideTimeFilter()
        }
        // custom time
        // start time
        bing.startTimeView.setOnClickListener {
            hideSoftInput()
            // Opens the picker on the current start, or on the current time when there is none.
            // MaterialDatePicker selections are UTC milliseconds, so the value goes in through
            // getUTCTimestamp and comes back out through getLocalTimestamp.
            val defaultStart = customTimeStart ?: DateTimeUtil.getCurrentTimeMillis()
            val picker = MaterialDatePicker
                .Builder
                .datePicker()
                .setTitleText("请选择账单开始日期")
                .setSelection(DateTimeUtil.getUTCTimestamp(defaultStart))
                .build()
            picker.show(supportFragmentManager, null)
            picker.addOnPositiveButtonClickListener {
                val timestamp = DateTimeUtil.getLocalTimestamp(it)
                MisUtil.log(tagString, "账单开始日期时间戳：$timestamp")
                val calendar = DateTimeUtil.getDate(timestamp)
                // Moving the start to the beginning of the picked day, and the end (below) to the
                // end of its day, makes a range whose start and end fall on the same date still
                // cover that whole day.
                customTimeStart = DateTimeUtil.getDateStartTime(calendar)
                // Picking a date does not change the presets; the range takes effect only after
                // the confirm button, which setupTimeView reveals once both bounds exist.
                setupTimeView(bing.startTimeView, timestamp)
            }
        }
        // end time
        bing.endTimeView.setOnClickListener {
            hideSoftInput()
            val defaultEnd = customTimeEnd ?: DateTimeUtil.getCurrentTimeMillis()
            val picker = MaterialDatePicker
                .Builder
                .datePicker()
                .setTitleText("请选择账单结束日期")
                .setSelection(DateTimeUtil.getUTCTimestamp(defaultEnd))
                .build()
            picker.show(supportFragmentManager, null)
            picker.addOnPositiveButtonClickListener {
                val timestamp = DateTimeUtil.getLocalTimestamp(it)
                MisUtil.log(tagString, "账单结束日期时间戳：$timestamp")
                val calendar = DateTimeUtil.getDate(timestamp)
                customTimeEnd = DateTimeUtil.getDateEndTime(calendar)
                setupTimeView(bing.endTimeView, timestamp)
            }
        }
        // confirm button
        bing.timeFilterConfirmButton.setOnClickListener {
            // Both !! rely on the confirm button being shown only by setupTimeView after both
            // bounds are set, and hidden again by resetCustomTimeFilter. A reversed range shows a
            // toast and keeps the panel open; otherwise clearing all presets is what makes
            // isCustomTimeConfirmed true.
            if (customTimeEnd!! < customTimeStart!!) {
                MisUtil.showToast("截止日期不能早于开始日期哈")
                return@setOnClickListener
            } else {
                unselectAllTimeButtons()
                bing.timeFilterTitleView.setText(R.string.time_custom)
                hideTimeFilter()
            }
        }

        // filter amount
        // min
        bing.startAmountView.setOnClickListener { onStartAmountViewClick() }
        bing.endAmountView.setOnClickListener { onEndAmountViewClick() }

        // filter bill type
        // pay
        bing.payView.setOnClickListener {
            unselectAllBillTypeButtons()
            paySelected = true
            MisUtil.setupAnimateButtonHighlight(bing.payView)
        }
        // income
        bing.incomeView.setOnClickListener {
            unselectAllBillTypeButtons()
            incomeSelected = true
            MisUtil.setupAnimateButtonHighlight(bing.incomeView)
        }
        // transfer
        bing.transferView.setOnClickListener {
            unselectAllBillTypeButtons()
            transferSelected = true
            MisUtil.setupAnimateButtonHighlight(bing.transferView)
        }
        // all
        bing.allTypeView.setOnClickListener { onAllTypeViewClick() }

        // filter reset button
        bing.otherFilterResetButton.setOnClickListener {
            // reset start amount
            amountStart = null
            // Reset clears both amount bounds and restores the all-types selection, but leaves the
            // time filter untouched and the panel open until confirm.
            bing.startAmountView.text = MisUtil.getString(R.string.min)
            MisUtil.setupAnimateButtonDefault(bing.startAmountView)
            // reset end amount
            amountEnd = null
            bing.endAmountView.text = MisUtil.getString(R.string.max)
            MisUtil.setupAnimateButtonDefault(bing.endAmountView)

            onAllTypeViewClick()
        }
        // filter confirm button
        bing.otherFilterConfirmButton.setOnClickListener {
            // doSearch defaults to true here, so confirming runs a search once the panel has
            // closed, provided a keyword is present.
            hideOtherFilter()
        }

        // filter layout
        // 阻止点击 select layout 时事件穿透
        bing.timeFilterLayout.setOnClickListener { }
        bing.otherFilterLayout.setOnClickListener { }
    }

    /**
     * Shared by the all-types button and the reset button; selecting all types turns filterType
     * off in updateSource.
     */
    private fun onAllTypeViewClick() {
        unselectAllBillTypeButtons()
        allTypeSelected = true
        MisUtil.setupAnimateButtonHighlight(bing.allTypeView)
    }

    /**
     * Edits the lower bound in a dialog prefilled with the current value; allowEmpty lets an empty
     * entry clear the bound back to null and the label back to its default text.
     */
    private fun onStartAmountViewClick() {
        hideSoftInput()
        val defaultValue: CharSequence = if (amountStart != null) {
            StrUtil.doubleOrIntFormat(amountStart!!)
        } else {
            ""
        }
        val dialog = MaterialDialog(this).show {
            title(text = "请输入最小值")
            message(text = "将筛选账单金额 >= 该值的账单。")
            // 只能输入小数
            input(
                inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL,
                prefill = defaultValue,
                allowEmpty = true
            ) { _, text ->
                MisUtil.log(tagString, "action - onStartAmountViewClick confirm: $text")
                val value = text.toString()
                // An empty entry gives null; otherwise StrUtil.safeDouble parses it, and its
                // result is stored as it is, with the highlight depending on whether that result
                // is null.
                val amount = if (value.isNotEmpty()) {
                    StrUtil.safeDouble(value)
                } else {
                    null
                }
                amountStart = amount
                if (amount != null) {
                    bing.startAmountView.text = StrUtil.doubleOrIntFormat(amount)
                    MisUtil.setupAnimateButtonHighlight(bing.startAmountView)
                } else {
                    bing.startAmountView.text = MisUtil.getString(R.string.min)
                    MisUtil.setupAnimateButtonDefault(bing.startAmountView)
                }
            }

            positiveButton(R.string.confirm)
            negativeButton(R.string.cancel)
        }
        // The money filter is set on the input field after show returns, so it limits typing in
        // the dialog that is already open.
        dialog.getInputField().filters = arrayOf(MoneyInputFilter())
    }

    /**
     * The same flow as onStartAmountViewClick, applied to the upper bound, its label and
     * amountEnd.
     */
    private fun onEndAmountViewClick() {
        hideSoftInput()
        val defaultValue: CharSequence = if (amountEnd != null) {
            StrUtil.doubleOrIntFormat(amountEnd!!)
        } else {
            ""
        }
        val dialog = MaterialDialog(this).show {
            title(text = "请输入最大值")
            message(text = "将筛选账单金额 <= 该值的账单。")
            // 只能输入小数
            input(
                inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL,
                prefill = defaultValue,
                allowEmpty = true
            ) { _, text ->
                MisUtil.log(tagString, "action - onEndAmountViewClick confirm: $text")
                val value = text.toString()
                val amount = if (value.isNotEmpty()) {
                    StrUtil.safeDouble(value)
                } else {
                    null
                }
                amountEnd = amount
                if (amount != null) {
                    bing.endAmountView.text = StrUtil.doubleOrIntFormat(amount)
                    MisUtil.setupAnimateButtonHighlight(bing.endAmountView)
                } else {
                    bing.endAmountView.text = MisUtil.getString(R.string.max)
                    MisUtil.setupAnimateButtonDefault(bing.endAmountView)
                }
            }

            positiveButton(R.string.confirm)
            negativeButton(R.string.cancel)
        }
        dialog.getInputField().filters = arrayOf(MoneyInputFilter())
    }

    /**
     * Shows the picked date on the given button and highlights it. The confirm button becomes
     * visible only when both custom bounds are non-null, which is the precondition for the confirm
     * handler's !!.
     */
    private fun setupTimeView(view: TextView, timestamp: Long) {
        val calendar = DateTimeUtil.getDate(timestamp)
        view.text = DateTimeUtil.dateStringSimple(calendar)
        MisUtil.setupAnimateButtonHighlight(view)
        if (customTimeStart != null && customTimeEnd != null) {
            bing.timeFilterConfirmButton.visibility = View.VISIBLE
        }
    }

    /**
     * bringToFront moves a view to the top of its parent's drawing order, so the call order sets
     * the stacking: filterButtonsLayout ends on top, then keywordLayout, coverView and toolbar.
     */
    private fun bringViewsToFront() {
        bing.toolbar.bringToFront()
        bing.coverView.bringToFront()
        bing.keywordLayout.bringToFront()
        bing.filterButtonsLayout.bringToFront()
    }

    /**
     * The panel becomes visible at alpha 0, then slides down by its own height while fading in
     * over 300 ms, and hideTimeFilter slides it back to 0. The listener is cleared because
     * ViewPropertyAnimator keeps the last one set, and an earlier hide listener would otherwise
     * make the panel invisible when this animation ends.
     */
    private fun showTimeFilter() {
        bing.timeFilterLayout.visibility = View.VISIBLE
        bing.timeFilterLayout.alpha = 0f
        bing.timeFilterLayout.animate()
            .translationY(bing.timeFilterLayout.height.toFloat())
            .alpha(1f)
            .setDuration(300)
            .setListener(null)
    }

    /**
     * doSearch defaults to true so the preset and confirm handlers search after closing, while the
     * toggle and keyboard paths pass false. The search runs only after the animation ends and only
     * for a non-blank trimmed keyword, so closing never shows the empty-keyword toast.
     */
    private fun hideTimeFilter(doSearch: Boolean = true) {
        bing.timeFilterLayout.animate()
            .translationY(0f)
            .alpha(0f)
            .setDuration(300)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // set view invisible
                    bing.timeFilterLayout.visibility = View.INVISIBLE
                    // auto search
                    if (doSearch) {
                        val keyword = bing.keywordView.text?.trim()
                        if (keyword.isNullOrBlank().not()) {
                            onSearchClick()
                        }
                    }
                }
            })
    }

    /**
     * The same slide and fade as showTimeFilter, applied to the amount and type panel.
     */
    private fun showOtherFilter() {
        bing.otherFilterLayout.visibility = View.VISIBLE
        bing.otherFilterLayout.alpha = 0f
        bing.otherFilterLayout.animate()
            .translationY(bing.otherFilterLayout.height.toFloat())
            .alpha(1f)
            .setDuration(300)
            .setListener(null)
    }

    /**
     * The same close sequence as hideTimeFilter: invisible when the animation ends, then an
     * optional search for a non-blank keyword.
     */
    private fun hideOtherFilter(doSearch: Boolean = true) {
        bing.otherFilterLayout.animate()
            .translationY(0f)
            .alpha(0f)
            .setDuration(300)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // set view invisible
                    bing.otherFilterLayout.visibility = View.INVISIBLE
                    // auto search
                    if (doSearch) {
                        val keyword = bing.keywordView.text?.trim()
                        if (keyword.isNullOrBlank().not()) {
                            onSearchClick()
                        }
                    }
                }
            })
    }

    /**
     * updateSource runs inside the callback given to hideSoftInput, after focus is cleared to
     * remove the cursor; the search-on flag is saved right after that call, separately from when
     * the callback fires.
     */
    private fun onSearchClick() {
        hideSoftInput {
            // remove cursor
            bing.keywordView.clearFocus()
            updateSource()
        }
        DataUtil.saveSearchBillOn(true)
    }

    /**
     * A blank keyword stops with a toast before the hud is shown, so no hud is left open without a
     * callback to dismiss it. Otherwise the hud stays up until updateAdapter runs in the chosen
     * query's callback.
     */
    private fun updateSource() {
        val keyword = bing.keywordView.text?.trim()
        if (keyword.isNullOrBlank()) {
            MisUtil.showToast("请输入搜索关键词")
            return
        }
        val hud = MisUtil.showHud()
        // word1, the trimmed keyword unchanged, is used for the category and asset lookups; word3
        // wraps it in % on both sides and is the pattern passed to every BillDal query.
        val word1 = "$keyword"
        val word3 = "%$keyword%"
        val categoryId = CategoryDal.searchCategoryId(word1)
        // A category match wins: assetId is worked out here but only used when categoryId is null.
        val assetId = if (AssetDal.isCacheNotEmpty()) {
            AssetDal.searchAssetId(word1)
        } else {
            null
        }
        // 是否筛选时间
        val filterTime = if (isCustomTimeConfirmed() ||
            allTimeSelected.not()
        ) {
            true
        } else {
            false
        }
        // 是否筛选金额
        val filterAmount = if (amountStart != null || amountEnd != null) {
            true
        } else {
            false
        }
        // 是否筛选账单类型
        val filterType = if (allTypeSelected.not()) {
            true
        } else {
            false
        }

        // Each branch tests the eight combinations of the three flags from most to least specific,
        // so the first match is exactly the active combination. In the log tag, the letter a, b or
        // c stands for category, asset or remark only, and the digits 1, 2 and 3 stand for time,
        // amount and type.
        if (categoryId != null) {
            if (filterTime && filterAmount && filterType) {
                MisUtil.log(tagString, "a123")
                BillDal.searchByRemarkOrCategoryAndTimeAndAmountAndType(
                    word3,
                    categoryId,
                    getCreateTimeFrom(),
                    getCreateTimeEnd(),
                    getAmountFrom(),
                    getAmountEnd(),
                    getBillType()
                ) {
                    updateAdapter(it, hud)
                }
            } else if (filterTime && filterAmount) {
                MisUtil.log(tagString, "a12")
                BillDal.searchByRemarkOrCategoryAndTimeAndAmount(
                    word3,
                    categoryId,
                    getCreateTimeFrom(),
                    getCreateTimeEnd(),
                    getAmountFrom(),
                    getAmountEnd()
                ) {
                    updateAdapter(it, hud)
                }
            } else if (filterTime && filterType) {
                MisUtil.log(tagString, "a13")
                BillDal.searchByRemarkOrCategoryAndTimeAndType(
                    word3,
                    categoryId,
                    getCreateTimeFrom(),
                    getCreateTimeEnd(),
                    getBillType()
                ) {
                    updateAdapter(it, hud)
                }
            } else if (filterAmount && filterType) {
                MisUtil.log(tagString, "a23")
                BillDal.searchByRemarkOrCategoryAndAmountAndType(
                    word3,
                    categoryId,
                    getAmountFrom(),
                    getAmountEnd(),
                    getBillType()
                ) {
                    updateAdapter(it, hud)
                }
            } else if (filterTime) {
                MisUtil.log(tagString, "a1")
                BillDal.searchByRemarkOrCategoryAndTime(
                    word3,
                    categoryId,
                    getCreateTimeFrom(),
                    getCreateTimeEnd()
                ) {
                    updateAdapter(it, hud)
                }
            } else if (filterAmount) {
                MisUtil.log(tagString, "a2")
                BillDal.searchByRemarkOrCategoryAndAmount(
                    word3,
                    categoryId,
                    getAmountFrom(),
                    getAmountEnd()
                ) {
                    updateAdapter(it, hud)
                }
            } else if (filterType) {
                MisUtil.log(tagString, "a3")
                BillDal.searchByRemarkOrCategoryAndType(
                    word3,
                    categoryId,
                    getBillType()
                ) {
                    updateAdapter(it, hud)
                }
            } else {
                MisUtil.log(tagString, "a")
                BillDal.searchByRemarkOrCategory(word3, categoryId) {
                    updateAdapter(it, hud)
                }
            }
        } else {
            if (assetId != null) {
                if (filterTime && filterAmount && filterType) {
                    MisUtil.log(tagString, "b123")
                    BillDal.searchByRemarkOrAssetAndTimeAndAmountAndType(
                        word3,
                        assetId,
                        getCreateTimeFrom(),
                        getCreateTimeEnd(),
                        getAmountFrom(),
                        getAmountEnd(),
                        getBillType()
                    ) {
                        updateAdapter(it, hud)
                    }
                } else if (filterTime && filterAmount) {
                    MisUtil.log(tagString, "b12")
                    BillDal.searchByRemarkOrAssetAndTimeAndAmount(
                        word3,
                        assetId,
                        getCreateTimeFrom(),
                        getCreateTimeEnd(),
                        getAmountFrom(),
                        getAmountEnd()
                    ) {
                        updateAdapter(it, hud)
                    }
                } else if (filterTime && filterType) {
                    MisUtil.log(tagString, "b13")
                    BillDal.searchByRemarkOrAssetAndTimeAndType(
                        word3,
                        assetId,
                        getCreateTimeFrom(),
                        getCreateTimeEnd(),
                        getBillType()
                    ) {
                        updateAdapter(it, hud)
                    }
                } else if (filterAmount && filterType) {
                    MisUtil.log(tagString, "b23")
                    BillDal.searchByRemarkOrAssetAndAmountAndType(
                        word3,
                        assetId,
                        getAmountFrom(),
                        getAmountEnd(),
                        getBillType()
                    ) {
                        updateAdapter(it, hud)
                    }
                } else if (filterTime) {
                    MisUtil.log(tagString, "b1")
                    BillDal.searchByRemarkOrAssetAndTime(
                        word3,
                        assetId,
                        getCreateTimeFrom(),
                        getCreateTimeEnd()
                    ) {
                        updateAdapter(it, hud)
                    }
                } else if (filterAmount) {
                    MisUtil.log(tagString, "b2")
                    BillDal.searchByRemarkOrAssetAndAmount(
                        word3,
                        assetId,
                        getAmountFrom(),
                        getAmountEnd()
                    ) {
                        updateAdapter(it, hud)
                    }
                } else if (filterType) {
                    MisUtil.log(tagString, "b3")
                    BillDal.searchByRemarkOrAssetAndType(
                        word3,
                        assetId,
                        getBillType()
                    ) {
                        updateAdapter(it, hud)
                    }
                } else {
                    MisUtil.log(tagString, "b")
                    BillDal.searchByRemarkOrAsset(word3, assetId) {
                        updateAdapter(it, hud)
                    }
                }
            } else {
                // Neither a category nor an asset matched, so these queries receive only the
                // remark pattern.
                if (filterTime && filterAmount && filterType) {
                    MisUtil.log(tagString, "c123")
                    BillDal.searchByRemarkAndTimeAndAmountAndType(
                        word3,
                        getCreateTimeFrom(),
                        getCreateTimeEnd(),
                        getAmountFrom(),
                        getAmountEnd(),
                        getBillType()
                    ) {
                        updateAdapter(it, hud)
                    }
                } else if (filterTime && filterAmount) {
                    MisUtil.log(tagString, "c12")
                    BillDal.searchByRemarkAndTimeAndAmount(
                        word3,
                        getCreateTimeFrom(),
                        getCreateTimeEnd(),
                        getAmountFrom(),
                        getAmountEnd()
                    ) {
                        updateAdapter(it, hud)
                    }
                } else if (filterTime && filterType) {
                    MisUtil.log(tagString, "c13")
                    BillDal.searchByRemarkAndTimeAndType(
                        word3,
                        getCreateTimeFrom(),
                        getCreateTimeEnd(),
                        getBillType()
                    ) {
                        updateAdapter(it, hud)
                    }
                } else if (filterAmount && filterType) {
                    MisUtil.log(tagString, "c23")
                    BillDal.searchByRemarkAndAmountAndType(
                        word3,
                        getAmountFrom(),
                        getAmountEnd(),
                        getBillType()
                    ) {
                        updateAdapter(it, hud)
                    }
                } else if (filterTime) {
                    MisUtil.log(tagString, "c1")
                    BillDal.searchByRemarkAndTime(
                        word3,
                        getCreateTimeFrom(),
                        getCreateTimeEnd()
                    ) {
                        updateAdapter(it, hud)
                    }
                } else if (filterAmount) {
                    MisUtil.log(tagString, "c2")
                    BillDal.searchByRemarkAndAmount(
                        word3,
                        getAmountFrom(),
                        getAmountEnd()
                    ) {
                        updateAdapter(it, hud)
                    }
                } else if (filterType) {
                    MisUtil.log(tagString, "c3")
                    BillDal.searchByRemarkAndType(
                        word3,
                        getBillType()
                    ) {
                        updateAdapter(it, hud)
                    }
                } else {
                    MisUtil.log(tagString, "c")
                    BillDal.searchByRemark(word3) {
                        updateAdapter(it, hud)
                    }
                }
            }
        }
    }

    /**
     * Returns the lower time bound in milliseconds. The final else is the all-time case, which
     * updateSource keeps away from this call by leaving filterTime false.
     */
    private fun getCreateTimeFrom(): Long {
        // The custom range applies only once it has been confirmed, which clears every preset.
        // The preset handlers clear the custom range first, so a preset and a custom range never both apply.
        if (isCustomTimeConfirmed()) {
            return customTimeStart!!
        } else if (thisMonthSelected) {
            return DateTimeUtil.getCurrentMonthStartTime()
        } else if (lastMonthSelected) {
            return DateTimeUtil.getPreviousMonthStart()
        } else if (thisYearSelected) {
            return DateTimeUtil.getYearStart(DateTimeUtil.getCurrentYear())
        } else if (lastYearSelected) {
            return DateTimeUtil.getYearStart(DateTimeUtil.getCurrentYear() - 1)
        } else {
            throw NotImplementedException()
        }
    }

    /**
     * Mirrors getCreateTimeFrom with the matching end of each period; for example, last year gives
     * getYearEnd(getCurrentYear() - 1).
     */
    private fun getCreateTimeEnd(): Long {
        if (isCustomTimeConfirmed()) {
            return customTimeEnd!!
        }
        if (thisMonthSelected) {
            return DateTimeUtil.getCurrentMonthEndTime()
        } else if (lastMonthSelected) {
            return DateTimeUtil.getPreviousMonthEnd()
        } else if (thisYearSelected) {
            return DateTimeUtil.getYearEnd(DateTimeUtil.getCurrentYear())
        } else if (lastYearSelected) {
            return DateTimeUtil.getYearEnd(DateTimeUtil.getCurrentYear() - 1)
        } else {
            throw NotImplementedException()
        }
    }

    /**
     * True only after the confirm button has been used: both bounds picked and every preset
     * cleared. Picking dates alone leaves the active preset set, so this stays false until
     * confirm.
     */
    private fun isCustomTimeConfirmed(): Boolean {
        return customTimeStart != null && customTimeEnd != null &&
            !thisMonthSelected && !lastMonthSelected && !thisYearSelected &&
            !lastYearSelected && !allTimeSelected
    }

    /**
     * An open lower bound becomes 0.0 and an open upper bound becomes Double.MAX_VALUE, so a
     * one-sided range still passes two numbers to BillDal.
     */
    private fun getAmountFrom(): Double {
        return amountStart ?: 0.0
    }

    private fun getAmountEnd(): Double {
        return amountEnd ?: Double.MAX_VALUE
    }

    /**
     * Maps pay to 1, income to 2 and everything else to 3; because updateSource calls it only when
     * allTypeSelected is false, 3 reaches BillDal only for transfer.
     */
    private fun getBillType(): Int {
        if (paySelected) return 1
        if (incomeSelected) return 2
        // transferSelected or allTypeSelected
        return 3
    }

    /**
     * Dismisses the hud before replacing the adapter's list; each query callback calls this once.
     */
    private fun updateAdapter(list: List<BaseModel>, hud: KProgressHUD) {
        hud.dismiss()
        adapter.list = list
    }

    /**
     * Runs on the main thread and repeats the current search so the results reflect the edit; with
     * a blank keyword it only shows the toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBillUpdate(event: BillUpdateEvent) {
        updateSource()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBillDelete(event: BillDeleteEvent) {
        updateSource()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_search_activity, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Handles the tip item and passes every other item, including the home arrow, to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.tool_tip) {
            MisUtil.showMessageAlert(
                MisUtil.getString(R.string.tip),
                "可以输入【分类名】或者【资产账户名】作为关键词，来搜索某个分类或资产账户下的账单。"
            )
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * The class name, used as the log tag by every MisUtil.log call here.
     */
    private companion object {
        @Deprecated("fuck android studio")
        private val tagString = SearchActivity::class.java.name
    }
}
