/*
 * Reorders one category list, identified by type, while keeping tip-text rows fixed in place. A
 * finished drag posts a CategoryOrderUIUpdateEvent carrying that type.
 */
package com.talroro.jizhang.adapter

import com.talroro.jizhang.event.CategoryOrderUIUpdateEvent
import com.talroro.jizhang.model.TipTextRowModel
import com.talroro.jizhang.util.MisUtil

import org.greenrobot.eventbus.EventBus

class RecyclerAdapterCategoryManage(val type: Int) : RecyclerAdapterDefault() {
    /**
     * A move that starts or lands on a tip row is dropped before it reaches the base adapter.
     */
    override fun onMove(fromPosition: Int, toPosition: Int) {
        if (list[fromPosition] is TipTextRowModel) {
            return
        }
        if (list[toPosition] is TipTextRowModel) {
            return
        }
        super.onMove(fromPosition, toPosition)
    }

    override fun onReallyMoved(fromPosition: Int, toPosition: Int) {
        MisUtil.log(tagString, "onReallyMoved: $fromPosition -> $toPosition")
        // The event is posted on every finished drag, even when each attempted move was rejected.
        EventBus.getDefault().post(CategoryOrderUIUpdateEvent(type))
    }

    companion object {
        @Deprecated("This class is for debugging")
        private const val tagString: String = "RecyclerAdapterCategoryManage"
    }
}
