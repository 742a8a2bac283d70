/*
 * Limits drag reordering in the asset list to rows of the same asset kind. When a drag ends, it
 * posts one AssetOrderUIUpdateEvent for the kind that moved. onMove records that kind in
 * assetUpdatedType, and onReallyMoved sends it and clears it.
 */
package com.talroro.jizhang.adapter

import com.talroro.jizhang.event.AssetOrderUIUpdateEvent
import com.talroro.jizhang.model.AssetCreditModel
import com.talroro.jizhang.model.AssetDefaultModel
import com.talroro.jizhang.model.base.BaseModel
import com.talroro.jizhang.util.MisUtil

import org.greenrobot.eventbus.EventBus

class RecyclerAdapterAssetManage : RecyclerAdapterDefault() {
    override fun onMove(fromPosition: Int, toPosition: Int) {
        val fromModel = list[fromPosition] as BaseModel
        val toModel = list[toPosition] as BaseModel
        val isACredit = fromModel is AssetCreditModel
        val isADefault = fromModel is AssetDefaultModel
        val isBCredit = toModel is AssetCreditModel
        val isBDefault = toModel is AssetDefaultModel
        // The classes must match exactly, so two different model classes never swap, even if one
        // extends the other.
        val isAandBOnTheSameClass = fromModel::class == toModel::class
        if (isACredit || isADefault) {
            if (isBCredit || isBDefault) {
                if (isAandBOnTheSameClass) {
                    if (isACredit) {
                        super.onMove(fromPosition, toPosition)
                        // Credit rows carry no type field, so the fixed value 2 is recorded for
                        // them.
                        assetUpdatedType = 2
                    } else {
                        fromModel as AssetDefaultModel
                        toModel as AssetDefaultModel
                        // Default assets move only within their own type. For example, dragging a
                        // type 1 row onto a type 3 row is ignored, and nothing is recorded.
                        if (fromModel.type == toModel.type) {
                            super.onMove(fromPosition, toPosition)
                            assetUpdatedType = fromModel.type
                        }
                    }
                }
            }
        }
    }

    override fun onReallyMoved(fromPosition: Int, toPosition: Int) {
        MisUtil.log(tagString, "onReallyMoved: $fromPosition -> $toPosition")
        // A null value means no accepted move since the last post, so nothing is sent.
        assetUpdatedType?.let {
            EventBus.getDefault().post(AssetOrderUIUpdateEvent(it))
            assetUpdatedType = null
        }
    }

    private var assetUpdatedType: Int? = null

    companion object {
        @Deprecated("This class is for debugging")
        private const val tagString: String = "RecyclerAdapterAssetManage"
    }
}
