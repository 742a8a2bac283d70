/*
 * Renders one group-member row with a head image, a name and the time the member joined. The name
 * is capped by StrUtil.toMaxString at 15. The join time passes from groupFromSt through toMt and
 * getDate into a date-and-time string with a joined label after it. The row's first/last flags
 * choose the background shape and divider, so consecutive rows join into one card.
 */
package com.talroro.jizhang.viewholder

import android.view.View
import com.talroro.jizhang.R
import com.talroro.jizhang.databinding.RowGroupMemberBinding
import com.talroro.jizhang.model.GroupMemberDto
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.util.StrUtil
import com.talroro.jizhang.viewholder.base.BaseViewHolder
import java.util.Date

class GroupMemberHolder(view: View) : BaseViewHolder(view) {
    private val bing = RowGroupMemberBinding.bind(view)

    fun bind(item: GroupMemberDto) {
        MisUtil.loadHeadImg(item.headImg, bing.headImgView)
        bing.nameView.text = StrUtil.toMaxString(item.name, 15)
        val mt = DateTimeUtil.toMt(item.groupFromSt)
        val date: Date = DateTimeUtil.getDate(mt)
        val str = DateTimeUtil.dateStringWithTime(date)
        bing.timeView.text = "$str 入列"
        bing.nameView.requestLayout()
        bing.timeView.requestLayout()

        // A row that is both first and last gets a fully rounded shape and no divider. The first
        // row rounds only its top, and the last rounds its bottom and hides the divider. Middle
        // rows get a plain white background with a visible divider.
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
    }

    companion object {
        @Deprecated("Deprecated in Java")
        private val tagString = GroupMemberHolder::class.java.name
    }
}
