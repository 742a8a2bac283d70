/*
 * A popup that slides a panel of bank entries up from the bottom; tapping an entry closes it and
 * opens the asset-creation screen prefilled for that bank. animateIn and animateOut move bgView by
 * its own height and share one ViewPropertyAnimator, so each call sets or clears the end listener.
 * The base class's onAnimationEnd runs only after the slide-out finishes. Callers set
 * assetIsCredit before the user taps, because it is read only at tap time.
 */
package com.talroro.jizhang.custom

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View

import com.talroro.jizhang.R
import com.talroro.jizhang.databinding.WindowBanksBinding
import com.talroro.jizhang.util.ActivityUtil
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.util.StrUtil

class BanksPopupWindow(val context: Context, width: Int, height: Int)
    : AnimatePopupWindow() {

    companion object {
        /**
         * Holds the fully qualified class name, so every instance yields the same tag string.
         */
        val tagString: String = BanksPopupWindow::class.java.name
    }

    private val bing: WindowBanksBinding
    /**
     * Read only inside startAssetEditActivity. When true, the name gets a fixed suffix and type 2
     * is sent instead of 1.
     */
    var assetIsCredit = false

    init {
        val view = View.inflate(context, R.layout.window_banks, null)
        contentView = view
        bing = WindowBanksBinding.bind(view)
        setWidth(width)
        setHeight(height)
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Must run after bing is assigned, because every listener it installs reads bing.
        bindActions()
    }

    override fun animateIn()
    {
        // If the panel has not been laid out yet, this is 0 and the panel shows without sliding.
        // For example, a height of 600 starts it at translationY 600 and moves it to 0.
        val height = bing.bgView.height
        bing.bgView.translationY = height.toFloat()
        bing.bgView.visibility = View.VISIBLE
        bing.bgView.animate().translationY(0f)
            .setDuration(MisUtil.getInteger(
                R.integer.popup_window_duration).toLong())
            .setListener(null)
            .start()
    }

    override fun animateOut()
    {
        val height = bing.bgView.height
        // Moving down by the full height puts the panel's top edge where its bottom was, just out
        // of its own frame.
        bing.bgView.animate().translationY(height.toFloat())
            .setListener(object : AnimatorListenerAdapter(){
                override fun onAnimationEnd(animation: Animator) {
                    // Hands control back to the base class only once the slide-out has completed,
                    // not when it starts.
                    this@BanksPopupWindow.onAnimationEnd()
                    // Detaches itself so that later animations on the same animator don't fire
                    // this callback again.
                    bing.bgView.animate().setListener(null)
                }
            })
            .setDuration(MisUtil.getInteger(
                R.integer.popup_window_duration).toLong())
            .start()
    }

    private fun bindActions() {
        bing.closeView.setOnClickListener {
            dismiss()
        }

        // Each entry passes its own title and its own fixed code to StrUtil.bankIcon. A new entry
        // needs both a view in the layout and its own code here.
        bing.bank1.setOnClickListener {
            startAssetEditActivity(bing.bank1.title, StrUtil.bankIcon("8001"))
        }

        bing.bank2.setOnClickListener {
            startAssetEditActivity(bing.bank2.title, StrUtil.bankIcon("8002"))
        }

        bing.bank3.setOnClickListener {
            startAssetEditActivity(bing.bank3.title, StrUtil.bankIcon("8003"))
        }

        bing.bank4.setOnClickListener {
            startAssetEditActivity(bing.bank4.title, StrUtil.bankIcon("8004"))
        }

        bing.bank5.setOnClickListener {
            startAssetEditActivity(bing.bank5.title, StrUtil.bankIcon("8005"))
        }

        bing.bank6.setOnClickListener {
            startAssetEditActivity(bing.bank6.title, StrUtil.bankIcon("8006"))
        }

        bing.bank7.setOnClickListener {
            startAssetEditActivity(bing.bank7.title, StrUtil.bankIcon("8007"))
        }

        bing.bank8.setOnClickListener {
            startAssetEditActivity(bing.bank8.title, StrUtil.bankIcon("8008"))
        }

        bing.bank9.setOnClickListener {
            startAssetEditActivity(bing.bank9.title, StrUtil.bankIcon("8009"))
        }

        bing.bank10.setOnClickListener {
            startAssetEditActivity(bing.bank10.title, StrUtil.bankIcon("8010"))
        }

        bing.bank11.setOnClickListener {
            startAssetEditActivity(bing.bank11.title, StrUtil.bankIcon("8011"))
        }

        bing.bank12.setOnClickListener {
            startAssetEditActivity(bing.bank12.title, StrUtil.bankIcon("8012"))
        }

        bing.bank13.setOnClickListener {
            startAssetEditActivity(bing.bank13.title, StrUtil.bankIcon("8013"))
        }

        bing.bank14.setOnClickListener {
            startAssetEditActivity(bing.bank14.title, StrUtil.bankIcon("8014"))
        }

        bing.bank15.setOnClickListener {
            startAssetEditActivity(bing.bank15.title, StrUtil.bankIcon("8015"))
        }

        bing.bank16.setOnClickListener {
            startAssetEditActivity(bing.bank16.title, StrUtil.bankIcon("8016"))
        }

        bing.bank17.setOnClickListener {
            startAssetEditActivity(bing.bank17.title, StrUtil.bankIcon("8017"))
        }

        bing.bank18.setOnClickListener {
            startAssetEditActivity(bing.bank18.title, StrUtil.bankIcon("8018"))
        }

        bing.bank19.setOnClickListener {
            startAssetEditActivity(bing.bank19.title, StrUtil.bankIcon("8019"))
        }
    }

    /**
     * With assetIsCredit false, a title is passed unchanged with type 1. With it true, the same
     * title gets the suffix appended and type 2. The trailing true is passed through to
     * ActivityUtil as is.
     */
    private fun startAssetEditActivity(assetName: String, assetIcon: String)
    {
        dismiss()
        var assetType = 1
        var placeholder = assetName
        if (assetIsCredit)
        {
            placeholder += "信用卡"
            assetType = 2
        }
        ActivityUtil.startCreateAssetActivity(context,
            placeholder, assetIcon, assetType, true)
    }
}
