/*
 * Builds a popup panel with a title, a close control and a vertical list whose rows come from a
 * RecyclerAdapterDefault. The consumer constructor inflates the layout, wraps the given consumer
 * in a new adapter, attaches that adapter to the list and sets a no-op click handler on the
 * background. After that, setAdapterList replaces the rows shown.
 */
package com.talroro.jizhang.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.talroro.jizhang.R
import com.talroro.jizhang.adapter.RecyclerAdapterDefault
import com.talroro.jizhang.databinding.ViewPopupMenuBinding
import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.base.BaseModel

// self-define ViewGroup
class PopupMenuView : ConstraintLayout {

    companion object {
        val tagString: String = PopupMenuView::class.java.name
    }

    private lateinit var bing: ViewPopupMenuBinding

    private lateinit var adapter: RecyclerAdapterDefault

    /**
     * The cast picks the AttributeSet overload; a bare null would match both two-argument
     * constructors.
     */
    constructor(context: Context) : this(context, null as AttributeSet?)

    constructor(context: Context, consumer: Consumer<Any>) : this(context, null as AttributeSet?) {
        // The adapter exists only when this constructor is used, so calling setAdapterList on a
        // view made any other way fails on the uninitialized property.
        adapter = RecyclerAdapterDefault(consumer)
        setupUI()
        bindActions()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    private fun initView(context: Context) {
        // Inflating through the app theme lets the layout resolve its theme attributes whatever
        // theme the given context carries.
        val c = ContextThemeWrapper(context, R.style.AppTheme)
        val view = LayoutInflater.from(c).inflate(R.layout.view_popup_menu, this, true)
        bing = ViewPopupMenuBinding.bind(view)
    }

    private fun setupUI() {
        bing.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        bing.recyclerView.adapter = adapter
    }

    private fun bindActions() {
        // swallow clicks on the background
        bing.bgView.setOnClickListener { }
    }

    fun setTitle(title: String) {
        bing.windowTitleView.text = title
    }

    fun setOnCloseListener(listener: View.OnClickListener) {
        bing.closeView.setOnClickListener(listener)
    }

    fun setAdapterList(list: List<BaseModel>) {
        adapter.list = list
    }
}
