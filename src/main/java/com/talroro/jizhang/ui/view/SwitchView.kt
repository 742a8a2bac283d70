/*
 * Wraps a switch with a title, an optional detail line and a bottom line, and forwards
 * checked-state changes to consumer. The constructor inflates the layout, applies the XML
 * attributes and only then attaches the change listener, so setting the initial checked value
 * never reaches consumer. The checked property reads and writes the switch itself.
 */
package com.talroro.jizhang.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.talroro.jizhang.R
import com.talroro.jizhang.databinding.ViewSwitchBinding

// self-define ViewGroup
class SwitchView : ConstraintLayout {

    private lateinit var bing: ViewSwitchBinding

    var checked: Boolean
        get() {
            return bing.switchView.isChecked
        }
        set(value) {
            bing.switchView.isChecked = value
        }

    /**
     * Called with the new state only for changes the user makes by pressing; null means changes
     * are ignored.
     */
    var consumer: ((Boolean) -> Unit)? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
        initAttrs(context, attrs)
        bindActions()
    }

    private fun initView(context: Context) {
        val view = LayoutInflater.from(context).inflate(R.layout.view_switch, this, true)
        bing = ViewSwitchBinding.bind(view)
    }

    private fun initAttrs(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SwitchView)

        // title (styleable index 2)
        typedArray.getString(2)?.let {
            if (it.isNotBlank()) setTitle(it)
        }

        // detail (styleable index 1)
        setDetail(typedArray.getString(1))

        // checked (styleable index 0)
        checked = typedArray.getBoolean(0, true)

        typedArray.recycle()
    }

    fun setTitle(title: String) {
        bing.titleView.text = title
    }

    fun setDetail(detail: String?) {
        // A null or blank detail hides the line with GONE, so it takes no space; otherwise the
        // text is set and shown.
        if (detail.isNullOrBlank()) {
            bing.detailView.visibility = View.GONE
        } else {
            bing.detailView.text = detail
            bing.detailView.visibility = View.VISIBLE
        }
    }

    private fun bindActions() {
        // only report changes made by the user, not programmatic ones
        bing.switchView.setOnCheckedChangeListener { buttonView, isChecked ->
            if(buttonView.isPressed) {
                consumer?.invoke(isChecked)
            }
        }
    }

    // 底线
    fun setShowBottomLine(showBottomLine: Boolean) {
        bing.bottomLine.visibility = if (showBottomLine) View.VISIBLE else View.GONE
    }
}
