/*
 * Renders a budget summary card with a title, stats, remaining amounts and a progress bar sized to
 * the remaining share. Inside budget management it shows the used-amount section. On the home
 * screen it hides that section, adds an extra margin from margin_v_default and opens budget
 * management on tap. The bar is sized in a runnable posted to totalView, so the width it reads
 * comes after the view has been laid out.
 */
package com.talroro.jizhang.viewholder

import android.view.View
import com.talroro.jizhang.R
import com.talroro.jizhang.dal.SettingDal
import com.talroro.jizhang.databinding.RowHomeBudgetBinding
import com.talroro.jizhang.extension.setMargins
import com.talroro.jizhang.model.HomeBudgetModel
import com.talroro.jizhang.util.ActivityUtil
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.viewholder.base.BaseViewHolder
import kotlin.math.roundToInt

class HomeBudgetHolder(view: View) : BaseViewHolder(view) {
    private val bing = RowHomeBudgetBinding.bind(view)
    private lateinit var item: HomeBudgetModel

    fun bind(item: HomeBudgetModel) {
        this.item = item
        // An empty title falls back to a month label; for example, month 3 gives "3月预算".
        if (item.title.isEmpty()) {
            bing.titleView.text = "${item.month}月预算"
        } else {
            bing.titleView.text = item.title
        }
        bing.statView.text = item.stat
        bing.leftTotalView.text = item.leftTotal
        bing.leftDailyView.text = item.leftDaily

        if (item.usedInBudgetManage) {
            bing.bgView.setMargins(
                0,
                MisUtil.getDimension(R.dimen.margin_h_default).toInt(),
                0,
                MisUtil.getDimension(R.dimen.margin_h_default).toInt()
            )
            bing.usedGroupLayout.visibility = View.VISIBLE
            bing.lineView.visibility = View.VISIBLE
            bing.usedView.text = item.usedTotal
            bing.usedDailyView.text = item.usedDaily
        } else {
            bing.bgView.setMargins(
                MisUtil.getDimension(R.dimen.margin_v_default).toInt(),
                MisUtil.getDimension(R.dimen.margin_h_default).toInt(),
                0,
                MisUtil.getDimension(R.dimen.margin_h_default).toInt()
            )
            bing.usedGroupLayout.visibility = View.GONE
            bing.lineView.visibility = View.GONE
        }

        bing.totalView.post {
            if (item.budgetConfigDone) {
                // leftRate scales the full bar width, so 0.25 on a 400 px bar gives 100 px. A
                // width that rounds to 0 hides the bar instead of setting a zero width.
                val leftViewWidth = (bing.totalView.width * item.leftRate).roundToInt()
                if (leftViewWidth == 0) {
                    bing.leftView.visibility = View.INVISIBLE
                } else {
                    bing.leftView.layoutParams.width = leftViewWidth
                    bing.leftView.visibility = View.VISIBLE
                    bing.leftView.requestLayout()

                    val leftValue = item.leftRate * 100
                    val budgetWarnValue = SettingDal.requireSettingModel.budgetWarnValue
                    val flag = leftValue < budgetWarnValue
                    MisUtil.log(tagString, "leftValue: $leftValue, budgetWarnValue: $budgetWarnValue, flag: $flag")
                    // The bar turns red when the remaining percentage is below budgetWarnValue.
                    // For example, leftRate 0.15 gives 15, which is under a warn value of 20. At
                    // exactly the warn value the bar keeps its normal background.
                    if (item.leftRate * 100 < budgetWarnValue) {
                        bing.leftView.background = MisUtil.getDrawable(R.drawable.shape_progress_red_bg)
                    } else {
                        bing.leftView.background = MisUtil.getDrawable(R.drawable.shape_progress_front_bg)
                    }
                }
            } else {
                // Until budgetConfigDone is set, no remaining bar is drawn.
                bing.leftView.visibility = View.INVISIBLE
            }
        }

        // INVISIBLE rather than GONE keeps the daily figure's space, so the layout does not shift.
        if (item.showLeftDaily) {
            bing.leftDailyView.visibility = View.VISIBLE
        } else {
            bing.leftDailyView.visibility = View.INVISIBLE
        }
        bindActions()
    }

    private fun bindActions() {
        // Only the home-screen variant of the card gets a tap handler.
        if (!item.usedInBudgetManage) {
            bing.bgView.setOnClickListener {
                ActivityUtil.startBudgetManageActivity()
            }
        }
    }

    companion object {
        @Deprecated("Deprecated in Java")
        private val tagString = HomeBudgetHolder::class.java.name
    }
}
