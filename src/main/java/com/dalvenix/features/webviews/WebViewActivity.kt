/*
 * Hosts one web page in an activity whose URL, title, screen name and optional bottom-button text
 * come from a WebViewArgs extra read in onCreate. The base activity drives setup through the
 * overridden factory methods and initWebView, which attaches the view, loads the URL and shows the
 * bottom button when text is given. Back presses walk the page history before closing. The toolbar
 * close and the final back press both send the same "Close" plus screen name click event. Client
 * keeps http and https links in the view, and DefaultWebChromeClient answers requests for a new
 * window.
 */
package com.dalvenix.features.webviews

import android.os.Bundle
import android.os.Message
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.webviews.databinding.ActivityWebViewBinding
import com.dalvenix.libraries.actions.WebViewArgs
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.DefaultWebViewClient
import com.dalvenix.libraries.core.extensions.trackButtonClick
import com.dalvenix.libraries.core.extensions.tryOpenUrl
import com.dalvenix.libraries.core.ui.toolbar.AppToolbar
import com.dalvenix.libraries.core.views.onTapped
import com.dalvenix.libraries.core.webview.DalvenixWebViewActivity

class WebViewActivity : DalvenixWebViewActivity() {

	private lateinit var args: WebViewArgs
	override fun getLayoutResId() = R.layout.activity_web_view
	private val binding by viewBinding(ActivityWebViewBinding::bind, R.id.activity_web_view_root)
	override val viewModel: BaseViewModel = BaseViewModel()
	override fun createWebViewClient(): WebViewClient = Client()
	override fun createWebChromeClient(): WebChromeClient = DefaultWebChromeClient()
	override val toolbar: AppToolbar
		get() = binding.toolbar

	/**
	 * Read from args on every access, so it is valid only after onCreate has set args.
	 */
	override val screenName get() = args.screenName

	override fun onCreate(savedInstanceState: Bundle?) {
		// args is set before super.onCreate because screenName and initWebView read it, and
		// reading an unset lateinit throws. A missing extra fails here with
		// IllegalArgumentException.
		args = requireNotNull(intent.getParcelableExtra<WebViewArgs>(ARG_EXTRA)) { "WebViewArgs are null" }
		super.onCreate(savedInstanceState)
		with(binding.toolbar) {
			title = args.title
			// Closes at once and skips the page history that the system back press walks first;
			// for example, screenName "Terms" logs "CloseTerms".
			onBackTappedListener = {
				trackButtonClick(screenName, "Close${screenName}")
				finish()
			}
		}
	}

	override fun initWebView(): Unit = with(binding) {
		super.initWebView()
		// Added so that it fills the container in both directions.
		webviewContainer.addView(
			webView,
			LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT
			)
		)
		webView.apply {
			loadUrl(args.url)

			settings.let {
				it.databaseEnabled = true
				it.domStorageEnabled = true
				it.javaScriptCanOpenWindowsAutomatically = true
				it.setSupportMultipleWindows(true)
			}
		}
		// Without text, the bottom frame keeps the visibility set in the layout; with text, a tap
		// on the button finishes the activity.
		args.bottomButtonText?.let {
			bottomButton.setText(it)
			bottomButton.onTapped { finish() }
			bottomFrame.visibility = View.VISIBLE
		}
	}

	/**
	 * Goes back one page while history exists; the close event is sent and the activity finished
	 * only from the first page.
	 */
	override fun onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack()
			return
		}

		trackButtonClick(screenName, "Close${screenName}")
		super.onBackPressed()
	}


	/**
	 * Hands DefaultWebViewClient callbacks that show and hide the view model's loading state.
	 */
	inner class Client :
		DefaultWebViewClient({ viewModel.showLoading() }, { viewModel.hideLoading() }) {

		override fun shouldOverrideUrlLoading(
			webView: WebView,
			request: WebResourceRequest
		): Boolean {
			val url = request.url.toString()

			// Web links stay in this view, other schemes are handed to the system
			when {
				// Returns true after loading the URL itself, so the view does not also load the
				// same request.
				url.startsWith("http") -> webView.loadUrl(url)
				// When tryOpenUrl reports failure, the default handling runs and false lets the
				// view load the URL itself; on success, true stops the view.
				tryOpenUrl(url).not() -> {
					super.shouldOverrideUrlLoading(webView, request)
					return false
				}
			}
			return true
		}
	}

	inner class DefaultWebChromeClient : WebChromeClient() {

		override fun onCreateWindow(
			view: WebView?,
			isDialog: Boolean,
			isUserGesture: Boolean,
			resultMsg: Message
		): Boolean {
			// A fresh view receives the popup content. Passing it through the WebViewTransport and
			// sending the message completes the request, and returning true tells the view that a
			// window was made.
			val newWebView = WebView(this@WebViewActivity)
			newWebView.settings.javaScriptEnabled = true
			(resultMsg.obj as? WebView.WebViewTransport)?.webView = newWebView
			resultMsg.sendToTarget()
			return true
		}
	}

	companion object {
		/**
		 * Same string as Actions.Extras.WEBVIEW_ARGS, the key that openWebView uses to store the
		 * args.
		 */
		const val ARG_EXTRA = "com.dalvenix.features.webviews.extra"
	}
}
