/*
 * Custom ConstraintLayout that shows one bill row. It inflates view_bill into itself when
 * constructed, then bind copies a BillModel into the child views. Each optional part (checkbox,
 * image icon, remark, refund, reimbursement, book tag, click ripple) is explicitly set both on and
 * off. Because of that, binding the same view to another item leaves nothing behind from the
 * earlier one. Colours and backgrounds are chosen from the item's values and its position in its
 * group.
 */
package com.talroro.jizhang.ui.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.talroro.jizhang.R
import com.talroro.jizhang.databinding.ViewBillBinding
import com.talroro.jizhang.extension.setMargins
import com.talroro.jizhang.model.BillModel
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.util.StrUtil

class BillView : ConstraintLayout {

    // ==================== ViewBinding ====================
    private lateinit var bing: ViewBillBinding

    // ==================== 变量 ====================
    private var item: BillModel? = null

    /**
     * Delegates to the two-argument constructor, so the layout is inflated in one place whether
     * the view is built in code or from XML.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    private fun initView(context: Context) {
        // attachToRoot is true, so inflate adds the layout's children to this view and returns
        // this view, which is then bound.
        bing = ViewBillBinding.bind(LayoutInflater.from(context).inflate(R.layout.view_bill, this, true))
    }

    fun bind(item: BillModel) {
        this.item = item

        // 是否显示复选框
        if (item.useForReimManage) {
            bing.checkView.visibility = View.VISIBLE
            // When the checkbox is shown, the icon's top margin is removed; the other branch
            // restores the bill_margin_border margin.
            bing.categoryIconView.setMargins(0, 0, 0, 0)
            bing.checkView.isChecked = item.isReimManageChecked
        } else {
            bing.checkView.visibility = View.GONE
            bing.categoryIconView.setMargins(0, MisUtil.getDimension(R.dimen.bill_margin_border).toInt(), 0, 0)
        }

        // 顶部
        bing.categoryIconView.setImageDrawable(MisUtil.getCategoryIconDrawable(item.categoryIcon))
        bing.categoryNameView.text = item.categoryName
        bing.remarkView.text = item.remark
        bing.categoryNameView.requestLayout()
        bing.remarkView.requestLayout()

        if (item.imageUrl.isNotEmpty()) {
            bing.billImageIconView.visibility = View.VISIBLE
        } else {
            bing.billImageIconView.visibility = View.GONE
        }

        // 底部
        bing.amountView.text = item.amount
        // The colour follows the sign prefix of the already formatted string: "+12" turns green,
        // "-12" turns red, and anything else, such as "0", uses the default black text.
        if (item.amount.startsWith("+")) {
            bing.amountView.setTextColor(MisUtil.getColor(R.color.colorGreen))
        } else if (item.amount.startsWith("-")) {
            bing.amountView.setTextColor(MisUtil.getColor(R.color.colorRed))
        } else {
            bing.amountView.setTextColor(MisUtil.getColor(R.color.colorBlackText))
        }
        // The asset name is passed through StrUtil.toMaxString with a limit of 16.
        bing.assetView.text = StrUtil.toMaxString(item.asset, 16)
        if (item.remark.isBlank()) {
            bing.remarkView.visibility = View.GONE
        } else {
            bing.remarkView.visibility = View.VISIBLE
        }

        // The background is chosen by the row's place in its group. A lone row gets fully rounded
        // corners with no divider. The first row is rounded on top and the last on the bottom, and
        // middle rows are plain white. INVISIBLE, rather than GONE, keeps the divider's space so
        // row heights stay equal.
        if (item.isFirst && item.isLast) {
            bing.bgView.background = MisUtil.getDrawable(R.drawable.shape_round_white)
            bing.bottomLine.visibility = View.INVISIBLE
        } else if (item.isFirst) {
            bing.bgView.background = MisUtil.getDrawable(R.drawable.shape_round_white_top)
            bing.bottomLine.visibility = View.VISIBLE
        } else if (item.isLast) {
            bing.bgView.background = MisUtil.getDrawable(R.drawable.shape_round_white_bottom)
            bing.bottomLine.visibility = View.INVISIBLE
        } else {
            bing.bgView.background = MisUtil.getDrawable(R.color.colorWhite)
            bing.bottomLine.visibility = View.VISIBLE
        }

        // The refund label only appears for positive amounts; zero or negative values hide it.
        if (item.refundAmount > 0) {
            bing.refundView.visibility = View.VISIBLE
            bing.refundView.text = "退".plus(StrUtil.doubleOrIntFormat(item.refundAmount))
        } else {
            bing.refundView.visibility = View.GONE
        }

        if (item.shouldReimbursement) {
            bing.reimView.visibility = View.VISIBLE
            // An exact 0.0 shows the to_reim string instead of a number; any other amount is shown
            // after the "报" prefix.
            if (item.reimbursementAmount == 0.0) {
                bing.reimView.text = MisUtil.getString(R.string.to_reim)
            } else {
                bing.reimView.text = "报".plus(StrUtil.doubleOrIntFormat(item.reimbursementAmount))
            }
        } else {
            bing.reimView.visibility = View.GONE
        }

        if (item.bookInfo.isNotBlank()) {
            bing.bookView.text = "[".plus(item.bookInfo).plus("]")
            bing.bookView.visibility = View.VISIBLE
        } else {
            bing.bookView.visibility = View.GONE
        }

        // 可操作时显示点击效果
        if (item.actionEnabled) {
            // Resolves the theme's selectableItemBackground attribute to a drawable and uses it as
            // the foreground, giving tappable rows a touch effect; non-tappable rows get null.
            bing.bgView.foreground =
                    TypedValue().let { outValue ->
                        context.theme.resolveAttribute(R.attr.selectableItemBackground, outValue, true)
                        ContextCompat.getDrawable(context, outValue.resourceId)
                    }
        } else {
            bing.bgView.foreground = null
        }

        bindActions()
    }

    private fun bindActions() {
    }

}
