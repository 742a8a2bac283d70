/*
 * Builds one CategoryManageFragment per category type, in types order, and shows them as tabbed
 * pages in a ViewPager. The tab titles, types and fragments share an index, so the pager position
 * picks the type. The add menu item reads the current page to decide which type of category to
 * create.
 */
package com.talroro.jizhang.ui.activity

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.fragment.app.Fragment
import com.talroro.jizhang.R
import com.talroro.jizhang.adapter.PagerAdapterDefault
import com.talroro.jizhang.databinding.ActivityCategoryManageBinding
import com.talroro.jizhang.entity.Category
import com.talroro.jizhang.ui.activity.base.BaseActivity
import com.talroro.jizhang.ui.fragment.CategoryManageFragment
import com.talroro.jizhang.util.ActivityUtil
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.util.StrUtil

/**
 * 类别管理：支出、收入各一页。The "index" extra picks the first page shown, 0 pay and 1 income.
 */
class CategoryManageActivity : BaseActivity() {

    private companion object {
        private val tagString = CategoryManageActivity::class.java.name
    }

    private lateinit var bing: ActivityCategoryManageBinding
    private lateinit var pagerAdapter: PagerAdapterDefault

    /**
     * Page i shows the categories of types[i] under titles[i].
     */
    private val titles = mutableListOf(MisUtil.getString(R.string.pay), MisUtil.getString(R.string.income))
    private val types = arrayOf(Category.typePay, Category.typeIncome)
    private val fragmentList = mutableListOf<Fragment>()
    private var initialIndex = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        intent.extras?.let {
            // coerceIn keeps the index a valid page: an extra of 5 gives 1, and -1 gives 0.
            initialIndex = it.getInt(StrUtil.bundleKeyIndex, 0).coerceIn(0, titles.size - 1)
        }

        bing = ActivityCategoryManageBinding.inflate(layoutInflater)
        setContentView(bing.root)

        // Fragment i is built for types[i], so it lines up with titles[i].
        for (type in types) {
            fragmentList.add(CategoryManageFragment(type))
        }
        pagerAdapter = PagerAdapterDefault(supportFragmentManager, fragmentList, titles)
        setupUI()
    }

    private fun setupUI() {
        bing.toolbar.title = MisUtil.getString(R.string.category_manage)
        setSupportActionBar(bing.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        bing.pager.adapter = pagerAdapter
        // A limit equal to the page count keeps every page's fragment alive while switching tabs.
        bing.pager.offscreenPageLimit = titles.size
        // The page is chosen before setupWithViewPager so the tab that gets selected matches it.
        bing.pager.currentItem = initialIndex
        bing.tabLayout.setupWithViewPager(bing.pager)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_category_manage_activity, menu)
        // The superclass result decides whether the inflated menu is shown.
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // 新建当前页类型的分类
            R.id.tool_add -> {
                MisUtil.log(tagString, "action - add, page ${bing.pager.currentItem}")
                // currentItem indexes types directly, so on page 1 the new category is an income
                // category.
                ActivityUtil.startCreateCategoryActivity(types[bing.pager.currentItem])
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
