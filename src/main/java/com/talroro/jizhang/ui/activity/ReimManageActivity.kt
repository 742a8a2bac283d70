/*
 * Shows two ReimManageFragment pages in a tabbed ViewPager, the one built with false first and the
 * one built with true second, in the same order as titles. The starting page comes from the index
 * extra, clamped to a valid page.
 */
package com.talroro.jizhang.ui.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.talroro.jizhang.R
import com.talroro.jizhang.adapter.PagerAdapterDefault
import com.talroro.jizhang.databinding.ActivityReimManageBinding
import com.talroro.jizhang.ui.activity.base.BaseActivity
import com.talroro.jizhang.ui.fragment.ReimManageFragment
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.util.StrUtil

/**
 * 报销管理：待报销、已报销各一页。The "index" extra picks the first page shown, 0 to-do and 1 done.
 */
class ReimManageActivity : BaseActivity() {

    private companion object {
        private val tagString = ReimManageActivity::class.java.name
    }

    private lateinit var bing: ActivityReimManageBinding
    private lateinit var pagerAdapter: PagerAdapterDefault

    private val titles = mutableListOf(MisUtil.getString(R.string.to_reim), "已报销")
    /**
     * Both fragments are built with the activity object, before onCreate runs, and their order
     * must match titles.
     */
    private val fragmentList = mutableListOf<Fragment>(ReimManageFragment(false), ReimManageFragment(true))
    private var initialIndex = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        intent.extras?.let {
            // An index of 2 or more gives page 1, and a negative one gives page 0.
            initialIndex = it.getInt(StrUtil.bundleKeyIndex, 0).coerceIn(0, titles.size - 1)
        }

        bing = ActivityReimManageBinding.inflate(layoutInflater)
        setContentView(bing.root)

        pagerAdapter = PagerAdapterDefault(supportFragmentManager, fragmentList, titles)
        setupUI()
    }

    private fun setupUI() {
        bing.toolbar.title = MisUtil.getString(R.string.mine_reim_manage)
        setSupportActionBar(bing.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        bing.pager.adapter = pagerAdapter
        // A limit equal to the page count keeps both pages' fragments alive.
        bing.pager.offscreenPageLimit = titles.size
        // The page is set before the tabs are linked, so the selected tab follows it.
        bing.pager.currentItem = initialIndex
        bing.tabLayout.setupWithViewPager(bing.pager)
    }
}
