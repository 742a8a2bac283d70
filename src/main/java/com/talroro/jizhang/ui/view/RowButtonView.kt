/*
 * Shows a row with an icon and a title. Both can be taken from XML attributes when the view is
 * inflated and changed later through setTitle and setIcon.
 */
package com.talroro.jizhang.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.talroro.jizhang.R
import com.talroro.jizhang.databinding.ViewRowButtonBinding
import com.talroro.jizhang.util.MisUtil

class RowButtonView : ConstraintLayout  {

    private lateinit var bing: ViewRowButtonBinding

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // The binding must exist before the attributes are applied, since both setters write
        // through it.
        initView(context)
        initAttrs(context, attrs)
    }

    private fun initView(context: Context) {
        val view = LayoutInflater.from(context).inflate(R.layout.view_row_button, this, true)
        bing = ViewRowButtonBinding.bind(view)
    }

    private fun initAttrs(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RowButtonView)

        // title (styleable index 1)
        typedArray.getString(1)?.let {
            // A blank or missing title leaves the layout's text unchanged.
            if (it.isNotBlank()) setTitle(it)
        }

        // icon (styleable index 0)
        typedArray.getResourceId(0, 0).let {
            if (it != 0) setIcon(it)
        }

        typedArray.recycle()
    }

    fun setTitle(title: String) {
        bing.titleView.text = title
    }

    fun setIcon(id: Int) {
        bing.iconView.setImageDrawable(MisUtil.getDrawable(id))
    }
}
