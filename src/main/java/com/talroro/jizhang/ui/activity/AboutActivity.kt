/*
 * Shows the about screen: onCreate inflates the view binding, sets a toolbar with up navigation,
 * shows the trade number row only when one is stored, then wires two copy buttons that hand text
 * to the copy helper and show a success toast.
 */
package com.talroro.jizhang.ui.activity

import android.os.Bundle
import android.view.View

import com.talroro.jizhang.R
import com.talroro.jizhang.databinding.ActivityAboutBinding
import com.talroro.jizhang.ui.activity.base.BaseActivity
import com.talroro.jizhang.util.DataUtil
import com.talroro.jizhang.util.MisUtil

class AboutActivity : BaseActivity() {
    /**
     * Assigned in onCreate before setupUI, bind or bindActions read it.
     */
    private lateinit var bing: ActivityAboutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bing = ActivityAboutBinding.inflate(layoutInflater)
        setContentView(bing.root)
        setupUI()
        bind()
        bindActions()
    }

    private fun setupUI() {
        bing.toolbar.title = MisUtil.getString(R.string.about)
        setSupportActionBar(bing.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun bind() {
        // A null result hides the title, content and copy button together; any other value shows
        // all three.
        val tradeNumber = DataUtil.fetchTradeNumber()
        if (tradeNumber != null) {
            bing.tradeNumberTitle.visibility = View.VISIBLE
            bing.tradeNumberContent.visibility = View.VISIBLE
            bing.copyTradeNumberView.visibility = View.VISIBLE
            bing.tradeNumberContent.text = tradeNumber
        } else {
            // INVISIBLE rather than GONE keeps the rows' space in the layout.
            bing.tradeNumberTitle.visibility = View.INVISIBLE
            bing.tradeNumberContent.visibility = View.INVISIBLE
            bing.copyTradeNumberView.visibility = View.INVISIBLE
        }
    }

    private fun bindActions() {
        bing.copyEmailView.setOnClickListener {
            MisUtil.copyText("contact@app.example")
            MisUtil.showToastSuccess(MisUtil.getString(R.string.copied))
        }

        // Copies whatever text is shown at click time, which bind filled from the stored trade
        // number.
        bing.copyTradeNumberView.setOnClickListener {
            MisUtil.copyText(bing.tradeNumberContent.text.toString())
            MisUtil.showToastSuccess(MisUtil.getString(R.string.copied))
        }
    }

    companion object {
        private val tagString = AboutActivity::class.java.name
    }
}
