/*
 * Form row with a title, an optional detail text, an input value, an arrow and a bottom line,
 * built by inflating view_input into itself and reading four XML attributes. Construction binds
 * the views before applying the attributes, because every setter goes through the lateinit
 * binding. Callers then fill and read the value through setInput and getInput, or reach the view
 * itself through inputView.
 */
package com.talroro.jizhang.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import com.talroro.jizhang.R
import com.talroro.jizhang.databinding.ViewInputBinding
import com.talroro.jizhang.util.MisUtil

class InputView : ConstraintLayout {

    private lateinit var bing: ViewInputBinding

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
        initAttrs(context, attrs)
    }

    private fun initView(context: Context) {
        val view = LayoutInflater.from(context).inflate(R.layout.view_input, this, true)
        bing = ViewInputBinding.bind(view)
    }

    private fun initAttrs(context: Context, attrs: AttributeSet?) {
        // The three flags default to true when unset, so the arrow, the bottom line and the
        // background foreground stay unless XML turns them off; a blank title keeps the layout's
        // own.
        context.obtainStyledAttributes(attrs, R.styleable.InputView).apply {
            getString(R.styleable.InputView_inputTitle)?.apply {
                if (this.isNotBlank()) {
                    setTitle(this)
                }
            }

            setShowBottomLine(getBoolean(R.styleable.InputView_inputShowBottomLine, true))

            setShowArrow(getBoolean(R.styleable.InputView_inputShowArrow, true))

            setBgClickable(getBoolean(R.styleable.InputView_inputBgClickable, true))

            recycle()
        }
    }

    fun getTitle() = bing.titleView.text.toString()

    fun setTitle(title: String) {
        bing.titleView.text = title
    }

    /**
     * Null or blank hides the detail with GONE, so it takes no space; any other text shows it.
     */
    fun setDetail(detail: String?) {
        if (detail.isNullOrBlank()) {
            bing.detailView.visibility = View.GONE
        } else {
            bing.detailView.text = detail
            bing.detailView.visibility = View.VISIBLE
        }
    }

    /**
     * Each call sets the colour again, so text set without a colour goes back to colorBlackText
     * even after an earlier call used another.
     */
    fun setInput(input: String, @ColorInt color: Int = MisUtil.getColor(R.color.colorBlackText)) {
        bing.inputView.text = input
        bing.inputView.setTextColor(color)
    }

    fun getInput() = bing.inputView.text.toString()

    /**
     * INVISIBLE keeps the input's space in the layout, unlike the GONE used for the detail, arrow
     * and bottom line.
     */
    fun setInputHidden(isHidden: Boolean) {
        if (isHidden) {
            bing.inputView.visibility = View.INVISIBLE
        } else {
            bing.inputView.visibility = View.VISIBLE
        }
    }

    fun setShowBottomLine(showBottomLine: Boolean) {
        bing.bottomLine.visibility = if (showBottomLine) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    fun setShowArrow(showArrow: Boolean) {
        bing.arrowView.visibility = if (showArrow) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Only removes the background foreground; passing true leaves it as it is and does not restore
     * one removed earlier.
     */
    fun setBgClickable(bgClickable: Boolean) {
        if (!bgClickable) {
            bing.bgView.foreground = null
        }
    }

    val inputView: View get() {
        return bing.inputView
    }
}
