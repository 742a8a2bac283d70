/*
 * Builds its layout in code: a toolbar above a frame in which a hidden error view lies over the
 * web view. It then sets up the web view clients and starts the first load. loadFailed links the
 * callbacks: onReceivedError sets it for a failed page, onPageFinished uses it to choose between
 * the page and the error view, and loadPage clears it before each try. Back moves through the page
 * history before it closes the screen, and the web view is stopped and destroyed with the
 * activity.
 */
package com.talroro.jizhang.ui.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.Toolbar
import com.talroro.jizhang.R
import com.talroro.jizhang.databinding.ViewAgentwebErrorBinding
import com.talroro.jizhang.ui.activity.base.BaseActivity
import com.talroro.jizhang.util.MisUtil
import com.talroro.jizhang.util.StrUtil

/**
 * In-app web page for the "urlString" extra. With "bool" true and a "byteArray" body the page is
 * requested with POST. The toolbar shows the page's title; a failed load shows the error view,
 * and tapping it loads the page again.
 */
class WebActivity : BaseActivity() {

    private companion object {
        private val tagString = WebActivity::class.java.name
    }

    private lateinit var toolbar: Toolbar
    private lateinit var webView: WebView
    private lateinit var errorBing: ViewAgentwebErrorBinding

    private var urlString = ""
    private var doPost = false
    /**
     * The body is sent only when doPost is also true.
     */
    private var params: ByteArray? = null
    /**
     * Set only by a main-frame error and cleared by loadPage.
     */
    private var loadFailed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        intent.extras?.let {
            urlString = it.getString(StrUtil.bundleKeyUrlString) ?: ""
            doPost = it.getBoolean(StrUtil.bundleKeyBool, false)
            params = it.getByteArray(StrUtil.bundleKeyByteArray)
        }

        setContentView(createContentView())
        setupUI()
        bindActions()
        loadPage()
    }

    /**
     * A toolbar over the page, with the error view stacked above the web view and hidden.
     */
    private fun createContentView(): View {
        val rootLayout = LinearLayout(this)
        rootLayout.orientation = LinearLayout.VERTICAL

        // The dark action bar overlay gives a light title and light icons on the primary-colored
        // bar.
        toolbar = Toolbar(ContextThemeWrapper(this, R.style.ThemeOverlay_MaterialComponents_Dark_ActionBar))
        toolbar.id = R.id.toolbar
        toolbar.setBackgroundColor(MisUtil.getColor(R.color.colorPrimary))
        val actionBarSize = TypedValue()
        // Uses the theme's action bar height in pixels, for example 56dp at density 3 gives 168;
        // without that attribute the bar wraps its content.
        val toolbarHeight = if (theme.resolveAttribute(android.R.attr.actionBarSize, actionBarSize, true)) {
            TypedValue.complexToDimensionPixelSize(actionBarSize.data, resources.displayMetrics)
        } else {
            ViewGroup.LayoutParams.WRAP_CONTENT
        }
        rootLayout.addView(toolbar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, toolbarHeight))

        val contentLayout = FrameLayout(this)
        // A height of 0 with weight 1 gives the frame all the height left under the toolbar.
        rootLayout.addView(contentLayout, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))

        webView = WebView(this)
        contentLayout.addView(webView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))

        // Inflated into the frame after the web view, so it is drawn on top of it.
        errorBing = ViewAgentwebErrorBinding.inflate(layoutInflater, contentLayout, true)
        errorBing.root.visibility = View.GONE

        return rootLayout
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupUI() {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The title stays blank until the page reports its own.
        supportActionBar?.title = ""

        // Pages that need script and DOM storage run only with these two settings on.
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                super.onReceivedError(view, request, error)
                // Only a failed page counts; a missing picture or script inside it does not.
                if (request.isForMainFrame) {
                    MisUtil.log(tagString, "load error: ${error.errorCode} ${error.description}")
                    loadFailed = true
                    showErrorView(true)
                }
            }

            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                // onPageFinished also runs after a failed load, so passing loadFailed keeps the
                // error view up then and shows the page after a good load.
                showErrorView(loadFailed)
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView, title: String?) {
                super.onReceivedTitle(view, title)
                // A null title clears the toolbar title.
                supportActionBar?.title = title ?: ""
            }
        }
    }

    private fun bindActions() {
        errorBing.root.setOnClickListener {
            loadPage()
        }
    }

    private fun loadPage() {
        loadFailed = false
        showErrorView(false)
        // Copied to a local value so the null check still holds at the call.
        val body = params
        // With doPost set but no body, the page is loaded with GET.
        if (doPost && body != null) {
            webView.postUrl(urlString, body)
        } else {
            webView.loadUrl(urlString)
        }
    }

    private fun showErrorView(show: Boolean) {
        errorBing.root.visibility = if (show) View.VISIBLE else View.GONE
        // INVISIBLE rather than GONE keeps the web view laid out under the error view.
        webView.visibility = if (show) View.INVISIBLE else View.VISIBLE
    }

    override fun onBackPressed() {
        // 网页可以后退时先后退
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // The web view is stopped and destroyed before the activity's own teardown.
        webView.stopLoading()
        webView.destroy()
        super.onDestroy()
    }
}
