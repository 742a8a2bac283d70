/*
 * Settings screen where the user turns automatic bill recording on or off separately for each of
 * ten source apps. onCreate inflates the view binding and sets its root as the content. It then
 * runs three steps in order: setupUI styles the toolbar and the rows, bind copies each stored flag
 * from DataUtil into its row, and bindActions gives each row a consumer that writes changes back.
 * Because the consumers are attached last, loading the stored values runs while no row has a save
 * callback of its own.
 */
package com.talroro.jizhang.ui.activity

import android.os.Bundle

import com.talroro.jizhang.R
import com.talroro.jizhang.databinding.ActivityAutoBillAppsBinding
import com.talroro.jizhang.ui.activity.base.BaseActivity
import com.talroro.jizhang.util.DataUtil
import com.talroro.jizhang.util.MisUtil

class AutoBillAppsActivity : BaseActivity() {
    private companion object {
        private val tagString: String = AutoBillAppsActivity::class.java.name
    }

    /**
     * Set in onCreate before setupUI, bind or bindActions read it; being lateinit, any read before
     * that throws UninitializedPropertyAccessException.
     */
    private lateinit var bing: ActivityAutoBillAppsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bing = ActivityAutoBillAppsBinding.inflate(layoutInflater)
        setContentView(bing.root)
        setupUI()
        bind()
        bindActions()
    }

    private fun setupUI() {
        bing.toolbar.title = MisUtil.getString(R.string.auto_bill_apps)
        setSupportActionBar(bing.toolbar)
        // Shows the up arrow in the action bar set just above.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        bing.alipayView.setShowBottomLine(true)
        bing.wechatView.setShowBottomLine(true)
        bing.unionpayView.setShowBottomLine(true)
        bing.jdJrappView.setShowBottomLine(true)
        bing.taobaoView.setShowBottomLine(true)
        bing.tmallView.setShowBottomLine(true)
        bing.idleFishView.setShowBottomLine(true)
        bing.jingdongView.setShowBottomLine(true)
        bing.meituanView.setShowBottomLine(true)
        // Every row shows its bottom line except meiTakeView, the only one set to false.
        bing.meiTakeView.setShowBottomLine(false)
    }

    private fun bind() {
        // One local is reused for every flag, and each row's checked state is the value stored
        // when the screen is created. Nothing in this class reloads it later, for example on
        // resume.
        var enabled = DataUtil.fetchAutoBillAlipayEnabled()
        bing.alipayView.checked = enabled
        enabled = DataUtil.fetchAutoBillWeixinEnabled()
        bing.wechatView.checked = enabled
        enabled = DataUtil.fetchAutoBillUnionpayEnabled()
        bing.unionpayView.checked = enabled
        enabled = DataUtil.fetchAutoBillJdJrappEnabled()
        bing.jdJrappView.checked = enabled
        enabled = DataUtil.fetchAutoBillTaobaoEnabled()
        bing.taobaoView.checked = enabled
        enabled = DataUtil.fetchAutoBillTmallEnabled()
        bing.tmallView.checked = enabled
        enabled = DataUtil.fetchAutoBillIdleFishEnabled()
        bing.idleFishView.checked = enabled
        enabled = DataUtil.fetchAutoBillJingdongEnabled()
        bing.jingdongView.checked = enabled
        enabled = DataUtil.fetchAutoBillMeituanEnabled()
        bing.meituanView.checked = enabled
        enabled = DataUtil.fetchAutoBillMeiTakeEnabled()
        bing.meiTakeView.checked = enabled
    }

    private fun bindActions() {
        // Each consumer takes the row's new Boolean and saves it under that app's own flag, so
        // toggling a row changes only that app. The wechatView row maps to the Weixin flag.
        bing.alipayView.consumer = { enabled: Boolean ->
            DataUtil.saveAutoBillAlipayEnabled(enabled)
        }
        bing.wechatView.consumer = { enabled: Boolean ->
            DataUtil.saveAutoBillWeixinEnabled(enabled)
        }
        bing.unionpayView.consumer = { enabled: Boolean ->
            DataUtil.saveAutoBillUnionpayEnabled(enabled)
        }
        bing.jdJrappView.consumer = { enabled: Boolean ->
            DataUtil.saveAutoBillJdJrappEnabled(enabled)
        }
        bing.taobaoView.consumer = { enabled: Boolean ->
            DataUtil.saveAutoBillTaobaoEnabled(enabled)
        }
        bing.tmallView.consumer = { enabled: Boolean ->
            DataUtil.saveAutoBillTmallEnabled(enabled)
        }
        bing.idleFishView.consumer = { enabled: Boolean ->
            DataUtil.saveAutoBillIdleFishEnabled(enabled)
        }
        bing.jingdongView.consumer = { enabled: Boolean ->
            DataUtil.saveAutoBillJingdongEnabled(enabled)
        }
        bing.meituanView.consumer = { enabled: Boolean ->
            DataUtil.saveAutoBillMeituanEnabled(enabled)
        }
        bing.meiTakeView.consumer = { enabled: Boolean ->
            DataUtil.saveAutoBillMeiTakeEnabled(enabled)
        }
    }
}
