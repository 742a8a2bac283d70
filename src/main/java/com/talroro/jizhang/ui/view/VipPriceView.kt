/*
 * Compound view that inflates its price layout into itself and then applies title, text color and
 * price from XML attributes. Both constructors end in the two-argument one; the one-argument form
 * passes null attributes, so only the color default applies. The public setters write straight to
 * the bound child views, so the binding has to exist before any of them runs.
 */
package com.talroro.jizhang.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import com.talroro.jizhang.R
import com.talroro.jizhang.databinding.ViewVipPriceBinding
import com.talroro.jizhang.util.MisUtil

class VipPriceView : ConstraintLayout {

    private lateinit var bing: ViewVipPriceBinding

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

        initView(context)
        // Must follow initView: the setters called while reading attributes use the lateinit
        // binding, which throws if it is not yet assigned.
        initAttrs(context, attrs)
    }

    private fun initView(context: Context) {

        // With attachToRoot true, inflate returns this view, so the binding looks up the children
        // that were just added under it.
        bing = ViewVipPriceBinding.bind(LayoutInflater.from(context).inflate(R.layout.view_vip_price,
            this, true))
    }

    private fun initAttrs(context: Context, attrs: AttributeSet?) {

        context.obtainStyledAttributes(
            attrs, R.styleable.VipPriceView
        ).apply {

            // index 2: title text
            getString(2)?.let {
                // A blank attribute is skipped, so the layout's own text for the title stays in
                // place.
                if (!it.isNullOrBlank()) {
                    setTitle(it)
                }
            }
            // index 1: text color
            setTextResolvedColor(getColor(
                1, MisUtil.getColor(R.color.colorBlackTextLight)))
            // index 0: price text
            getString(0)?.let {
                if (!it.isNullOrBlank()) {
                    setPrice(it)
                }
            }
            // The TypedArray is handed back only after every index has been read; reading from it
            // afterwards is not allowed.
            recycle()
        }

    }

    fun setTitle(title: String) {

        bing.titleView.text = title
    }

    fun setPrice(price: String) {

        bing.priceView.text = price
    }

    /**
     * The same resolved color int goes to all four texts, so the prefix and suffix always match
     * the title and the price.
     */
    fun setTextResolvedColor(@ColorInt resolvedId: Int) {

        bing.titleView.setTextColor(resolvedId)
        bing.pricePrefixView.setTextColor(resolvedId)
        bing.priceView.setTextColor(resolvedId)
        bing.priceSuffixView.setTextColor(resolvedId)
    }
}
