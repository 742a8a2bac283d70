/*
 * Fills the header row of the "mine" list from a MineHeaderModel and connects each menu entry to a
 * screen. bind copies the model fields into the views; in the dev environment it also adds debug
 * text. The VIP badge shows only when an image id is present, and the invite and reward entries
 * show only for a logged-in lifetime VIP user. bind ends by calling bindActions, so the listeners
 * are set again on every bind. Taps on the avatar, name or badge go through onAccountClick, while
 * the other entries start their activity through MisUtil.runOnMainDelayed with the shared delay.
 */
package com.talroro.jizhang.viewholder

import android.view.View

import com.talroro.jizhang.R
import com.talroro.jizhang.dal.UserDal
import com.talroro.jizhang.databinding.RowMineHeaderBinding
import com.talroro.jizhang.model.MineHeaderModel
import com.talroro.jizhang.util.ActivityUtil
import com.talroro.jizhang.util.EnvUtil
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.viewholder.base.BaseViewHolder

class MineHeaderHolder(view: View) : BaseViewHolder(view) {
    companion object {
        private val tagString = MineHeaderHolder::class.java.name
    }

    private lateinit var item: MineHeaderModel

    val bing = RowMineHeaderBinding.bind(view)
    /**
     * Shared value passed to every runOnMainDelayed call in bindActions, so all menu navigations
     * wait the same amount instead of starting inside the click callback.
     */
    private val delay = 0.2

    fun bind(item: MineHeaderModel) {
        this.item = item

        // 更新UI
        if (EnvUtil.isDevEnv()) {
            bing.settingView.setTitle("设置 dev")
        } else {
            bing.settingView.setTitle(MisUtil.getString(R.string.mine_setting))
        }
        MisUtil.loadHeadImg(item.headImg, bing.headImgView)
        // In the dev environment a nonzero userId is appended to the name, so name "Li" with
        // userId 7 shows "Li - 7", while userId 0 shows just "Li".
        if (EnvUtil.isDevEnv() && item.userId != 0L) {
            bing.nameView.text = "${item.name} - ${item.userId}"
        } else {
            bing.nameView.text = item.name
        }
        bing.durationView.text = item.duration
        // A missing image id hides the badge with GONE, which frees its space; invite and reward
        // use INVISIBLE and keep their layout space.
        if (item.vipTypeImageId != null) {
            bing.vipTypeView.setImageResource(item.vipTypeImageId!!)
            bing.vipTypeView.visibility = View.VISIBLE
        } else {
            bing.vipTypeView.visibility = View.GONE
        }
        if (UserDal.isLogin) {
            // The lifetime VIP check runs in a callback posted to the background and then back to
            // main, so these two views change after bind has returned. requireLoginUser is read
            // only on this branch, which is guarded by isLogin.
            MisUtil.runOnBackground {
                MisUtil.runOnMain {
                    if (UserDal.requireLoginUser.isLifetimeVip) {
                        bing.inviteView.visibility = View.VISIBLE
                        bing.rewardView.visibility = View.VISIBLE
                    } else {
                        bing.inviteView.visibility = View.INVISIBLE
                        bing.rewardView.visibility = View.INVISIBLE
                    }
                }
            }
        } else {
            bing.inviteView.visibility = View.INVISIBLE
            bing.rewardView.visibility = View.INVISIBLE
        }

        // 绑定事件
        bindActions()
    }

    /**
     * setOnClickListener keeps one listener per view, so calling this on each bind replaces the
     * earlier listeners rather than stacking them.
     */
    private fun bindActions() {
        bing.headImgView.setOnClickListener {
            onAccountClick()
        }
        bing.nameView.setOnClickListener {
            onAccountClick()
        }
        bing.vipTypeView.setOnClickListener {
            onAccountClick()
        }
        bing.settingView.setOnClickListener {
            MisUtil.runOnMainDelayed(delay) {
                ActivityUtil.startSettingActivity()
            }
        }
        bing.accountBookManageView.setOnClickListener {
            MisUtil.runOnMainDelayed(delay) {
                ActivityUtil.startBookManageActivity()
            }
        }
        bing.categoryManageView.setOnClickListener {
            MisUtil.runOnMainDelayed(delay) {
                // The category screen is opened with argument 0.
                ActivityUtil.startCategoryManageActivity(0)
            }
        }
        bing.reimManageView.setOnClickListener {
            MisUtil.runOnMainDelayed(delay) {
                ActivityUtil.startReimManageActivity()
            }
        }
        bing.budgetManageView.setOnClickListener {
            MisUtil.runOnMainDelayed(delay) {
                ActivityUtil.startBudgetManageActivity()
            }
        }
        bing.autoBillView.setOnClickListener {
            MisUtil.runOnMainDelayed(delay) {
                ActivityUtil.startAutoBillActivity()
            }
        }
        bing.cycleBillView.setOnClickListener {
            MisUtil.runOnMainDelayed(delay) {
                ActivityUtil.startCycleManageActivity(itemView.context)
            }
        }
        bing.moduleBillView.setOnClickListener {
            MisUtil.runOnMainDelayed(delay) {
                ActivityUtil.startTemplateManageActivity(itemView.context, false)
            }
        }
        bing.outputView.setOnClickListener {
            MisUtil.runOnMainDelayed(delay) {
                ActivityUtil.startBillOutputActivity(itemView.context)
            }
        }
        bing.searchView.setOnClickListener {
            MisUtil.runOnMainDelayed(delay) {
                ActivityUtil.startSearchActivity(itemView.context)
            }
        }
        bing.inviteView.setOnClickListener {
            MisUtil.runOnMainDelayed(delay) {
                ActivityUtil.startInviteActivity(itemView.context)
            }
        }
        bing.rewardView.setOnClickListener {
            MisUtil.runOnMainDelayed(delay) {
                ActivityUtil.startRewardActivity(itemView.context)
            }
        }
    }

    /**
     * Login state is read at tap time, not bind time, so a user who logs in after the row was
     * bound reaches the account screen without a rebind.
     */
    private fun onAccountClick() {
        if (UserDal.isLogin) {
            ActivityUtil.startAccountActivity(itemView.context)
        } else {
            ActivityUtil.startLoginActivity()
        }
    }
}
