/*
 * Sets an inflated ActivityBasedOnFragmentBinding root as the content view, exposed to subclasses
 * as bing.
 */
package com.talroro.jizhang.ui.activity.base

import android.os.Bundle

import com.talroro.jizhang.databinding.ActivityBasedOnFragmentBinding

abstract class BaseFragmentActivity : BaseActivity() {

    private companion object {
        private val tagString = BaseFragmentActivity::class.java.name
    }

    protected lateinit var bing: ActivityBasedOnFragmentBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // bing is lateinit, so subclasses can read it only after super.onCreate returns.
        bing = ActivityBasedOnFragmentBinding.inflate(layoutInflater)
        setContentView(bing.root)
    }
}
