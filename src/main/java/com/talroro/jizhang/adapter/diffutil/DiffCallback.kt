package com.talroro.jizhang.adapter.diffutil

import androidx.recyclerview.widget.DiffUtil
import com.talroro.jizhang.model.base.BaseModel

/**
 * Models are data classes, so equals compares their contents. Rows of different holder types are
 * never the same item.
 */
class DiffCallback(
    private val oldList: List<BaseModel>,
    private val newList: List<BaseModel>,
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        return oldItem.holderType() == newItem.holderType() && oldItem == newItem
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }
}
