/*
 * Row of three buttons that open the create-bill screen as pay, income or transfer, or open the
 * login screen when the user is logged out. bind stores the model and, when showRepay is set,
 * retitles the transfer button; each listener reads item and the login state only when clicked.
 */
package com.talroro.jizhang.viewholder

import android.view.View

import com.talroro.jizhang.R
import com.talroro.jizhang.dal.UserDal
import com.talroro.jizhang.databinding.RowCreateBillButtonsBinding
import com.talroro.jizhang.model.CreateBillButtonsModel
import com.talroro.jizhang.util.ActivityUtil
import com.talroro.jizhang.util.DateTimeUtil
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.viewholder.base.BaseViewHolder

class CreateBillButtonsHolder(v: View) : BaseViewHolder(v) {
    companion object {
        private val tagString = CreateBillButtonsHolder::class.java.name
    }

    private val bing = RowCreateBillButtonsBinding.bind(v)
    /**
     * Set by bind and read by the click listeners when they fire.
     */
    private lateinit var item: CreateBillButtonsModel

    fun bind(item: CreateBillButtonsModel) {
        this.item = item

        if (item.showRepay) {
            bing.transferButton.setTitle(MisUtil.getString(R.string.add_repay))
        }

        bindActions()
    }

    /**
     * Listeners are set again on each bind, replacing the previous ones.
     */
    private fun bindActions() {
        // Bill types: 0 pay, 1 income, 2 transfer
        bing.payButton.setOnClickListener {
            if (UserDal.isLogout) {
                ActivityUtil.startLoginActivity()
            } else {
                // Only the type and the model's assetId are passed; the other arguments keep their
                // defaults.
                ActivityUtil.startCreateBillActivity(itemView.context,
                    0, assetId = item.assetId)
            }
        }

        bing.incomeButton.setOnClickListener {
            if (UserDal.isLogout) {
                ActivityUtil.startLoginActivity()
            } else {
                ActivityUtil.startCreateBillActivity(itemView.context,
                    1, assetId = item.assetId)
            }
        }

        bing.transferButton.setOnClickListener {
            if (UserDal.isLogout) {
                ActivityUtil.startLoginActivity()
            } else {
                // The transfer path also passes the current time, plus showRepay and repayRemark,
                // so the create screen receives the repay flag and its remark.
                val millis = DateTimeUtil.getCurrentTimeMillis()
                ActivityUtil.startCreateBillActivity(itemView.context,
                    2, millis, item.assetId,
                    item.showRepay, item.repayRemark)
            }
        }
    }
}
