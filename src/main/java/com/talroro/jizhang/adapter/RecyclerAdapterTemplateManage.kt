/*
 * Accepts every drag move through the base adapter and posts a TemplateOrderUIUpdateEvent when the
 * drag finishes.
 */
package com.talroro.jizhang.adapter

import com.talroro.jizhang.event.TemplateOrderUIUpdateEvent
import com.talroro.jizhang.util.MisUtil

import org.greenrobot.eventbus.EventBus

class RecyclerAdapterTemplateManage : RecyclerAdapterDefault() {

    override fun onReallyMoved(fromPosition: Int, toPosition: Int) {
        MisUtil.log(tagString, "onReallyMoved: $fromPosition -> $toPosition")
        // The event carries no positions, so receivers must read the new order themselves.
        EventBus.getDefault().post(TemplateOrderUIUpdateEvent())
    }

    companion object{
        @Deprecated("for debug")
        private const val tagString = "RecyclerAdapterTemplateManage"
    }
}
