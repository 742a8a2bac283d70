/*
 * Shows the bills of one cycle as a paged list on top of BasePagedBillsActivity. The cycle id
 * comes from the "id" extra read in onCreate, and updateSource feeds each loaded page to the base
 * class.
 */
package com.talroro.jizhang.ui.activity

import android.os.Bundle
import com.talroro.jizhang.dal.BillDal
import com.talroro.jizhang.ui.activity.base.BasePagedBillsActivity
import com.scwang.smart.refresh.layout.api.RefreshLayout

class CycleBillsActivity : BasePagedBillsActivity() {
    companion object {
        private val tagString = "CycleBillsActivity"
    }
    private lateinit var cycleId: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val bundle = intent.extras!!
        // The "id" extra is required, and both `!!` throw if the extras or the id are absent.
        cycleId = bundle.getString("id")!!
    }
    
    override fun setupUI() {
        bing.toolbar.title = "周期账单列表"
        setSupportActionBar(bing.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        bing.recyclerView.apply {
            // Removes only the top padding and keeps the other three sides.
            setPadding(paddingLeft, 0, paddingRight, paddingBottom)
        }
    }

    override fun updateSource(refreshLayout: RefreshLayout?) {
        // Loads the current page for this cycle and passes it with the refresh layout to the base
        // handler.
        BillDal.getSourceForCycleBills(cycleId, page) {
            handleBaseModelList(refreshLayout, it)
        }
    }
}
