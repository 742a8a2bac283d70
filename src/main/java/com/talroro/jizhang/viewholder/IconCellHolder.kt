/*
 * Shows one settings-style row with an icon, a title and an optional detail line, and turns a tap
 * on the row into an action. bind stores the model, fills the views and attaches the click
 * listener, so the listener always reads the model from the latest bind. The action is chosen by
 * comparing the row's title with localized string resources. The team-joining action first checks
 * for a locally stored group code. It then asks for a code in an input dialog, sends it with
 * CallUtil and stores it only if the request succeeds.
 */
package com.talroro.jizhang.viewholder

import android.view.Gravity
import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.input
import com.talroro.jizhang.MainActivity
import com.talroro.jizhang.R
import com.talroro.jizhang.dal.UserDal
import com.talroro.jizhang.databinding.RowIconCellBinding
import com.talroro.jizhang.model.IconCellModel
import com.talroro.jizhang.util.ActivityUtil
import com.talroro.jizhang.util.DataUtil
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.api.CallUtil
import com.talroro.jizhang.viewholder.base.BaseViewHolder

class IconCellHolder(view: View) : BaseViewHolder(view) {
    companion object {
        private val tagString = IconCellHolder::class.java.name
    }

    /**
     * The view binding is created once per holder and reused each time a recycled holder is bound
     * to a new model.
     */
    private val bing = RowIconCellBinding.bind(view)

    /**
     * Assigned in bind before the listener is attached, so a click can never reach this property
     * uninitialized.
     */
    private lateinit var item: IconCellModel

    fun bind(item: IconCellModel) {

        this.item = item

        bing.iconView.setImageDrawable(MisUtil.getDrawable(item.icon))
        bing.titleView.setText(item.title)
        // A blank detail uses INVISIBLE rather than GONE, so the detail view keeps its layout
        // space.
        if (item.detail.isNotBlank()) {
            bing.detailView.setText(item.detail)
            bing.detailView.visibility = View.VISIBLE
        } else {
            bing.detailView.visibility = View.INVISIBLE
        }

        // The listener is replaced on every bind; it reads item when the tap happens, not when the
        // listener is set.
        bindActions()
    }

    private fun bindActions() {
        // Branches are tried in order and only the first title match runs. A title equal to none
        // of these resources makes the tap do nothing. Because titles are compared with localized
        // strings, the model's title must come from the same resources and locale.
        bing.bgView.setOnClickListener {
            if (item.title == MisUtil.getString(R.string.join_vip)) {
                ActivityUtil.startJoinVipActivity()
            } else if (item.title == MisUtil.getString(R.string.share_app)) {
                (itemView.context as? MainActivity)?.shareToWechat(1)
            } else if (item.title == MisUtil.getString(R.string.free_vip)) {
                ActivityUtil.startFreeVipActivity(itemView.context)
            } else if (item.title == MisUtil.getString(R.string.join_team)) {
                // A stored group code means this device has already joined a team. The toast names
                // that code and the listener returns without opening the dialog.
                val groupCode = DataUtil.fetchGroupCode()
                if (groupCode != null) {
                    MisUtil.showToast("已加入了 $groupCode 的战队")
                    return@setOnClickListener
                }

                onJoinTeamClick()
            } else if (item.title == MisUtil.getString(R.string.privacy_terms)) {
                ActivityUtil.startTermsActivity(itemView.context)
            } else if (item.title == MisUtil.getString(R.string.feedback)) {
                ActivityUtil.startWebActivity("https://www.vendor.example/manual/faq/readme.html")
            } else if (item.title == MisUtil.getString(R.string.plan)) {
                ActivityUtil.startWebActivity("https://www.vendor.example/manual/plan.html")
            } else if (item.title == MisUtil.getString(R.string.star)) {
                ActivityUtil.startStarActivity()
            } else if (item.title == MisUtil.getString(R.string.about)) {
                ActivityUtil.startAboutActivity(itemView.context)
            } else if (item.title == MisUtil.getString(R.string.version)) {
                onVersionClick()
            }
        }
    }

    private fun onJoinTeamClick() {
        // The input callback runs when the positive button confirms the typed text.
        MaterialDialog(itemView.context).show {
            title(text = "请输入队友的组队码")
            message(text = "一旦成功加入战队，无法再次加入别的战队，请知悉。")
            input { _, text ->
                MisUtil.log(tagString, "action - MaterialDialog confirm: $text")
                // Surrounding spaces are removed, so " AB12 " is sent as "AB12", and the same
                // trimmed value is later saved.
                val trimmed = text.toString().trim()
                CallUtil.reqJoinGroup(trimmed, { message ->
                    DataUtil.saveGroupCode(trimmed)
                    MisUtil.showToastSuccess(message)
                }, { message ->
                    MisUtil.showMessageAlert(MisUtil.getString(R.string.tip), message)
                })
            }
            positiveButton(R.string.confirm)
            negativeButton(R.string.cancel)
        }
    }

    private fun onVersionClick() {
        // Copies the same detail text that bind displays for this row.
        MisUtil.copyText(item.detail)
        MisUtil.showToastSuccess(MisUtil.getString(R.string.copied), Gravity.BOTTOM)
    }

    private fun onFeedbackClick() {
        if (UserDal.isLogout) {
            ActivityUtil.startLoginActivity()
            return
        }
        val user = UserDal.requireLoginUser

        var head = user.headImg
        head = if(head.isNotBlank()) {
            head + "?x-oss-process=image/resize,m_fill,h_200,w_200"
        } else {
            "https://assets.vendor.example/mine_headimg_default.png?x-oss-process=image/resize,m_fill,h_200,w_200"
        }
        val extInfo = "nickname=${user.name}&avatar=$head&openid=${user.id}".toByteArray()

        ActivityUtil.startWebActivity("https://support.qq.com/product/YOUR_PRODUCT_ID", true, extInfo)
    }
}
