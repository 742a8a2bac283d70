package com.talroro.jizhang.util

interface ItemTouchHelperAdapter {
    /**
     * Called for every step of a drag, while the row passes another row.
     */
    fun onMove(fromPosition: Int, toPosition: Int)

    /**
     * Called once when a drag ends, with the position it started from and the last one it reached.
     */
    fun onReallyMoved(fromPosition: Int, toPosition: Int)

    fun onSwipe(position: Int)
}
