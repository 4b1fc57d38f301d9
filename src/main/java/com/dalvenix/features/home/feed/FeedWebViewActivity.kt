/*
 * Hosts a web page in a WebView whose URL and toolbar title come from intent extras. Facebook
 * links are handed to FeedWebViewClient, and page loading toggles the view model's loading state.
 * Back presses and the toolbar back button both finish the screen.
 */
package com.dalvenix.features.home.feed

import android.os.Bundle
import android.view.View
import android.webkit.WebViewClient
import android.widget.LinearLayout
import com.dalvenix.features.home.R
import com.dalvenix.features.home.databinding.ActivityFeedWebViewBinding
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.webview.DalvenixWebViewActivity

class FeedWebViewActivity : DalvenixWebViewActivity() {

    override fun getLayoutResId(): Int = R.layout.activity_feed_web_view

    /**
     * The root view is looked up on first access, so the binding must not be used before the
     * layout is set.
     */
    private val binding: ActivityFeedWebViewBinding by lazy {
        val rootView = findViewById<View>(R.id.rootView)
        ActivityFeedWebViewBinding.bind(rootView)
    }

    override val screenName: String = "wallet-feed"
    override val viewModel = BaseViewModel()

    /**
     * Page-start and page-finish events show and hide the view model's loading indicator.
     */
    private val client = FeedWebViewClient(this, { viewModel.showLoading() }, { viewModel.hideLoading() })

    override val toolbar get() = binding.toolbar
    override fun createWebViewClient(): WebViewClient = client

    override fun initWebView() {
        super.initWebView()
        // The WebView is added to the root view to fill it.
        binding.rootView.addView(webView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
        // A missing URL extra loads an empty string.
        webView.loadUrl(intent.getStringExtra(EXTRA_URL) ?: "")
    }

    companion object {
        private const val EXTRA_URL = "extraUrl"
        private const val EXTRA_TITLE = "extraTitle"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toolbar.title = intent.getStringExtra(EXTRA_TITLE)
        toolbar.onBackTappedListener = { finish() }
    }

    override fun onBackPressed() {
        // The system back press runs the toolbar's back action, which onCreate sets to finish().
        toolbar.onBackTappedListener?.invoke()
    }
}
