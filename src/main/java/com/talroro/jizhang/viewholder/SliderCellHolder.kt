/*
 * Shows a settings row with a percentage slider and saves the chosen whole number as the budget
 * warning value. bind fills in the title, the optional detail and the current percent. It picks a
 * rounded background and divider from the row's place in its group, seeds the slider and its
 * label, then resets the listeners. While the user drags, the change listener updates only the
 * percent text. On release, the touch listener truncates the value and writes it to both the item
 * and the shared setting model. It then saves, resyncs settings and uploads logs on a background
 * thread, and finally posts a sync event on the main thread.
 */
package com.talroro.jizhang.viewholder

import android.view.View
import com.google.android.material.slider.Slider
import com.talroro.jizhang.R
import com.talroro.jizhang.dal.OperationLogDal
import com.talroro.jizhang.dal.SettingDal
import com.talroro.jizhang.databinding.RowSliderCellBinding
import com.talroro.jizhang.event.SyncSettingFromDbSuccessEvent
import com.talroro.jizhang.extension.setMargins
import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.SliderCellModel
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.util.StrUtil
import com.talroro.jizhang.viewholder.base.BaseViewHolder
import org.greenrobot.eventbus.EventBus

class SliderCellHolder(
    view: View,
    val consumer: Consumer<Any>
) : BaseViewHolder(view) {
    companion object {
        private val tagString = SliderCellHolder::class.java.name
    }

    private val bing = RowSliderCellBinding.bind(view)
    /**
     * Set by bind and overwritten by the touch listener when the user lets go, so a rebind shows
     * the saved value.
     */
    private lateinit var item: SliderCellModel

    fun bind(item: SliderCellModel) {
        this.item = item

        bing.titleView.text = item.title
        // GONE instead of INVISIBLE, so an empty detail takes up no space in the row.
        if (item.detail.isBlank()) {
            bing.detailView.visibility = View.GONE
        } else {
            bing.detailView.text = item.detail
            bing.detailView.visibility = View.VISIBLE
        }

        bing.valueView.text = "${StrUtil.doubleOrIntFormat(item.value.toDouble())}%"
        bing.valueView.setTextColor(MisUtil.getColor(R.color.colorBlackText))

        // Single row: fully rounded. First row: top rounded. Last row: bottom rounded. Middle
        // rows: plain white. The last row hides its bottom line so no divider shows under the
        // group.
        if (item.isFirst && item.isLast) {
            bing.bgView.background = MisUtil.getDrawable(R.drawable.shape_round_white)
            bing.bottomLine.visibility = View.INVISIBLE
        } else if (item.isFirst) {
            bing.bgView.background = MisUtil.getDrawable(R.drawable.shape_round_white_top)
            bing.bottomLine.visibility = View.VISIBLE
        } else if (item.isLast) {
            bing.bgView.background = MisUtil.getDrawable(R.drawable.shape_round_white_bottom)
            bing.bottomLine.visibility = View.INVISIBLE
        } else {
            bing.bgView.background = MisUtil.getDrawable(R.color.colorWhite)
            bing.bottomLine.visibility = View.VISIBLE
        }
        // Only the first row passes margin_v_default as the first setMargins argument; the other
        // rows pass 0 there, and the remaining arguments are the same for all rows.
        if (item.isFirst) {
            bing.bgView.setMargins(
                MisUtil.getDimension(R.dimen.margin_v_default).toInt(),
                MisUtil.getDimension(R.dimen.margin_h_default).toInt(),
                0,
                MisUtil.getDimension(R.dimen.margin_h_default).toInt()
            )
        } else {
            bing.bgView.setMargins(
                0,
                MisUtil.getDimension(R.dimen.margin_h_default).toInt(),
                0,
                MisUtil.getDimension(R.dimen.margin_h_default).toInt()
            )
        }

        // A Material Slider throws if the value is outside valueFrom..valueTo or off its step
        // size, so item.value must fit the slider configured in the layout.
        bing.slider.value = item.value

        // The popup label truncates before formatting, for example 80.6 becomes 80 and shows
        // "80%".
        bing.slider.setLabelFormatter { value: Float ->
            "${StrUtil.doubleOrIntFormat(value.toInt().toDouble())}%"
        }

        bindActions()
    }

    private fun bindActions() {
        // Both listener lists are cleared first. Otherwise a recycled holder would stack listeners
        // and save once for each earlier bind.
        bing.slider.clearOnSliderTouchListeners()
        bing.slider.clearOnChangeListeners()
        bing.slider.addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
            override fun onStartTrackingTouch(slider: Slider) {
                MisUtil.log(tagString, "slider: onStartTrackingTouch ${slider}.value")
            }

            override fun onStopTrackingTouch(slider: Slider) {
                MisUtil.log(tagString, "slider: onStopTrackingTouch ${slider.value}")
                // Truncates toward zero, so a release at 79.9 saves 79.
                val budgetWarnValue = slider.value.toInt().toFloat()
                item.value = budgetWarnValue
                // The shared setting object is changed on the main thread before the background
                // save writes it out.
                val settingModel = SettingDal.requireSettingModel
                settingModel.budgetWarnValue = budgetWarnValue
                MisUtil.runOnBackground {
                    SettingDal.updateSettingModel(settingModel)
                    SettingDal.syncSettingFromDb()
                    OperationLogDal.uploadPendingLogs()
                    MisUtil.runOnMain {
                        EventBus.getDefault().post(SyncSettingFromDbSuccessEvent())
                    }
                }
            }
        })
        // This listener only refreshes the text while the value changes; nothing is saved until
        // onStopTrackingTouch.
        bing.slider.addOnChangeListener { slider: Slider, value: Float, fromUser: Boolean ->
            MisUtil.log(tagString, "slider: $value, $fromUser")
            val budgetWarnValue = value.toInt().toFloat()
            bing.valueView.text = "${StrUtil.doubleOrIntFormat(budgetWarnValue.toDouble())}%"
        }
    }


}
