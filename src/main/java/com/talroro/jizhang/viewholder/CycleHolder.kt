/*
 * Binds a CycleModel into a recurring-task row and wires its buttons to editing, listing the
 * cycle's bills, pausing or resuming, and deleting. bind must run before any click, because every
 * handler reads the lateinit item set there. bind also resets the status button and all listeners,
 * so a reused holder drops the previous row's state. Pause toggles and deletes are saved through
 * CycleDal on a background thread. The code then switches back to the main thread to post an
 * EventBus event and update the UI.
 */
package com.talroro.jizhang.viewholder

import android.util.Log
import android.view.View
import com.talroro.jizhang.R
import com.talroro.jizhang.dal.CycleDal
import com.talroro.jizhang.dal.OperationLogDal
import com.talroro.jizhang.databinding.RowCycleBinding
import com.talroro.jizhang.event.CycleDeleteEvent
import com.talroro.jizhang.event.CycleUpdateEvent
import com.talroro.jizhang.interfaces.Consumer
import com.talroro.jizhang.model.CycleModel
import com.talroro.jizhang.util.ActivityUtil
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.viewholder.base.BaseViewHolder
import org.greenrobot.eventbus.EventBus
import java.util.Date

class CycleHolder(view: View, val consumer: Consumer<Any>?)
    : BaseViewHolder(view) {
    private val bing = RowCycleBinding.bind(view)
    lateinit var item: CycleModel

    fun bind(item: CycleModel) {
        this.item = item
        bing.metaBillView.bind(item.billModel)
        bing.futureMessageView.text = item.futureMessage
        bing.execMessageView.text = item.execMessage

        // An ended cycle has no status button, so it cannot be paused or resumed from the row, but
        // it can still be edited, viewed or deleted.
        if (item.originalCycle.isEnded) {
            bing.cycleStatusButton.visibility = View.GONE
        } else {
            bing.cycleStatusButton.visibility = View.VISIBLE
        }

        setupCycleStatusButton()
        bindActions()
    }

    /**
     * Picks the icon and title from item.pause: a paused cycle shows the play icon, a running one
     * the pause icon. It runs from bind and again after a toggle has been saved.
     */
    internal fun setupCycleStatusButton() {
        if (item.pause) {
            bing.cycleStatusButton.setIcon(R.drawable.icon_play)
            bing.cycleStatusButton.setTitle(MisUtil.getString(R.string.cycle_paused))
        } else {
            bing.cycleStatusButton.setIcon(R.drawable.icon_pause)
            bing.cycleStatusButton.setTitle(MisUtil.getString(R.string.cycle_running))
        }
    }

    private fun bindActions() {
        bing.topLayout.setOnClickListener {
            Log.d(tagString, "bgView click")
            ActivityUtil.startEditCycleActivity(itemView.context, item.originalCycle)
        }
        bing.cycleBillsButton.setOnClickListener {
            Log.d(tagString, "cycleBillsButton click")
            ActivityUtil.startCycleBillsActivity(itemView.context, item.originalCycle.id)
        }
        bing.cycleStatusButton.setOnClickListener {
            Log.d(tagString, "cycleStatusButton click")
            onStatusButtonClick()
        }
        bing.cycleDeleteButton.setOnClickListener {
            onDeleteButtonClick()
        }
    }

    /**
     * Nothing is deleted unless the user confirms. The dialog text says the bills the cycle
     * already recorded are kept. The delete and the upload of pending operation logs run in order
     * on the same background thread. The event and the success toast follow on the main thread.
     */
    private fun onDeleteButtonClick() {
        MisUtil.showMessageConfirmAlert(
            "确定要删除该周期任务么？",
            "周期任务已经记录的账单会被保留，不会被同时删除。"
        ) {
            MisUtil.runOnBackground {
                CycleDal.delete(item.originalCycle)
                OperationLogDal.uploadPendingLogs()
                MisUtil.runOnMain {
                    EventBus.getDefault().post(CycleDeleteEvent())
                    MisUtil.showToastSuccess("周期任务删除成功")
                }
            }
        }
    }

    /**
     * The flipped flag goes into both the row model and originalCycle before the background save.
     * That way the button redraw after the update shows the value CycleDal was given.
     */
    private fun onStatusButtonClick() {
        val pause = !item.pause
        item.pause = pause
        item.originalCycle.pause = pause
        MisUtil.runOnBackground {
            // Only a resume changes lastAddTime. It is set to the start time DateTimeUtil gives
            // for the day before now, so resuming on any day stores the previous day's start.
            if (!pause) {
                val date = Date()
                val previousDate = DateTimeUtil.getPreviousDate(date)
                val dateStartTime = DateTimeUtil.getDateStartTime(previousDate)
                item.originalCycle.lastAddTime = dateStartTime
            }
            CycleDal.update(item.originalCycle)
            MisUtil.runOnMain {
                EventBus.getDefault().post(CycleUpdateEvent())
                setupCycleStatusButton()
            }
        }
    }

    companion object {
        @Deprecated("Deprecated in Java")
        private val tagString = "CycleHolder"
    }
}
