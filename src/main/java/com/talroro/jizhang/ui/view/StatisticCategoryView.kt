/*
 * Shows one category statistic: icon, name, ratio text and amount, plus a bar whose width is the
 * category's ratio of the full track. bind fills the texts and stores the model. refresh must come
 * after bind because it reads item, and it posts its work so the track has been measured first.
 */
package com.talroro.jizhang.ui.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.talroro.jizhang.R
import com.talroro.jizhang.databinding.ViewStatisticCategoryBinding
import com.talroro.jizhang.model.StatisticCategoryModel
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.util.StrUtil
import kotlin.math.roundToInt

// self-define ViewGroup
class StatisticCategoryView : ConstraintLayout {

    lateinit var bing: ViewStatisticCategoryBinding

    lateinit var item: StatisticCategoryModel

    constructor(context: Context) : super(context) {
        initView(context)
    }

    private fun initView(context: Context) {
        val view = LayoutInflater.from(context).inflate(R.layout.view_statistic_category, this, true)
        bing = ViewStatisticCategoryBinding.bind(view)
    }

    fun bind(item: StatisticCategoryModel) {
        this.item = item

        bing.iconView.setImageDrawable(MisUtil.getCategoryIconDrawable(item.icon))
        bing.nameView.text = item.name
        bing.ratioView.text = item.getRatioString()

        // Type 1 amounts are formatted with the first flag set and shown in red; every other type
        // uses the other variant in green.
        if (item.statType == 1) {
            bing.amountView.text = StrUtil.moneyFormat(item.current, true)
            bing.amountView.setTextColor(MisUtil.getColor(R.color.colorRed))
        } else {
            bing.amountView.text = StrUtil.moneyFormat(item.current, false, true)
            bing.amountView.setTextColor(MisUtil.getColor(R.color.colorGreen))
        }
    }

    fun refresh() {
        bing.totalView.post {
            if (item.getRatio() > 0) {
                // For example, a 300 px track with ratio 0.25 gives 75 px, while ratio 0.001 gives
                // 0.3, which rounds to 0 and hides the bar.
                val currentWidth = (bing.totalView.width * item.getRatio()).roundToInt()
                if (currentWidth == 0) {
                    bing.currentView.visibility = View.INVISIBLE
                } else {
                    bing.currentView.layoutParams.width = currentWidth
                    bing.currentView.visibility = View.VISIBLE
                    // Changing layoutParams in place needs a new layout pass to take effect.
                    bing.currentView.requestLayout()
                }
            } else {
                // INVISIBLE rather than GONE keeps the bar's space in the layout.
                bing.currentView.visibility = View.INVISIBLE
            }
        }
    }
}
