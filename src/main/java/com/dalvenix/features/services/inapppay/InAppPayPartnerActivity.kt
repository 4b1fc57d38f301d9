/*
 * Hosts a partner's in-app payment page in a WebView and connects it to InAppPayPartnerViewModel.
 * initViews builds the WebView and then reacts to each uiState by loading the start or decline
 * URL, showing a confirmation bottom sheet, or opening the success screen. The WebView client
 * catches any navigation to the configured callback URL and hands it to the view model instead of
 * loading it. The top-up and success screens report back through onActivityResult, which either
 * replays the saved URL or loads the URL they return. The confirming flag is set only by the
 * sheet's pay action, and it decides whether finishing the screen cancels the payment in onStop.
 */
package com.dalvenix.features.services.inapppay

import android.content.Intent
import android.os.Build
import android.os.Message
import android.os.Parcelable
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatDelegate
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.carddetails.IntentExtras
import com.dalvenix.features.services.R
import com.dalvenix.features.services.databinding.ActivityInAppPayBinding
import com.dalvenix.features.services.shared.BasePartnerActivity
import com.dalvenix.features.services.shared.BasePartnerEvent
import com.dalvenix.features.services.shared.BasePartnerViewModel
import com.dalvenix.libraries.actions.Actions
import com.dalvenix.libraries.core.DefaultWebViewClient
import com.dalvenix.libraries.core.EndpointsRepository
import com.dalvenix.libraries.core.extensions.collectWhenStarted
import com.dalvenix.libraries.core.ui.toolbar.AppToolbar
import com.dalvenix.libraries.core.views.confirmpayment.ConfirmPaymentBottomSheet
import com.dalvenix.libraries.core.views.confirmpayment.ConfirmPaymentItem
import com.dalvenix.libraries.core.views.confirmpayment.ConfirmPaymentUiState
import com.dalvenix.libraries.core.views.confirmpayment.Fee
import com.dalvenix.libraries.core.views.confirmpayment.TopCircleUiState
import com.dalvenix.libraries.core.webview.DalvenixWebView
import com.dalvenix.libraries.privateservices.models.PrivateService
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class InAppPayPartnerActivity : BasePartnerActivity() {

    private val inAppPayViewModel by viewModel<InAppPayPartnerViewModel>()
    private val binding by viewBinding(ActivityInAppPayBinding::bind)
    /**
     * Set from InitState's browser-mode flag. When it is false, the toolbar back arrow always
     * finishes the screen. onBackPressed ignores this flag and still walks the web history.
     */
    private var webBackEnabled: Boolean = false
    /**
     * Created in initViews, so touching it before initViews runs throws.
     */
    private lateinit var webView: DalvenixWebView

    private var confirming = false

    /**
     * Read once, on first use. It is null when the intent has no extras. On API 33 and above the
     * IntentExtras helper reads it; older releases read the "extra_service" key with a safe cast.
     */
    private val service by lazy {
        intent?.extras?.let { extras ->
            if (Build.VERSION.SDK_INT >= 33) {
                IntentExtras.getPrivateServiceFromBundle(extras) as PrivateService?
            } else {
                extras.getParcelable<Parcelable>("extra_service") as? PrivateService
            }
        }
    }
    private val endpointsRepository by inject<EndpointsRepository>()

    override fun getLayoutResId() = R.layout.activity_in_app_pay

    override val partnerViewModel: BasePartnerViewModel get() = inAppPayViewModel

    override fun initViews() {
        // Built in code and stretched to fill the root layout. It must exist before the uiState
        // observer below runs, because InitState loads its URL into it.
        webView = DalvenixWebView(this)

        binding.root.addView(
            webView,
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        )

        binding.toolbar.onBackTappedListener = {
            if (webBackEnabled && webView.canGoBack()) {
                webView.goBack()
            } else {
                finish()
            }
        }

        binding.toolbar.title = service?.partnerScreenInfo?.partnerName
        // Every failure event from the view model opens the decline dialog; there is no separate
        // error view.
        inAppPayViewModel.failureEvents.collectWhenStarted(this) {
            inAppPayViewModel.showDeclineDialog()
        }

        inAppPayViewModel.uiState.observe(this) { uiState ->
            when (uiState) {
                is InAppPayUiState.InitState -> {
                    webBackEnabled = uiState.inAppPayBrowserMode
                    // An empty user agent leaves the WebView's default string in place.
                    if (uiState.userAgent.isNotEmpty()) {
                        webView.settings.userAgentString = uiState.userAgent
                    }
                    webView.loadUrl(uiState.inAppPayUrl)
                }

                is InAppPayUiState.ShowDeclineUrl -> {
                    webView.loadUrl(uiState.declineUrl)
                }

                is InAppPayUiState.ShowConfirmDialog -> {
                    val info = uiState.info
                    val amount = info.amount
                    val fee = info.fee
                    // listOfNotNull drops the partner-name container and the description label
                    // when they are absent, along with the literal null entry. The amount row
                    // shows amount plus fee, so an amount of 100 with a fee of 2 shows 102, and
                    // the fee row shows 2 on its own.
                    val items = listOfNotNull(
                        info.partnerName?.let {
                            ConfirmPaymentItem.Container(arrayOf(ConfirmPaymentItem.Label.CaptionSecondary(it)))
                        },
                        ConfirmPaymentBottomSheet.createAmountContainer(amount.plus(fee), this),
                        ConfirmPaymentBottomSheet.createFeeContainer(Fee.WithoutDiscount(fee), this),
                        info.description?.let { ConfirmPaymentItem.Label.CaptionSecondary(it) },
                        null,
                        ConfirmPaymentBottomSheet.createCaptionSecondary(info.confirmationDisclaimer),
                    )
                    // The sheet's top circle counts down from validUntilInSeconds. The first
                    // callback handles pay and the second handles decline.
                    ConfirmPaymentBottomSheet.newInstance(
                        ConfirmPaymentUiState(
                            getString(R.string.in_app_pay_confirm_title),
                            TopCircleUiState.Timer(info.validUntilInSeconds),
                            items,
                            getString(R.string.in_app_pay_confirm_pay),
                        ),
                        {
                            // Marks the payment as confirmed so the onStop at the screen's close
                            // does not cancel it.
                            confirming = true
                            inAppPayViewModel.submitTransaction()
                        },
                        {
                            // Clearing the flag makes a later close of the screen count as a
                            // cancel again.
                            confirming = false
                            inAppPayViewModel.showDeclineDialog()
                        },
                    ).hideKeyboardAndShow(this)
                }

                is InAppPayUiState.Success -> {
                    // Cleared so that a later return from top-up has no stale URL to replay.
                    inAppPayViewModel.currentUrl = null

                    openSuccessScreen(uiState.confirmationResponse)
                }
            }
        }

        webView.webViewClient = Client()
        webView.webChromeClient = DefaultWebChromeClient()

        // JavaScript, DOM storage and multiple-window support are switched on. WebView only calls
        // DefaultWebChromeClient.onCreateWindow when multiple windows are supported.
        webView.settings.run {
            domStorageEnabled = true
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            setSupportMultipleWindows(true)
        }
    }

    override fun onTopUpCancelTap() {
        inAppPayViewModel.showDeclineDialog()
    }

    /**
     * Left empty, because confirmation here comes from the ShowConfirmDialog ui state.
     */
    override fun showConfirmationDialog(uiState: BasePartnerEvent.ShowConfirmationDialog) {}

    override fun onTopUpOpenTap() {
        // The result comes back in onActivityResult under TOP_UP_ACTION.
        startActivityForResult(Actions.createTopUpIntent(this), TOP_UP_ACTION)
    }

    /**
     * Passes callbacks to the base client that show and hide the view model's loading state, and
     * routes callback URLs to the view model.
     */
    inner class Client : DefaultWebViewClient(
        {
            inAppPayViewModel.showLoading()
        },
        {
            inAppPayViewModel.hideLoading()
        },
    ) {
        override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
            // This is a substring match, so a callback URL with extra query parameters is also
            // consumed and never loaded. The endpoint is resolved again on every navigation.
            return if (url.contains(endpointsRepository.resolveEndpoint().callbackUrl)) {
                inAppPayViewModel.onUrlReceived(url)
                true
            } else {
                super.shouldOverrideUrlLoading(webView, url)
            }
        }

        // Unlike the legacy overload, the else branch always returns false after calling super.
        // The WebView therefore loads every non-callback URL itself, whatever the base class
        // returned.
        override fun shouldOverrideUrlLoading(webView: WebView, request: WebResourceRequest): Boolean {
            val url = request.url?.toString().orEmpty()

            return if (url.contains(endpointsRepository.resolveEndpoint().callbackUrl)) {
                inAppPayViewModel.onUrlReceived(url)
                true
            } else {
                super.shouldOverrideUrlLoading(webView, request)
                false
            }
        }
    }

    inner class DefaultWebChromeClient : WebChromeClient() {
        /**
         * Popups get a bare WebView with JavaScript on; it is not added to the layout and has no
         * clients. Passing it through the transport and sending the message completes the page's
         * window request, and returning true tells WebView that a window was created.
         */
        override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
            val newWebView = WebView(this@InAppPayPartnerActivity)
            newWebView.settings.javaScriptEnabled = true
            (resultMsg.obj as? WebView.WebViewTransport)?.webView = newWebView
            resultMsg.sendToTarget()
            return true
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any result other than OK is dropped here, including results for request codes this class
        // does not handle, so those never reach super.
        if (resultCode != RESULT_OK) return

        when (requestCode) {
            TOP_UP_ACTION -> {
                // After a top-up, the view model is set up again with no service parameters and
                // the last callback URL is replayed. If there is no service, nothing happens.
                service?.let {
                    inAppPayViewModel.setup(service = it, serviceParameters = null)

                    inAppPayViewModel.currentUrl?.let {
                        inAppPayViewModel.onUrlReceived(it)
                    }
                } ?: run {
                    return
                }
            }
            SUCCESS_ACTION -> {
                // The success screen may return a "url" extra. Without it the screen closes; with
                // it the wallet status is refreshed and the URL is loaded.
                val url = data?.getStringExtra("url")
                if (url == null) finish()
                else {
                    inAppPayViewModel.refreshWalletStatus()
                    webView.loadUrl(url)
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        // System back always goes back in the web history first, whatever webBackEnabled says.
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onStop() {
        // Closing the screen without having pressed pay in the confirm sheet counts as a cancel;
        // a stop for a top-up, the background or a rotation keeps the payment pending.
        if (!confirming && isFinishing) {
            inAppPayViewModel.onCancelConfirmed()
        }
        super.onStop()
    }

    override val toolbar: AppToolbar get() = binding.toolbar

    companion object {
        /**
         * Request codes matched in onActivityResult; they must stay distinct from each other.
         */
        private const val TOP_UP_ACTION = 52882
        private const val SUCCESS_ACTION = 45890
        /**
         * Key under which openSuccessScreen puts the confirmation response for
         * InAppPaySuccessActivity.
         */
        private const val INAPP_PAY_SUCCESS_EXTRA = "confirmationResponse"

    }

    private fun openSuccessScreen(response: InAppPaymentConfirmationResponse) {
        Intent(this, InAppPaySuccessActivity::class.java).also {
            it.putExtra(INAPP_PAY_SUCCESS_EXTRA, response)
            // Started for a result so that its optional URL comes back under SUCCESS_ACTION.
            startActivityForResult(it, SUCCESS_ACTION)
        }
    }

    override fun getDelegate(): AppCompatDelegate = getBaseDelegate()
}
