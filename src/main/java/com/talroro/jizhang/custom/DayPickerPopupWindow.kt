/*
 * Shows a popup that slides a panel of 31 day buttons up from below and reports the tapped day as
 * an integer. The constructor inflates the layout, applies the caller's size and wires every
 * button. Each click runs through onDayClick, which dismisses the window and then hands the number
 * parsed from the button's label to onDaySelectConsumer. animateIn and animateOut override
 * AnimatePopupWindow and move bgView by its own height; the out animation calls the inherited
 * onAnimationEnd once the slide finishes.
 */
package com.talroro.jizhang.custom

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View

import com.talroro.jizhang.R
import com.talroro.jizhang.databinding.WindowDayPickerBinding
import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.util.MisUtil

class DayPickerPopupWindow constructor(context: Context, width: Int, height: Int) : AnimatePopupWindow() {
    companion object {
        /**
         * Class name used as the log tag for the per-button click messages.
         */
        val tagString = DayPickerPopupWindow::class.java.name
    }
    /**
     * Binding to the inflated window_day_picker layout; it gives access to bgView, closeView and
     * the day1 to day31 buttons.
     */
    private val bing: WindowDayPickerBinding
    /**
     * Receives the integer parsed from the tapped button's text; when null, a tap only dismisses
     * the window.
     */
    public var onDaySelectConsumer: Consumer<Int>? = null

    init {
        val view = View.inflate(context, R.layout.window_day_picker, null)
        // The binding is created from the same view that becomes the content, and bindActions runs
        // last because it reads bing.
        this.contentView = view
        bing = WindowDayPickerBinding.bind(view)
        this.width = width
        this.height = height
        this.isFocusable = true
        // ColorDrawable(0) is a fully transparent background, so only the laid-out panel is
        // visible.
        this.setBackgroundDrawable(ColorDrawable(0))
        bindActions()
    }

    override fun animateIn() {
        // The slide starts one full panel height below the resting position: a 600 px tall bgView
        // starts at translationY 600 and moves to 0. If the view has not been laid out yet, its
        // height is 0 and it simply appears.
        val height = bing.bgView.height
        bing.bgView.translationY = height.toFloat()
        bing.bgView.visibility = View.VISIBLE
        // The view's animator is shared, so the listener is cleared here; otherwise a listener
        // left by animateOut would fire at the end of this slide.
        bing.bgView.animate().translationY(0f)
            .setDuration(MisUtil.getInteger(R.integer.popup_window_duration).toLong())
            .setListener(null)
            .start()
    }

