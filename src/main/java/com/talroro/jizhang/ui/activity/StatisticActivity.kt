/*
 * Hosts a StatisticFragment for one asset and lets the user switch it to a chosen month or a whole
 * year. onCreate reads the asset id from the launching intent. It then either creates the fragment
 * or, after recreation, picks up the one the fragment manager restored. The fragment pushes its
 * title back through onUpdateToolbarTitle. Tapping the title or its arrow opens a dialog whose
 * wheels start at the fragment's current year and month, and confirming it calls back into the
 * fragment with the chosen period.
 */
package com.talroro.jizhang.ui.activity

import android.os.Bundle
import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.gyf.immersionbar.ImmersionBar
import com.talroro.jizhang.R
import com.talroro.jizhang.databinding.ActivityStatisticBinding
import com.talroro.jizhang.databinding.ViewMonthWheelsBinding
import com.talroro.jizhang.interfaces.TimePickerTitleListener
import com.talroro.jizhang.ui.activity.base.BaseActivity
import com.talroro.jizhang.ui.fragment.StatisticFragment
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.MisUtil

class StatisticActivity : BaseActivity(), TimePickerTitleListener {

    companion object {
        val tagString: String = StatisticActivity::class.java.name
    }

    private lateinit var bing: ActivityStatisticBinding

    lateinit var statisticFragment: StatisticFragment
    private lateinit var assetId: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        bing = ActivityStatisticBinding.inflate(layoutInflater)
        setContentView(bing.root)

        val bundle = intent.extras
        if (bundle != null) {
            // assetId is set only when extras exist, and the !! throws if they lack "assetId".
            // Fragment creation below reads the field, so it must be set by then.
            assetId = bundle.getString("assetId")!!
        }

        setSupportActionBar(bing.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // On a fresh start the fragment is built with the asset id; after recreation the restored
        // fragment in frameLayout is looked up instead. Either way statisticFragment is set before
        // the picker reads it.
        if (savedInstanceState == null) {
            val transaction = supportFragmentManager.beginTransaction()
            statisticFragment = StatisticFragment(assetId)
            transaction.replace(R.id.frameLayout, statisticFragment).commit()

        } else {
            statisticFragment =
                supportFragmentManager.findFragmentById(R.id.frameLayout) as StatisticFragment
        }

        //immersionBar
        ImmersionBar.with(this).apply {
            MisUtil.setupImmersionBar(this)
            init()
        }

        //Actions
        bindActions()
    }

    //TimePickerTitleListener
    override fun onUpdateToolbarTitle(
        title: String,
        showMonthDownArrow: Boolean,
    ) {
        bing.titleView.text = title

        // GONE, unlike INVISIBLE, also frees the arrow's space in the toolbar layout.
        if (showMonthDownArrow) {
            bing.monthDownArrow.visibility = View.VISIBLE
        } else {
            bing.monthDownArrow.visibility = View.GONE
        }
    }

    private fun bindActions() {
        // The title and the arrow both open the same picker.
        bing.titleView.setOnClickListener {
            MisUtil.log(tagString, "action - titleView clicked")

            showTimePicker()
        }
        bing.monthDownArrow.setOnClickListener {
            MisUtil.log(tagString, "action - monthDownArrow clicked")

            showTimePicker()
        }
    }

    private fun showTimePicker() {
        // Wheel positions index straight into these lists. Year index i is 1985 + i, so index 40
        // is 2025; month index i is month i + 1.
        val yearRange: IntRange = 1985..2099
        val yearList = yearRange.toList()
        val monthRange: IntRange = 1..12
        val monthList = monthRange.toList()

        MaterialDialog(this).show {
            title(text = "请选择月份")
            customView(R.layout.view_month_wheels)
            positiveButton(R.string.confirm) {
                // The dialog's custom view is bound again here so the wheel positions are read at
                // confirm time, not when the dialog opened.
                val wheelsBinding = ViewMonthWheelsBinding.bind(it.getCustomView())
                val currentYear = yearList[wheelsBinding.yearWheelview.currentItem]
                val currentMonth = monthList[wheelsBinding.monthWheelview.currentItem]
                MisUtil.log(
                    tagString,
                    "action - positiveButton clicked: $currentYear, $currentMonth"
                )

                // When the box is ticked only the year goes to the fragment, and the month wheel
                // is ignored.
                val wholeYearChecked =
                    wheelsBinding.wholeYearCheckbox.isChecked
                //call fragment statistic
                if (!wholeYearChecked) {
                    statisticFragment.onSelectMonth(currentYear, currentMonth)
                } else {
                    statisticFragment.onSelectYear(currentYear)
                }
            }
            negativeButton(R.string.cancel) {
                MisUtil.log(tagString, "action - negativeButton clicked")
            }
        }.also { dialog ->
            val wheelsBinding = ViewMonthWheelsBinding.bind(dialog.getCustomView())

            run {
                wheelsBinding.yearWheelview.isCyclic = false
                val yearStrList: MutableList<String> = mutableListOf()
                // Stays at index 0, which is 1985, if the fragment's year is outside 1985..2099.
                var curYearIndexInWheels = 0
                yearList.forEachIndexed { index, year ->
                    yearStrList.add(year.toString())

                    if (year == statisticFragment.dateComponentsModel.year) {
                        curYearIndexInWheels = index
                    }
                }
                wheelsBinding.yearWheelview.adapter = ArrayWheelAdapter(yearStrList)
                wheelsBinding.yearWheelview.currentItem = curYearIndexInWheels
            }
            run {
                wheelsBinding.monthWheelview.isCyclic = false
                val monthStrList: MutableList<String> = mutableListOf()
                var curMonthIndexInWheels = 0
                monthList.forEachIndexed { index, month ->
                    monthStrList.add(month.toString())

                    // A null month in the fragment falls back to the current month for the
                    // starting wheel position.
                    if (month == (statisticFragment.dateComponentsModel.month
                            ?: DateTimeUtil.getCurrentMonth())
                    ) {
                        curMonthIndexInWheels = index
                    }
                }
                wheelsBinding.monthWheelview.adapter = ArrayWheelAdapter(monthStrList)
                wheelsBinding.monthWheelview.currentItem = curMonthIndexInWheels
            }

            run {
                wheelsBinding.wholeYearCheckbox.visibility = View.VISIBLE
                // A null month means the fragment is showing a whole year, so the box starts
                // ticked to match.
                if (statisticFragment.dateComponentsModel.month == null) {
                    wheelsBinding.wholeYearCheckbox.isChecked = true
                }
            }
        }
    }
}
