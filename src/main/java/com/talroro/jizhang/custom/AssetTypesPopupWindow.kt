/*
 * Bottom-sheet style popup that lists asset kinds to create, grouped by numeric type, and slides
 * its panel up on show and down on close. Most items close the window and open the create-asset
 * screen with a localized name, an icon built from a code, and a type number. The bank and
 * credit-card items do not open a screen. They raise a flag instead, and onAnimationEnd turns that
 * flag into the matching callback once the exit slide has finished. The flags are the only state
 * shared between the click handlers and the animation code.
 */
package com.talroro.jizhang.custom

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View

import com.talroro.jizhang.R
import com.talroro.jizhang.databinding.WindowAssetTypesBinding
import com.talroro.jizhang.util.ActivityUtil
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.util.StrUtil

/**
 * Width and height are applied straight to the popup window, and the context is kept for launching
 * the create-asset screen.
 */
class AssetTypesPopupWindow(val context: Context, width: Int, height: Int) : AnimatePopupWindow() {

    var onSelectFundBankAction: (() -> Unit)? = null // 资金类型的银行卡/账户被选中并关闭窗口后执行
    var onSelectCreditBankAction: (() -> Unit)? = null // 信用类型的银行卡/账户被选中并关闭窗口后执行

    private var fundBankSelected = false // 资金类型的银行卡/账户被选中
    private var creditBankSelected = false // 信用类型的银行卡/账户被选中

    /**
     * View binding for the inflated layout; bgView is the panel that both animations move.
     */
    private val bing: WindowAssetTypesBinding

    init {
        val contentView = View.inflate(context, R.layout.window_asset_types, null)
        setContentView(contentView)

        bing = WindowAssetTypesBinding.bind(contentView)

        setWidth(width)
        setHeight(height)

        // Focusable so the popup takes input while it is shown; the transparent drawable keeps the
        // window itself invisible behind the panel.
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        bindActions()
    }


    /**
     * Places the panel one full panel height below its resting spot, shows it, then slides it back
     * to zero. The height is read at call time, so a panel that has not been laid out yet (height
     * 0) just appears without moving.
     */
    override fun animateIn() {
        val translationY = bing.bgView.height
        bing.bgView.translationY = translationY.toFloat()
        bing.bgView.visibility = View.VISIBLE

        bing.bgView.animate()
            .translationY(0f)
            .setDuration(MisUtil.getInteger(R.integer.popup_window_duration).toLong())
            .setListener(null)
            .start()

    }