    override fun animateOut() {
        val height = bing.bgView.height
        // Slides the panel down by its height, the reverse of animateIn, and calls the inherited
        // onAnimationEnd only after the slide completes.
        bing.bgView.animate().translationY(height.toFloat()).setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                onAnimationEnd()
                // Removes this listener so later animations on bgView do not run onAnimationEnd
                // again.
                bing.bgView.animate().setListener(null)
            }
        }).setDuration(MisUtil.getInteger(R.integer.popup_window_duration).toLong()).start()
    }

    private fun bindActions() {
        bing.closeView.setOnClickListener { dismiss() }

        // Each button logs its own name and passes its displayed text, not its position, so the
        // label must be a plain integer such as "15" for the parse in onDayClick to succeed.
        bing.day1.setOnClickListener{
            MisUtil.log(tagString, "day1")
            onDayClick(bing.day1.text.toString())
        }

        bing.day2.setOnClickListener{
            MisUtil.log(tagString, "day2")
            onDayClick(bing.day2.text.toString())
        }
        bing.day3.setOnClickListener{
            MisUtil.log(tagString, "day3")
            onDayClick(bing.day3.text.toString())
        }
        bing.day4.setOnClickListener{
            MisUtil.log(tagString, "day4")
            onDayClick(bing.day4.text.toString())
        }
        bing.day5.setOnClickListener{
            MisUtil.log(tagString, "day5")
            onDayClick(bing.day5.text.toString())
        }
        bing.day6.setOnClickListener{
            MisUtil.log(tagString, "day6")
            onDayClick(bing.day6.text.toString())
        }
        bing.day7.setOnClickListener{
            MisUtil.log(tagString, "day7")
            onDayClick(bing.day7.text.toString())
        }
        bing.day8.setOnClickListener{
            MisUtil.log(tagString, "day8")
            onDayClick(bing.day8.text.toString())
        }
        bing.day9.setOnClickListener{
            MisUtil.log(tagString, "day9")
            onDayClick(bing.day9.text.toString())
        }
        bing.day10.setOnClickListener{
            MisUtil.log(tagString, "day10")
            onDayClick(bing.day10.text.toString())
        }
        bing.day11.setOnClickListener{
            MisUtil.log(tagString, "day11")
            onDayClick(bing.day11.text.toString())
        }
        bing.day12.setOnClickListener{
            MisUtil.log(tagString, "day12")
            onDayClick(bing.day12.text.toString())
        }
        bing.day13.setOnClickListener{
            MisUtil.log(tagString, "day13")
            onDayClick(bing.day13.text.toString())
        }
        bing.day14.setOnClickListener{
            MisUtil.log(tagString, "day14")
            onDayClick(bing.day14.text.toString())
        }
        bing.day15.setOnClickListener{
            MisUtil.log(tagString, "day15")
            onDayClick(bing.day15.text.toString())
        }
        bing.day16.setOnClickListener{
            MisUtil.log(tagString, "day16")
            onDayClick(bing.day16.text.toString())
        }
        bing.day17.setOnClickListener{
            MisUtil.log(tagString, "day17")
            onDayClick(bing.day17.text.toString())
        }
        bing.day18.setOnClickListener{
            MisUtil.log(tagString, "day18")
            onDayClick(bing.day18.text.toString())
        }
        bing.day19.setOnClickListener{
            MisUtil.log(tagString, "day19")
            onDayClick(bing.day19.text.toString())
        }
        bing.day20.setOnClickListener{
            MisUtil.log(tagString, "day20")
            onDayClick(bing.day20.text.toString())
        }
        bing.day21.setOnClickListener{
            MisUtil.log(tagString, "day21")
            onDayClick(bing.day21.text.toString())
        }
        bing.day22.setOnClickListener{
            MisUtil.log(tagString, "day22")
            onDayClick(bing.day22.text.toString())
        }
        bing.day23.setOnClickListener{
            MisUtil.log(tagString, "day23")
            onDayClick(bing.day23.text.toString())
        }
        bing.day24.setOnClickListener{
            MisUtil.log(tagString, "day24")
            onDayClick(bing.day24.text.toString())
        }
        bing.day25.setOnClickListener{
            MisUtil.log(tagString, "day25")
            onDayClick(bing.day25.text.toString())
        }
        bing.day26.setOnClickListener{
            MisUtil.log(tagString, "day26")
            onDayClick(bing.day26.text.toString())
        }
        bing.day27.setOnClickListener{
            MisUtil.log(tagString, "day27")
            onDayClick(bing.day27.text.toString())
        }
        bing.day28.setOnClickListener{
            MisUtil.log(tagString, "day28")
            onDayClick(bing.day28.text.toString())
        }
        bing.day29.setOnClickListener{
            MisUtil.log(tagString, "day29")
            onDayClick(bing.day29.text.toString())
        }
        bing.day30.setOnClickListener{
            MisUtil.log(tagString, "day30")
            onDayClick(bing.day30.text.toString())
        }
        bing.day31.setOnClickListener{
            MisUtil.log(tagString, "day31")
            onDayClick(bing.day31.text.toString())
        }
    }

    private fun onDayClick(day: String){
        this.dismiss()
        // toInt throws NumberFormatException on a non-numeric label, but dismiss has already run
        // by then, so the window closes even if the parse fails.
        onDaySelectConsumer?.accept(day.toInt())
    }
}
