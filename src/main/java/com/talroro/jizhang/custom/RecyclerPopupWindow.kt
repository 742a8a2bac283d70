/*
 * Shows a popup holding a titled vertical list backed by RecyclerAdapterDefault, sliding its panel
 * up from below. The constructor passes the optional consumer straight into the adapter, then
 * builds the view, sets the size and attaches the list. Callers fill the list through the public
 * adapter and may afterwards set a title, a background or an extra text button.
 */
package com.talroro.jizhang.custom

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talroro.jizhang.R
import com.talroro.jizhang.adapter.RecyclerAdapterDefault
import com.talroro.jizhang.databinding.WindowRecyclerBinding
import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.util.MisUtil

/**
 * By default, height is 60 percent of the screen height, so a 2000 px screen gives 1200 px.
 */
class RecyclerPopupWindow constructor(context: Context, width: Int, height: Int = (MisUtil.screenHeightInPixel() * 0.6).toInt(), consumer: Consumer<Any>? = null) : AnimatePopupWindow() {
    companion object {
        val tagString = RecyclerPopupWindow::class.java.name
    }
    val adapter: RecyclerAdapterDefault
    /**
     * Kept for setupUI, which needs it to build the layout manager.
     */
    var context: Context
    private val bing: WindowRecyclerBinding

    init {
        adapter = RecyclerAdapterDefault(consumer)

        val view = View.inflate(context, R.layout.window_recycler, null)
        this.contentView = view
        bing = WindowRecyclerBinding.bind(view)

        this.context = context
        this.width = width
        this.height = height
        this.isFocusable = true
        this.setBackgroundDrawable(ColorDrawable(0))
        setupUI()
        bindActions()
    }

    override fun animateIn() {
        val height = bing.bgView.height
        bing.bgView.translationY = height.toFloat()
        bing.bgView.visibility = View.VISIBLE
        // Starts one panel height below rest and slides to 0; clearing the listener keeps a
        // leftover animateOut listener from firing here.
        bing.bgView.animate()
            .translationY(0f)
            .setDuration(MisUtil.getInteger(R.integer.popup_window_duration).toLong())
            .setListener(null)
            .start()
    }

    override fun animateOut() {
        val height = bing.bgView.height
        bing.bgView.animate().translationY(height.toFloat()).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                onAnimationEnd()
                // Detaches the listener so the shared animator does not call onAnimationEnd again.
                bing.bgView.animate().setListener(null)
            }
        }).setDuration(MisUtil.getInteger(R.integer.popup_window_duration).toLong()).start()
    }

    private fun setupUI() {
        bing.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        bing.recyclerView.adapter = adapter
    }

    private fun bindActions() {
        bing.closeView.setOnClickListener { dismiss() }
    }

    fun setTitle(title: String) {
        bing.windowTitleView.text = title
    }

    fun setBgColor(id: Int) {
        // id is handed to MisUtil.getDrawable, and the result replaces bgView's whole background.
        bing.bgView.background = MisUtil.getDrawable(id)
    }

    fun showTextButton(title: String, action: ()-> Unit) {
        bing.textButtonView.visibility = View.VISIBLE
        bing.textButtonView.text = title
        // Each call replaces the previous click listener, so only the latest action runs; the
        // button stays visible once shown.
        bing.textButtonView.setOnClickListener {
            action()
        }
    }

}
