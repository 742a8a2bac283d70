/*
 * Builds a labelled row by inflating a fixed layout into itself and then applying the title,
 * bottom-line and background attributes from XML over it. The title is backed directly by the
 * inflated title text. Callers set the input text and its colour through setInput, and inputView
 * exposes the input widget itself, for example to attach a click listener.
 */
package com.talroro.jizhang.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.talroro.jizhang.R
import com.talroro.jizhang.databinding.ViewMultiLineBinding
import com.talroro.jizhang.util.MisUtil

// self-define ViewGroup
class MultiLineView : ConstraintLayout {

    private lateinit var bing: ViewMultiLineBinding

    /**
     * Reads and writes the title text view directly, so there is no separate stored copy to keep
     * in sync.
     */
    var title: String
        get() {
            return bing.titleView.text.toString()
        }
        set(title) {
            bing.titleView.text = title
        }

    val inputView: View
        get() {
            return bing.inputView
        }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Inflation must run before the attributes are read, because applying them writes through
        // the binding.
        initView(context)
        initAttrs(context, attrs)
    }

    private fun initView(context: Context) {
        val view = LayoutInflater.from(context).inflate(R.layout.view_multi_line, this, true)
        bing = ViewMultiLineBinding.bind(view)
    }

    private fun initAttrs(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MultiLineView)

        // title (styleable index 2)
        typedArray.getString(2)?.let {
            // A missing or blank attribute leaves the layout's own title text in place.
            if (it.isNotBlank()) title = it
        }
        // 底线 (styleable index 1)
        setShowBottomLine(typedArray.getBoolean(1, true))
        // background (styleable index 0)
        setBgClickable(typedArray.getBoolean(0, true))

        typedArray.recycle()
    }

    // 默认文本黑色
    fun setInput(input: String, color: Int = MisUtil.getColor(R.color.colorBlackText)) {
        bing.inputView.text = input
        bing.inputView.setTextColor(color)
    }

    // 底线
    fun setShowBottomLine(showBottomLine: Boolean) {
        bing.bottomLine.visibility = if (showBottomLine) View.VISIBLE else View.GONE
    }

    // 外框背景是否可点击
    fun setBgClickable(bgClickable: Boolean) {
        // Only clears the foreground; passing true does not put one back.
        if (!bgClickable) {
            bing.bgView.foreground = null
        }
    }
}
