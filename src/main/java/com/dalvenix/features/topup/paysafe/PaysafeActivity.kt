/*
 * Shows the page named by the "extraUrl" intent extra in a WebView. The activity finishes once
 * navigation reaches a URL starting with the endpoint base URL, setting RESULT_OK unless that URL
 * contains "api/Paysafe/Fail". Client toggles loading on the view model and watches navigations.
 * DefaultWebChromeClient opens pop-up windows as a second WebView above the first and answers
 * geolocation prompts. A prompt that lacks OS location permission is parked in pendingGeoCallback
 * and pendingOrigin until the PermissionsDelegate reports granted or denied.
 */
package com.dalvenix.features.topup.paysafe

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Message
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.topup.R
import com.dalvenix.features.topup.databinding.ActivityTopUpPaysafeBinding
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.DefaultWebViewClient
import com.dalvenix.libraries.core.EndpointsRepository
import com.dalvenix.libraries.core.ui.toolbar.AppToolbar
import com.dalvenix.libraries.core.webview.DalvenixWebViewActivity
import com.dalvenix.libraries.permissions.PermissionsDelegate
import org.koin.android.ext.android.inject

class PaysafeActivity : DalvenixWebViewActivity() {

    private val binding: ActivityTopUpPaysafeBinding by viewBinding(ActivityTopUpPaysafeBinding::bind)

    /**
     * This is a plain instance, not injected; Client shows and hides its loading state on page
     * start and finish.
     */
    override val viewModel = BaseViewModel()

    val endpointsRepository: EndpointsRepository by inject()

    // Pending geolocation request from WebView
    private var pendingGeoCallback: GeolocationPermissions.Callback? = null
    /**
     * This is set together with pendingGeoCallback only when permission is missing, and is read by
     * the delegate's onGranted and onDenied.
     */
    private var pendingOrigin: String? = null

    /**
     * One instance is shared by the main WebView and every pop-up WebView, so each gets the same
     * result-URL detection and loading callbacks.
     */
    private val client = Client()

    private val chromeClient = DefaultWebChromeClient()

    /**
     * Handler for location permission results.
     */
    private val locationPermissions = PermissionsDelegate(
        activity = this,
        permissions = listOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
        ),
        onGranted = {
            // Permission granted - grant geolocation access to WebView
            pendingGeoCallback?.invoke(pendingOrigin, true, true)
        },
        onDenied = {
            // Permission denied - deny geolocation access
            pendingGeoCallback?.invoke(pendingOrigin, false, false)
        }
    )

    override val screenName: String? = null

    override fun getLayoutResId(): Int = R.layout.activity_top_up_paysafe

    override val toolbar: AppToolbar
        get() = binding.toolbar

    override fun createWebViewClient(): WebViewClient = client

    override fun createWebChromeClient(): WebChromeClient {
        return chromeClient
    }

    override fun initWebView() {
        super.initWebView()
        // A missing extra becomes an empty string, which is still passed to loadUrl.
        val url = intent.getStringExtra("extraUrl").orEmpty()

        // Pop-up WebViews from onCreateWindow are added to this same root, after this one.
        binding.root.addView(webView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))

        with(webView) {
            loadUrl(url)
            settings.apply {
                databaseEnabled = true
                domStorageEnabled = true
                javaScriptCanOpenWindowsAutomatically = true
                // Together with javaScriptCanOpenWindowsAutomatically, this routes window opening
                // by the page to onCreateWindow instead of loading it in this view.
                setSupportMultipleWindows(true)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar()
    }

    private fun setupToolbar() {
        // The title may be null if the extra is absent.
        val titleText = intent.getStringExtra("extraTitle")

        binding.toolbar.apply {
            setTitle(titleText)
            // Toolbar back closes the activity at once, unlike system back, which first walks the
            // WebView history.
            onBackTappedListener = { finish() }
        }
    }

    /**
     * Only the main webView's history is consulted, even while a pop-up is shown over it.
     */
    override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            finish()
        }
    }

    inner class DefaultWebChromeClient : WebChromeClient() {

        override fun onCreateWindow(
            view: WebView?,
            isDialog: Boolean,
            isUserGesture: Boolean,
            resultMsg: Message
        ): Boolean {
            // The pop-up gets the shared Client, so reaching the result URL inside it also ends
            // the activity.
            val wv = WebView(this@PaysafeActivity)
            wv.settings.javaScriptEnabled = true
            wv.webViewClient = client
            // The main view is hidden and the pop-up fills the root in its place.
            webView.visibility = View.GONE
            binding.root.addView(wv, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))

            // If obj is not a WebViewTransport, no view is attached, but the message is still
            // sent.
            val transport = resultMsg.obj as? WebView.WebViewTransport
            transport?.webView = wv
            resultMsg.sendToTarget()
            return true
        }

        override fun onGeolocationPermissionsShowPrompt(
            origin: String?,
            callback: GeolocationPermissions.Callback?
        ) {
            // Check if permission is already granted
            val hasFineLocation = ContextCompat.checkSelfPermission(
                this@PaysafeActivity,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED

            val hasCoarseLocation = ContextCompat.checkSelfPermission(
                this@PaysafeActivity,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED

            // Both permissions must be held; with only coarse granted, the request still goes
            // through the delegate. The final true asks WebView to retain the grant for this
            // origin.
            if (hasFineLocation && hasCoarseLocation) {
                // Permission already granted, allow geolocation
                callback?.invoke(origin, true, true)
            } else {
                // Store callback and request permission
                pendingGeoCallback = callback
                // A later prompt overwrites both fields, so the delegate only ever answers the
                // latest callback.
                pendingOrigin = origin
                locationPermissions.checkAndDispatch()
            }
        }
    }

    inner class Client : DefaultWebViewClient(
        pageStartedCallback = { viewModel.showLoading() },
        pageFinishedCallback = { viewModel.hideLoading() }
    ) {

        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(view: WebView, urlString: String): Boolean {
            val shouldOverride = super.shouldOverrideUrlLoading(view, urlString)

            // The base URL is resolved on every navigation. With base B, B plus "api/Paysafe/Fail"
            // finishes with the default RESULT_CANCELED, and B plus any other path finishes with
            // RESULT_OK.
            val paymentResponseUrl = endpointsRepository.resolveEndpoint().baseUrl
            if (urlString.startsWith(paymentResponseUrl)) {

                // A URL containing "api/Paysafe/Fail" marks a failed payment
                if (!urlString.contains("api/Paysafe/Fail"))
                    setResult(Activity.RESULT_OK)
                finish()
            }

            return shouldOverride
        }

        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest
        ): Boolean {
            // The result of super is discarded and the call is kept only for its side effects.
            super.shouldOverrideUrlLoading(view, request)

            val urlString = request.url?.toString().orEmpty()

            val paymentResponseUrl = endpointsRepository.resolveEndpoint().baseUrl
            if (urlString.startsWith(paymentResponseUrl)) {

                // A URL containing "api/Paysafe/Fail" marks a failed payment
                if (!urlString.contains("api/Paysafe/Fail"))
                    setResult(Activity.RESULT_OK)
                finish()
            }

            // Let the system handle this URL
            return false
        }
    }
}
