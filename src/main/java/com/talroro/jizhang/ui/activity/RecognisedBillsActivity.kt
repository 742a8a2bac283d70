/*
 * Lists recognised bills one page at a time on top of BasePagedBillsActivity. It supplies only the
 * toolbar setup and the data source. updateSource asks BillDal for the current page and passes the
 * returned list, with the refresh layout, to handleBaseModelList.
 */
package com.talroro.jizhang.ui.activity

import com.talroro.jizhang.R
import com.talroro.jizhang.dal.BillDal
import com.talroro.jizhang.ui.activity.base.BasePagedBillsActivity
import com.scwang.smart.refresh.layout.api.RefreshLayout

class RecognisedBillsActivity : BasePagedBillsActivity() {

    companion object {
        @Deprecated("")
        private val tagString = RecognisedBillsActivity::class.java.simpleName
    }

    override fun setupUI() {
        bing.toolbar.title = getString(R.string.recognised_bills)
        setSupportActionBar(bing.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The top padding is set to zero while left, right and bottom keep their current values.
        bing.recyclerView.setPadding(bing.recyclerView.paddingLeft, 0, bing.recyclerView.paddingRight, bing.recyclerView.paddingBottom)
    }

    override fun updateSource(refreshLayout: RefreshLayout?) {
        // The refreshLayout may be null, and it is passed through unchanged to
        // handleBaseModelList.
        BillDal.getSourceForRecognisedBills(page) { list -> handleBaseModelList(refreshLayout, list) }
    }
}
