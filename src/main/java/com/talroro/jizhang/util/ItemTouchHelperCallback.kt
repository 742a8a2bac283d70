/*
 * Turns RecyclerView drag gestures into calls on an ItemTouchHelperAdapter: one onMove for each
 * row passed, then a single onReallyMoved for the whole drag. onSelectedChanged stores the start
 * position when a drag begins, onMove keeps the latest target, and clearView reports both and
 * resets them to -1. A drop without movement therefore reports the same position twice.
 */
package com.talroro.jizhang.util

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Long-press drag up and down, off until setDragEnable(true). Swiping is not enabled.
 */
class ItemTouchHelperCallback(private val adapter: ItemTouchHelperAdapter) : ItemTouchHelper.Callback() {

    private var dragEnable = false

    // 本次拖拽的起止位置，未拖拽时为 -1
    private var dragFromPosition = -1
    private var dragToPosition = -1

    fun setDragEnable(enable: Boolean) {
        dragEnable = enable
    }

    override fun isLongPressDragEnabled(): Boolean = dragEnable

    override fun isItemViewSwipeEnabled(): Boolean = false

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // With dragging off, no direction is allowed, so a drag cannot start even if it is
        // triggered by other means.
        val dragFlags = if (dragEnable) ItemTouchHelper.UP or ItemTouchHelper.DOWN else 0
        return makeMovementFlags(dragFlags, 0)
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val fromPosition = viewHolder.bindingAdapterPosition
        val toPosition = target.bindingAdapterPosition
        adapter.onMove(fromPosition, toPosition)
        dragToPosition = toPosition
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        adapter.onSwipe(viewHolder.bindingAdapterPosition)
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
            dragFromPosition = viewHolder.bindingAdapterPosition
            dragToPosition = dragFromPosition
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // 拖拽结束
        if (dragFromPosition != -1) {
            // For example, a drag from row 2 whose last target was row 4 reports onReallyMoved(2,
            // 4), however many onMove steps came in between.
            adapter.onReallyMoved(dragFromPosition, dragToPosition)
            dragFromPosition = -1
            dragToPosition = -1
        }
    }
}