    /**
     * Slides the panel down by its own height, for example 600 px from 0 to 600, over the same
     * duration used for showing it. When the slide ends, it hands over to this class's
     * onAnimationEnd.
     */
    override fun animateOut() {
        val translationY = bing.bgView.height
        bing.bgView.animate()
            .translationY(translationY.toFloat())
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    this@AssetTypesPopupWindow.onAnimationEnd()
                    // Detaches the listener once it has fired, so later animations on the same
                    // view do not run the close handling again.
                    bing.bgView.animate()
                        .setListener(null)
                }
            })
            .setDuration(MisUtil.getInteger(R.integer.popup_window_duration).toLong())
            .start()
    }

    /**
     * Runs the base handling first, then fires at most one selection callback, and the fund flag
     * wins if both are set. Each flag is cleared before its callback runs, so a later close
     * without a new selection fires nothing.
     */
    override fun onAnimationEnd() {
        super.onAnimationEnd()

        if (fundBankSelected) {
            fundBankSelected = false

            if (null != onSelectFundBankAction) {
                onSelectFundBankAction?.invoke()
            }
        } else if (creditBankSelected) {
            creditBankSelected = false

            if (null != onSelectCreditBankAction) {
                onSelectCreditBankAction?.invoke()
            }
        }
    }

    /**
     * Wires every item. The type number follows the leading digit of the icon code: 4xxx gives 1,
     * 5xxx gives 2, 6xxx gives 3 and 7xxx gives 4. For example, huaBeiView sends "5002" with type
     * 2.
     */
    private fun bindActions() {
        bing.closeView.setOnClickListener {
            dismiss()
        }

        bing.cashView.setOnClickListener {
            MisUtil.log(tagString, "cashView")

            startAssetEditActivity(MisUtil.getString(R.string.asset_cash), StrUtil.assetIcon("4001"), 1)
        }

        bing.wechatView.setOnClickListener {
            MisUtil.log(tagString, "wechatView")

            startAssetEditActivity(MisUtil.getString(R.string.asset_wechat), StrUtil.assetIcon("4002"), 1)
        }

        bing.alipayView.setOnClickListener {
            MisUtil.log(tagString, "alipayView")

            startAssetEditActivity(MisUtil.getString(R.string.asset_alipay), StrUtil.assetIcon("4003"), 1)
        }

        bing.bankView.setOnClickListener {
            MisUtil.log(tagString, "bankView")

            // No screen is opened here. The flag set next is read only in onAnimationEnd, which
            // animateOut calls after its slide finishes, and that is when onSelectFundBankAction
            // runs.
            dismiss()

            fundBankSelected = true
        }

        bing.houseFundView.setOnClickListener {
            MisUtil.log(tagString, "houseFundView")

            startAssetEditActivity(MisUtil.getString(R.string.asset_house_fund), StrUtil.assetIcon("4005"), 1)
        }

        bing.qqView.setOnClickListener {
            MisUtil.log(tagString, "qqView")

            startAssetEditActivity(MisUtil.getString(R.string.asset_qq), StrUtil.assetIcon("4006"), 1)
        }

        bing.jdFinanceView.setOnClickListener {
            MisUtil.log(tagString, "jdFinanceView")

            startAssetEditActivity(MisUtil.getString(R.string.asset_jd_finance), StrUtil.assetIcon("4007"), 1)
        }

        bing.unionpayView.setOnClickListener {
            MisUtil.log(tagString, "unionpayView")

            startAssetEditActivity(MisUtil.getString(R.string.asset_unionpay), StrUtil.assetIcon("4011"), 1)
        }

        bing.healthInsuranceView.setOnClickListener {
            MisUtil.log(tagString, "healthInsuranceView")

            startAssetEditActivity(MisUtil.getString(R.string.asset_health_insurance), StrUtil.assetIcon("4008"), 1)
        }

        bing.digitalView.setOnClickListener {
            MisUtil.log(tagString, "digitalView")

            startAssetEditActivity(MisUtil.getString(R.string.asset_digital), StrUtil.assetIcon("4009"), 1)
        }

        bing.otherView.setOnClickListener {
            MisUtil.log(tagString, "otherView")

            startAssetEditActivity(MisUtil.getString(R.string.asset_other), StrUtil.assetIcon("4010"), 1)
        }

        bing.creditCardView.setOnClickListener {
            MisUtil.log(tagString, "creditCardView")

            // Same deferred path as bankView, but it leads to onSelectCreditBankAction.
            dismiss()

            creditBankSelected = true
        }

        bing.huaBeiView.setOnClickListener {
            MisUtil.log(tagString, "huaBeiView")

            startAssetEditActivity(MisUtil.getString(R.string.asset_hua_bei), StrUtil.assetIcon("5002"), 2)
        }

        bing.baiTiaoView.setOnClickListener {
            MisUtil.log(tagString, "baiTiaoView")

            startAssetEditActivity(MisUtil.getString(R.string.asset_bai_tiao), StrUtil.assetIcon("5003"), 2)
        }

        bing.otherCreditView.setOnClickListener {
            MisUtil.log(tagString, "otherCreditView")

            startAssetEditActivity(MisUtil.getString(R.string.asset_other_credit), StrUtil.assetIcon("5004"), 2)
        }

        bing.mobileView.setOnClickListener {
            MisUtil.log(tagString, "mobileView")

            startAssetEditActivity(MisUtil.getString(R.string.asset_mobile), StrUtil.assetIcon("6001"), 3)
        }

        bing.busCardView.setOnClickListener {
            MisUtil.log(tagString, "busCardView")

            startAssetEditActivity(MisUtil.getString(R.string.asset_bus_card), StrUtil.assetIcon("6002"), 3)
        }

        bing.mealCardView.setOnClickListener {
            MisUtil.log(tagString, "mealCardView")

            startAssetEditActivity(MisUtil.getString(R.string.asset_meal_card), StrUtil.assetIcon("6003"), 3)
        }

        bing.memberCardView.setOnClickListener {
            MisUtil.log(tagString, "memberCardView")

            startAssetEditActivity(MisUtil.getString(R.string.asset_member_card), StrUtil.assetIcon("6004"), 3)
        }

        bing.pledgeView.setOnClickListener {
            MisUtil.log(tagString, "pledgeView")

            startAssetEditActivity(MisUtil.getString(R.string.asset_pledge), StrUtil.assetIcon("6005"), 3)
        }

        bing.otherPrepayView.setOnClickListener {
            MisUtil.log(tagString, "otherPrepayView")

            startAssetEditActivity(MisUtil.getString(R.string.asset_other_prepay), StrUtil.assetIcon("6006"), 3)
        }

        bing.stockView.setOnClickListener {
            MisUtil.log(tagString, "stockView")

            startAssetEditActivity(MisUtil.getString(R.string.asset_stock), StrUtil.assetIcon("7001"), 4)
        }

        bing.fundsView.setOnClickListener {
            MisUtil.log(tagString, "fundsView")

            startAssetEditActivity(MisUtil.getString(R.string.asset_funds), StrUtil.assetIcon("7002"), 4)
        }

        bing.otherInvestView.setOnClickListener {
            MisUtil.log(tagString, "otherInvestView")

            startAssetEditActivity(MisUtil.getString(R.string.asset_other_invest), StrUtil.assetIcon("7003"), 4)
        }
    }

    /**
     * Closes the popup before launching, so the new screen opens while the panel slides out.
     * assetIcon is the string that StrUtil.assetIcon built, and the trailing false is passed
     * through unchanged.
     */
    private fun startAssetEditActivity(assetName: String, assetIcon: String, assetType: Int) {
        dismiss()

        ActivityUtil.startCreateAssetActivity(context, assetName, assetIcon, assetType, false)
    }

    companion object {
        /**
         * Log tag used by every click handler; it is the fully qualified class name.
         */
        val tagString: String = AssetTypesPopupWindow::class.java.name
    }
}
