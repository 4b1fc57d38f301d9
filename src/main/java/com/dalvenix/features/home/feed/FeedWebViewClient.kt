/*
 * A WebView client intercepts Facebook page links. Its handler sends them to the Facebook app,
 * then to Facebook Lite, and otherwise to openUrl. In every such case the WebView is told not to
 * load the link itself. All other URLs go to DefaultWebViewClient, which also receives the page
 * start and finish callbacks.
 */
package com.dalvenix.features.home.feed

import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.dalvenix.libraries.core.DefaultWebViewClient
import com.dalvenix.libraries.core.extensions.openUrl

class FeedWebViewClient(
        private val context: Context,
        pageStartedCallback: () -> Unit,
        pageFinishedCallback: () -> Unit
) : DefaultWebViewClient(pageStartedCallback, pageFinishedCallback) {

    private val urlHandler = FacebookUrlHandler()

    @TargetApi(Build.VERSION_CODES.N)
    override fun shouldOverrideUrlLoading(webView: WebView, request: WebResourceRequest): Boolean {
        val url = request.url.toString()
        // Returning true stops the WebView from loading a link the handler already opened
        // elsewhere.
        return if (urlHandler.handleUrl(url)) {
            true
        } else {
            super.shouldOverrideUrlLoading(webView, request)
            false
        }
    }

    @Suppress("OverridingDeprecatedMember")
    override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
        return if (urlHandler.handleUrl(url)) {
            true
        } else {
            super.shouldOverrideUrlLoading(webView, url)
        }
    }

    inner class FacebookUrlHandler {

        fun handleUrl(url: String): Boolean {
            // Any other URL returns false so the WebView processes it normally.
            if (!url.startsWith("https://www.facebook.com/")) return false

            val pageId = url.split("/").last()
            // resolveActivity returns null when no installed app handles the fb scheme.
            val fbSchemeAvailable = context.packageManager.resolveActivity(buildIntent("fb", pageId), 0) != null

            // Prefer the Facebook app, then Facebook Lite
            val intentToOpen = when {
                fbSchemeAvailable -> buildIntent("fb", pageId)
                context.packageManager.resolveActivity(buildIntent("fblite", pageId), 0) != null -> buildIntent("fblite", pageId)
                else -> null
            }

            if (intentToOpen != null) {
                context.startActivity(intentToOpen)
            } else {
                // With neither app installed, the URL is opened through openUrl. The method still
                // returns true, so the WebView does not load it.
                context.openUrl(url)
            }
            return true
        }

        private fun buildIntent(scheme: String, pageId: String): Intent {
            return Intent(Intent.ACTION_VIEW, Uri.parse("$scheme://page/$pageId"))
        }
    }
}
