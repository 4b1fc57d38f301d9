/*
 * Base activity that lazily builds one DalvenixWebView and configures it in onCreate, after
 * super.onCreate, with JavaScript on and clients supplied by the subclass.
 */
package com.dalvenix.libraries.core.webview

import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatDelegate
import com.dalvenix.libraries.core.BaseActivity

abstract class DalvenixWebViewActivity : BaseActivity() {
    val webView by lazy { DalvenixWebView(this) }

    /**
     * Final, so subclasses cannot replace the delegate; it always comes from getBaseDelegate.
     */
    final override fun getDelegate(): AppCompatDelegate = getBaseDelegate()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initWebView()
    }

    open fun createWebChromeClient(): WebChromeClient? = null
    abstract fun createWebViewClient(): WebViewClient

    /**
     * Reading webView here builds it if it does not exist yet; an override should call super to
     * keep JavaScript and the clients.
     */
    open fun initWebView() {
        webView.settings.javaScriptEnabled = true
        createWebChromeClient()?.let(webView::setWebChromeClient)
        webView.webViewClient = createWebViewClient()
    }
}
