/*
 * Inflates its icon-and-title layout into this LinearLayout and applies the vertical_text,
 * vertical_textColor and vertical_icon XML attributes. Construction runs initView before initAttrs
 * because the setters go through the binding, which is lateinit. The public setters change the
 * same views later.
 */
package com.talroro.jizhang.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.talroro.jizhang.R
import com.talroro.jizhang.databinding.ViewImageTextVerticalBinding
import com.talroro.jizhang.util.MisUtil

class ImageTextVerticalView : LinearLayout {

    private lateinit var bing: ViewImageTextVerticalBinding

    /**
     * Delegates with null attributes, so every attribute takes its default.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
        initAttrs(context, attrs)
    }

    private fun initView(context: Context) {
        val view = LayoutInflater.from(context).inflate(R.layout.view_image_text_vertical, this, true)
        bing = ViewImageTextVerticalBinding.bind(view)
    }

    private fun initAttrs(context: Context, attrs: AttributeSet?) {

        // An absent or blank text keeps the layout's own title; a missing colour falls back to
        // colorBlackText; icon id 0 means none was given and keeps the layout's image. recycle
        // releases the typed array once all values are read.
        context.obtainStyledAttributes(attrs, R.styleable.ImageTextVerticalView).apply {


            getString(R.styleable.ImageTextVerticalView_vertical_text)?.apply {
                if (this.isNotBlank()) {
                    setTitle(this)
                }
            }

            setTitleResolvedColor(getColor(R.styleable.ImageTextVerticalView_vertical_textColor, MisUtil.getColor(R.color.colorBlackText)))

            getResourceId(R.styleable.ImageTextVerticalView_vertical_icon, 0).apply {
                if (this != 0) {
                    setIcon(this)
                }
            }

            recycle()
        }
    }

    fun setTitle(title: String) {
        bing.titleView.text = title
    }

    fun setTitleResolvedColor(@ColorInt resolvedId: Int) {
        bing.titleView.setTextColor(resolvedId)
    }

    fun setIcon(@DrawableRes id: Int) {
        bing.iconView.setImageDrawable(MisUtil.getDrawable(id))
    }

}
