/*
 * Forwards a WebView's page-start and page-finish events to the two callbacks given at
 * construction, and reloads each requested URL in the same WebView instead of handing it
 * elsewhere.
 */
package com.dalvenix.libraries.core

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

open class DefaultWebViewClient(
    private val pageStartedCallback: () -> Unit,
    private val pageFinishedCallback: () -> Unit
) : WebViewClient() {
    /**
     * Subclasses may override this, but must call super to keep the finish callback firing.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        pageFinishedCallback.invoke()
    }

    /**
     * Final, so the start callback always runs for subclasses.
     */
    final override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        pageStartedCallback.invoke()
    }

    override fun shouldOverrideUrlLoading(webView: WebView, request: WebResourceRequest): Boolean {
        val urlNewString = request.url.toString()
        webView.loadUrl(urlNewString)
        return false
    }
}
