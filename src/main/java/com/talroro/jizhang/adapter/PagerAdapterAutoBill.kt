/*
 * Feeds a ViewPager with one page per AutoBillPagerEnum constant. Each page is inflated under
 * AppTheme and bound to the pay, income or transfer binding, chosen by its title resource. When
 * all three bindings exist, the pages are handed to floatWindowService. floatWindowService must be
 * set before the third page is instantiated, or that first setupPages call is skipped.
 */
package com.talroro.jizhang.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.view.ContextThemeWrapper
import androidx.viewpager.widget.PagerAdapter

import com.talroro.jizhang.R
import com.talroro.jizhang.databinding.ViewAutoBillIncomeBinding
import com.talroro.jizhang.databinding.ViewAutoBillPayBinding
import com.talroro.jizhang.databinding.ViewAutoBillTransferBinding
import com.talroro.jizhang.enum_.AutoBillPagerEnum
import com.talroro.jizhang.service.FloatWindowService
import com.talroro.jizhang.util.MisUtil

class PagerAdapterAutoBill(
    private val mContext: Context,
) : PagerAdapter() {
    @SuppressLint("StaticFieldLeak")
    var floatWindowService: FloatWindowService? = null

    /**
     * Reading one of these before its page has been instantiated throws
     * UninitializedPropertyAccessException.
     */
    lateinit var payBing: ViewAutoBillPayBinding
    lateinit var incomeBing: ViewAutoBillIncomeBinding
    lateinit var transferBing: ViewAutoBillTransferBinding

    /**
     * position indexes straight into the enum values, so the enum order sets the page order.
     */
    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        val abpe = AutoBillPagerEnum.values()[position]
        // The theme wrapper makes inflated views use AppTheme even when mContext carries no
        // activity theme.
        val inflater = LayoutInflater.from(ContextThemeWrapper(mContext, R.style.AppTheme))
        // attachToRoot is false because the layout is added to the pager explicitly on the next
        // line.
        val layout = inflater.inflate(abpe.layoutResId, collection, false)
            .let { it as ViewGroup }
        collection.addView(layout)
        MisUtil.log("PagerAdapterAutoBill instantiateItem", MisUtil.getString(abpe.titleResId))

        // A page whose title is none of these three strings is inflated but bound to nothing.
        if (abpe.titleResId == R.string.pay) {
            payBing = ViewAutoBillPayBinding.bind(layout)
            payBingBound = true
        } else if (abpe.titleResId == R.string.income) {
            incomeBing = ViewAutoBillIncomeBinding.bind(layout)
            incomeBingBound = true
        } else if (abpe.titleResId == R.string.transfer) {
            transferBing = ViewAutoBillTransferBinding.bind(layout)
            transferBingBound = true
        }
        // Pages are set up only once all three bindings exist
        if (payBingBound && incomeBingBound && transferBingBound) {
            // Once every flag is true, setupPages runs again on each later instantiateItem,
            // including after a page is recreated.
            floatWindowService?.setupPages()
        }

        return layout
    }

    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        // Bindings and flags are kept after removal, so a recreated page simply overwrites its
        // binding.
        collection.removeView(view as View)
    }

    override fun getCount(): Int {
        return AutoBillPagerEnum.values().size
    }

    override fun isViewFromObject(view: View, target: Any): Boolean {
        // Identity works because instantiateItem returns the page view itself as its key.
        return view === target
    }

    override fun getPageTitle(position: Int): CharSequence {
        val customPagerEnum = AutoBillPagerEnum.values()[position]
        return mContext.getString(customPagerEnum.titleResId)
    }

    private var payBingBound = false
    private var incomeBingBound = false
    private var transferBingBound = false
}
