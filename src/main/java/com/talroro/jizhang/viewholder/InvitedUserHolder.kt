/*
 * Fills a row for one invited user: the avatar, the name shortened by StrUtil.toMaxString with
 * limit 15, and the time the code was used followed by "邀请入会". It also shows the reward, converted
 * from fen to yuan, with the "元" suffix, and sets a background by the row's place in its group.
 * The holder keeps no model and sets no click handling.
 */
package com.talroro.jizhang.viewholder

import android.view.View
import com.talroro.jizhang.R
import com.talroro.jizhang.databinding.RowInvitedUserBinding
import com.talroro.jizhang.model.InvitedUserDto
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.util.StrUtil
import com.talroro.jizhang.viewholder.base.BaseViewHolder

class InvitedUserHolder(view: View) : BaseViewHolder(view) {

    companion object {
        @Deprecated("custom log tag")
        private val tagString = InvitedUserHolder::class.java.name
    }

    private val bing = RowInvitedUserBinding.bind(view)

    fun bind(item: InvitedUserDto) {
        MisUtil.loadHeadImg(item.headImg,bing.headImgView)
        bing.nameView.text = StrUtil.toMaxString(item.name, 15)
        // payByCodeTime goes through getDate and then dateStringWithTime, so the row shows both
        // the date and the time.
        val date = DateTimeUtil.getDate(item.payByCodeTime)
        val dateString = DateTimeUtil.dateStringWithTime(date)
        bing.timeView.text = "$dateString 邀请入会"
        bing.nameView.requestLayout()
        bing.timeView.requestLayout()
        // codeFromReward is taken as fen and converted by fenToYuan before formatting. addPlus =
        // true is passed so the amount is formatted as a gain.
        val rewardString = StrUtil.moneyFormat(MisUtil.fenToYuan(item.codeFromReward), addPlus = true)
        bing.rewardView.text = "${rewardString}元"

        // The first-and-last check comes first, as in the other rows, so a lone item gets the
        // fully rounded shape and no visible divider.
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

}
