/*
 * Shows privacy and terms entries, and each one opens its web page through ActivityUtil when
 * tapped. onCreate inflates the binding and sets it as content before setupUI, bind and
 * bindActions, which all read it.
 */
package com.talroro.jizhang.ui.activity

import android.os.Bundle
import com.talroro.jizhang.R
import com.talroro.jizhang.databinding.ActivityTermsBinding
import com.talroro.jizhang.ui.activity.base.BaseActivity
import com.talroro.jizhang.util.ActivityUtil
import com.talroro.jizhang.util.MisUtil

class TermsActivity : BaseActivity() {
    companion object {
        private val tagString = TermsActivity::class.java.name
    }

    /**
     * Assigned in onCreate before any other method reads it; as a lateinit property, reading it
     * earlier would throw.
     */
    private lateinit var bing: ActivityTermsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bing = ActivityTermsBinding.inflate(layoutInflater)
        setContentView(this.bing.root)

        this.setupUI()
        this.bind()
        this.bindActions()
    }

    private fun setupUI() {
        this.bing.toolbar.title = MisUtil.getString(R.string.privacy_terms)
        this.setSupportActionBar(this.bing.toolbar)
        this.supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun bind() {
        // Both rows have their input hidden and respond only to the taps wired in bindActions.
        this.bing.privacyView.setInputHidden(true)
        this.bing.termsView.setInputHidden(true)
    }

    private fun bindActions() {
        this.bing.privacyView.setOnClickListener {
            ActivityUtil.startWebActivity("https://appmaker.example/jizhang_terms/privacy-policy.html")
        }
        this.bing.termsView.setOnClickListener {
            ActivityUtil.startWebActivity("https://appmaker.example/jizhang_terms/terms-of-service.html")
        }
    }
}
