/*
 * Shows a payment web page in a WebView and hands a matching URL back to the caller. The caller
 * supplies a start URL and an intercept string as intent extras. initWebView adds the WebView to
 * the layout, stores the intercept string and loads the page. Client compares the URLs it is asked
 * to load with that string; on a match it returns the URL as the activity result and closes. The
 * toolbar back tap walks WebView history before closing, and the chrome client gives pop-up
 * windows a fresh WebView.
 */
package com.dalvenix.features.topup.dimoco

import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.topup.R
import com.dalvenix.features.topup.databinding.ActivityTopUpDimocoBinding
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.DefaultWebViewClient
import com.dalvenix.libraries.core.ui.toolbar.AppToolbar
import com.dalvenix.libraries.core.webview.DalvenixWebViewActivity

internal class DimocoWebViewActivity : DalvenixWebViewActivity() {

    private val binding by viewBinding(ActivityTopUpDimocoBinding::bind)
    override val viewModel: BaseViewModel = BaseViewModel()
    override fun getLayoutResId(): Int = R.layout.activity_top_up_dimoco
    override val toolbar: AppToolbar
        get() = binding.toolbar

    private val client: WebViewClient = Client()
    private val chromeClient: WebChromeClient = DefaultWebChromeClient()

    /**
     * Set in initWebView and read by Client during navigation; reading it before initWebView has
     * run throws UninitializedPropertyAccessException.
     */
    lateinit var interceptUrl: String

    override fun createWebViewClient(): WebViewClient = client
    override fun createWebChromeClient(): WebChromeClient = chromeClient

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.toolbar.run {
            setTitle(getString(R.string.top_up_dimoco_toolbar_title))
            // Back steps through page history first and closes the screen only when no history is
            // left.
            onBackTappedListener = {
                if (webView.canGoBack()) {
                    webView.goBack()
                    // History just shrank, so the icon may need to switch from arrow to close.
                    updateBackButton()
                }
                else {
                    finish()
                }
            }
        }
    }

    /**
     * A missing extra becomes an empty string rather than null.
     */
    override fun initWebView() =
        super.initWebView().run {
            binding.root.addView(
                webView,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
            )

            val url = intent.getStringExtra(EXTRA_REDIRECT_URL) ?: ""
            // Assigned before loadUrl below, so Client already has a value when the first
            // navigation reaches shouldOverrideUrlLoading.
            interceptUrl = intent.getStringExtra(EXTRA_INTERCEPT_URL) ?: ""

            webView.run {
                loadUrl(url)
                settings.run {
                    domStorageEnabled = true
                    databaseEnabled = true
                    javaScriptCanOpenWindowsAutomatically = true
                    // With multiple-window support on, pages that open new windows go through
                    // DefaultWebChromeClient.onCreateWindow.
                    setSupportMultipleWindows(true)
                }
            }
        }

    /**
     * The icon reflects what a back tap will do: an arrow while history exists, a close icon once
     * back would finish.
     */
    private fun updateBackButton() {
        if (webView.canGoBack()) {
            binding.toolbar.backButton.setImageResource(R.drawable.ic_arrow_back_black)
        } else {
            binding.toolbar.backButton.setImageResource(R.drawable.ic_close_black)
        }
    }

    companion object {
        const val EXTRA_REDIRECT_URL = "extraRedirectUrl"
        const val EXTRA_INTERCEPT_URL = "extraInterceptUrl"
    }

    /**
     * The shared loading indicator is shown when a page starts and hidden when it finishes.
     */
    inner class Client : DefaultWebViewClient(
        pageStartedCallback = { viewModel.showLoading() },
        pageFinishedCallback = { viewModel.hideLoading() }
    ) {

        override fun onPageFinished(webView: WebView?, url: String?) {
            super.onPageFinished(webView, url)
            updateBackButton()
        }

        override fun shouldOverrideUrlLoading(webView: WebView, request: WebResourceRequest): Boolean {
            val requestUrl = request.url?.toString()

            // Return the intercepted URL to the caller instead of loading it
            if (requestUrl != null && requestUrl.contains(interceptUrl)) {
                val intent = Intent().apply {
                    putExtra(EXTRA_INTERCEPT_URL, requestUrl)
                }
                setResult(RESULT_OK, intent)
                finish()
                return true
            }
            super.shouldOverrideUrlLoading(webView, request)
            // Returning false lets the WebView load the URL itself.
            return false
        }
    }

    inner class DefaultWebChromeClient() : WebChromeClient() {
        override fun onCreateWindow(
            view: WebView?,
            isDialog: Boolean,
            isUserGesture: Boolean,
            resultMsg: Message,
        ): Boolean {
            // The new WebView is passed back through the message transport, and sendToTarget hands
            // it to the opener. If obj is not a transport, the message is still sent without a
            // view.
            val newWebView = WebView(this@DimocoWebViewActivity)
            newWebView.settings.javaScriptEnabled = true

            val transport = resultMsg.obj as? WebView.WebViewTransport

            transport?.webView = newWebView

            resultMsg.sendToTarget()
            return true
        }
    }
}
