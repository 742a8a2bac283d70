/*
 * Shows the user's level details on a pull-to-refresh screen and offers a sign-in row. onCreate
 * inflates the binding, then setupUI sets up the toolbar, the refresh listeners and the rows, and
 * bindActions attaches the click handlers. Each onResume runs onRefresh, which requests the level
 * info and fills the rows and tip text from the result. Tapping the sign row shows a progress HUD
 * while video-sign validation is requested.
 */
package com.talroro.jizhang.ui.activity

import android.os.Bundle
import android.view.View
import com.talroro.jizhang.R
import com.talroro.jizhang.api.CallUtil
import com.talroro.jizhang.databinding.ActivityMyLevelBinding
import com.talroro.jizhang.model.LevelInfoDto
import com.talroro.jizhang.ui.activity.base.BaseActivity
import com.talroro.jizhang.util.ActivityUtil
import com.talroro.jizhang.util.MisUtil
import com.kaopiz.kprogresshud.KProgressHUD
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class MyLevelActivity : BaseActivity(), OnRefreshListener, OnLoadMoreListener {

    companion object {
        @Deprecated("")
        private val tagString = MyLevelActivity::class.java.name
    }

    private lateinit var bing: ActivityMyLevelBinding
    private var dto: LevelInfoDto? = null
    private var hud: KProgressHUD? = null
    private var videoAdComplete = false
    private var videoAdVerified = false

    /**
     * This is fixed at true, so onResume always calls onRefresh directly and never takes the
     * autoRefresh branch.
     */
    private val implicitAutoRefresh = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bing = ActivityMyLevelBinding.inflate(layoutInflater)
        setContentView(bing.root)

        setupUI()
        bind()
        bindActions()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        CallUtil.reqLevelInfo { levelDto ->
            refreshLayout.finishRefresh()

            dto = levelDto
            if (levelDto != null) {
                val levelString = "LV." + levelDto.level
                bing.myLevelView.setInput(levelString)
                bing.mySubLevelView.setInput(levelDto.subLevel.toString())
                bing.inviteCountView.setInput(levelDto.subLevelInvite.toString() + "次")
                bing.signCountView.setInput(levelDto.subLevelSign.toString() + "次")
                // A nextLevelValue of -1 hides the tip, and 0 shows the top-level notice. Any
                // other value is treated as the experience needed for the next level.
                if (levelDto.nextLevelValue == -1) {
                    bing.tipView.visibility = View.GONE
                } else if (levelDto.nextLevelValue == 0) {
                    bing.tipView.visibility = View.VISIBLE
                    bing.tipView.text = "说明：\n已达到最高等级。"
                } else {
                    bing.tipView.visibility = View.VISIBLE
                    // The remaining experience is nextLevelValue minus subLevel. For example,
                    // level 2 with subLevel 30 and nextLevelValue 100 reads "LV.3" and 70.
                    bing.tipView.text = """
    说明：
    1. 升级至 LV.${levelDto.level + 1} 还需要 ${levelDto.nextLevelValue - levelDto.subLevel} 经验值。
    2. 观看完整视频才会签到成功。
    """.trimIndent()
                }
            } else {
                // A null result blanks every row and hides the tip, so values from an earlier
                // refresh are not left on screen.
                bing.myLevelView.setInput("")
                bing.mySubLevelView.setInput("")
                bing.inviteCountView.setInput("")
                bing.signCountView.setInput("")
                bing.tipView.visibility = View.GONE
            }
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        MisUtil.log(tagString, "onLoadMore")
    }

    override fun onResume() {
        super.onResume()
        // A refresh runs on every return to the screen, including after the sign-in flow, so
        // counts from outside this screen show up.
        if (implicitAutoRefresh) {
            onRefresh(bing.refreshLayout)
        } else {
            bing.refreshLayout.autoRefresh()
        }
    }

    private fun setupUI() {
        bing.toolbar.title = MisUtil.getString(R.string.my_level)
        setSupportActionBar(bing.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        bing.refreshLayout.setOnRefreshListener(this)
        bing.refreshLayout.setOnLoadMoreListener(this)
        MisUtil.configRefreshLayout(bing.refreshLayout)
        MisUtil.configRefreshHeader(bing.refreshLayout, this)
        MisUtil.configRefreshFooter(bing.refreshLayout, this)

        bing.levelGuideView.setShowBottomLine(true)
        bing.myLevelView.setShowBottomLine(true)
        bing.mySubLevelView.setShowBottomLine(true)
        bing.inviteCountView.setShowBottomLine(true)
        bing.signCountView.setShowBottomLine(false)

        bing.levelGuideView.setInput("建议阅读")
        bing.myLevelView.setInput("")
        bing.mySubLevelView.setInput("")
        bing.inviteCountView.setInput("")
        bing.signCountView.setInput("")

        bing.myLevelView.setShowArrow(false)
        bing.mySubLevelView.setShowArrow(false)
        bing.inviteCountView.setShowArrow(false)
        // Only the sign row keeps its arrow and gets a detail text, because it is the only data
        // row with a click action.
        bing.signCountView.setDetail("点击去签到")
    }

    private fun bindActions() {
        bing.levelGuideView.setOnClickListener {
            ActivityUtil.startWebActivity("https://www.app.example/jizhang_invite/level_guide.html")
        }
        bing.signCountView.setOnClickListener(View.OnClickListener { onSignClick() })
    }

    private fun onSignClick() {
        hud = MisUtil.showHud("加载中...", this)
        // The HUD is dismissed first in the callback, so it closes whatever the response is.
        CallUtil.reqValidateVideoSign { response ->
            hud?.dismiss()
            // A null response or data equal to 1 returns without a toast. Every other response
            // shows its message.
            if (response == null || response.data == 1) {
                return@reqValidateVideoSign
            }

            MisUtil.showToast(response.message)
        }
    }

    private fun bind() {}
}
