/*
 * Icon-and-title row that inflates its layout into this ConstraintLayout and applies the text,
 * textColor and icon XML attributes. Construction runs initView before initAttrs because the
 * setters go through the binding, which is lateinit. The public setters and the title getter let
 * code change or read the same views later.
 */
package com.talroro.jizhang.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.talroro.jizhang.R
import com.talroro.jizhang.databinding.ViewImageTextHorizontalBinding
import com.talroro.jizhang.util.MisUtil

class ImageTextHorizontalView : ConstraintLayout {

    private lateinit var bing: ViewImageTextHorizontalBinding

    /**
     * Delegates with null attributes, so every attribute takes its default.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
        initAttrs(context, attrs)
    }

    private fun initView(context: Context) {
        val view = LayoutInflater.from(context).inflate(R.layout.view_image_text_horizontal, this, true)
        bing = ViewImageTextHorizontalBinding.bind(view)
    }

    private fun initAttrs(context: Context, attrs: AttributeSet?) {
        // An absent or blank text keeps the layout's own title; a missing colour falls back to
        // colorBlackText; icon id 0 means none was given and keeps the layout's image. recycle
        // releases the typed array once all values are read.
        context.obtainStyledAttributes(attrs, R.styleable.ImageTextHorizontalView).apply {

            getString(R.styleable.ImageTextHorizontalView_text)?.apply {
                if (this.isNotBlank()) {
                    setTitle(this)
                }
            }

            setTitleResolvedColor(getColor(R.styleable.ImageTextHorizontalView_textColor, MisUtil.getColor(R.color.colorBlackText)))

            getResourceId(R.styleable.ImageTextHorizontalView_icon, 0).apply {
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

    val title get() = bing.titleView.text.toString()

    fun setTitleResolvedColor(@ColorInt resolvedId: Int) {
        bing.titleView.setTextColor(resolvedId)
    }

    fun setIcon(@DrawableRes id: Int) {
        bing.iconView.setImageDrawable(MisUtil.getDrawable(id))
    }

}
