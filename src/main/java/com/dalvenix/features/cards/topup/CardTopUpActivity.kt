/*
 * Hosts a card top-up web page, opened by GET or by form POST from the parameters passed in the
 * launching intent. Client watches each navigation, and any URL containing the resolved endpoint
 * string goes to CardTopUpViewModel instead of loading in the WebView. The activity observes the
 * view model's success and failure results and sets the activity result before finishing. Both the
 * toolbar back button and the hardware back button cancel.
 */
package com.dalvenix.features.cards.topup

import android.content.Intent
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import androidx.lifecycle.viewModelScope
import com.dalvenix.features.cards.R
import com.dalvenix.features.cards.databinding.ActivityCardTopUpBinding
import com.dalvenix.libraries.actions.CardTopUpParameters
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.DefaultWebViewClient
import com.dalvenix.libraries.core.EndpointsRepository
import com.dalvenix.libraries.core.ui.toolbar.AppToolbar
import com.dalvenix.libraries.core.ui.toolbar.AppToolbarModal
import com.dalvenix.libraries.core.webview.DalvenixWebViewActivity
import com.dalvenix.libraries.signature.KeyValuePair
import java.net.URLEncoder
import kotlin.text.Charsets
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class CardTopUpActivity : DalvenixWebViewActivity() {
	override fun getLayoutResId() = R.layout.activity_card_top_up

	override val screenName: String
		get() = "wallet-pgForm"

	private val topUpViewModel: CardTopUpViewModel by viewModel<CardTopUpViewModel>()

	private val binding by lazy { ActivityCardTopUpBinding.bind(findViewById(R.id.llMain)) }

	override val toolbar: AppToolbar
		get() = binding.toolbar

	override val viewModel: BaseViewModel? = null

	private val endpointsRepository: EndpointsRepository by inject()

	/**
	 * The loading indicator is shown through the view model when any page starts and hidden when
	 * it finishes.
	 */
	class Client(
		val viewModel: CardTopUpViewModel,
		val endpointsRepository: EndpointsRepository,
	) : DefaultWebViewClient(
		pageStartedCallback = { viewModel.showLoading() },
		pageFinishedCallback = { viewModel.hideLoading() },
	) {
		override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
			// The match is a plain substring test, so the endpoint may appear anywhere in the URL,
			// including its query; returning true keeps the WebView from loading it.
			return if (url.contains(endpointsRepository.resolveEndpoint().endpoint)) {
				viewModel.showLoading()
				// onUrlReceived runs on the view model's background dispatcher and in its scope,
				// so the work does not depend on this client.
				viewModel.viewModelScope.launch(viewModel.dispatchers.background) { viewModel.onUrlReceived(url) }
				true
			} else {
				super.shouldOverrideUrlLoading(webView, url)
			}
		}

		// Mirrors the String overload above, taking the URL from the request.
		override fun shouldOverrideUrlLoading(webView: WebView, request: WebResourceRequest): Boolean {
			return if (request.url.toString().contains(endpointsRepository.resolveEndpoint().endpoint)) {
				val url = request.url.toString()
				viewModel.showLoading()
				viewModel.viewModelScope.launch(viewModel.dispatchers.background) { viewModel.onUrlReceived(url) }
				true
			} else {
				// The base client still sees the request, but the WebView always handles it itself.
				super.shouldOverrideUrlLoading(webView, request)
				false
			}
		}
	}

	/**
	 * Created lazily on first use by createWebViewClient, which pairs the view model with the
	 * injected repository.
	 */
	private val client by lazy { Client(topUpViewModel, endpointsRepository) }

	override fun createWebViewClient(): WebViewClient = client

	override fun initWebView() {
		super.initWebView()
		// The WebView is added to the root layout and fills its width and height.
		binding.root.addView(webView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
	}

	/**
	 * Hardware back uses the same listener as the toolbar, so both end with RESULT_CANCELED;
	 * before onCreate sets the listener it is null and back does nothing.
	 */
	override fun onBackPressed() {
		binding.toolbar.onBackTappedListener?.invoke()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding.toolbar.onBackTappedListener = {
			setResult(RESULT_CANCELED)
			finish()
		}
		topUpViewModel.successResult.observe(this) {
			setResult(RESULT_OK, Intent().putExtra("com.dalvenix.features.cards.topup.result", it))
			finish()
		}
		topUpViewModel.failureResult.observe(this) {
			// A null failure cancels, but a non-null one is returned with RESULT_OK under the same
			// key as success, so callers must read the extra.
			if (it != null) setResult(RESULT_OK, Intent().putExtra("com.dalvenix.features.cards.topup.result", it))
			else setResult(RESULT_CANCELED)
			finish()
		}

		// Without the extra the activity stays open with nothing loaded.
		val topUpParameters = intent.getParcelableExtra<CardTopUpParameters>("com.dalvenix.features.cards.topup.extra") ?: return
		val url = topUpParameters.url
		// POST requires non-null parameters or the !! throws; duplicate keys keep the last value,
		// and a null value becomes empty, e.g. (a,1),(b,null) gives "a=1&b=".
		if (topUpParameters.isPost) {
			// Form-encoded body: key=value pairs joined by '&'
			webView.postUrl(url, topUpParameters.parameters!!.map { it as Pair<String, String?> }.map { KeyValuePair(it.first, it.second) }.associate { it.key to it.value }.map { (key, value) -> URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(value ?: "", "UTF-8") }.joinToString("&").toByteArray(Charsets.UTF_8))
		} else {
			webView.loadUrl(url)
		}
	}
}
