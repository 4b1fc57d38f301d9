/*
 * Shows a web page, whose URL comes from an intent extra, under a toolbar with a close button.
 * onCreate reads the URL, makes the button finish the activity, and installs a web client whose
 * two callbacks show and hide loading through the inner view model. It then enables JavaScript and
 * loads the page.
 */
package com.dalvenix.features.ordercard

import android.os.Bundle
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.ordercard.databinding.ActivityTermsOfUseWebViewBinding
import com.dalvenix.libraries.core.BaseActivity
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.DefaultWebViewClient
import com.dalvenix.libraries.core.ui.toolbar.AppToolbar
import com.dalvenix.libraries.core.views.onTapped

class TermsOfUseWebViewActivity : BaseActivity() {
    override fun getLayoutResId(): Int = R.layout.activity_terms_of_use_web_view
    private val binding: ActivityTermsOfUseWebViewBinding by viewBinding(ActivityTermsOfUseWebViewBinding::bind)
    override val toolbar: AppToolbar get() = binding.toolbar
    override val viewModel = ViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the extra is missing, onCreate returns right after super, so the button is never
        // wired and no page loads.
        val webViewUrl = intent.getStringExtra(EXTRA_URL) ?: return
        with(binding) {
            button.onTapped { finish() }
            val client = DefaultWebViewClient({ viewModel.showLoading() }, { viewModel.hideLoading() })
            webview.run {
                // The client is set before loadUrl so that its loading callbacks also cover the
                // first page load.
                webViewClient = client
                settings.javaScriptEnabled = true
                loadUrl(webViewUrl)
            }
        }
    }

    inner class ViewModel : BaseViewModel()

    companion object {
        private const val EXTRA_URL = "extraUrl"
    }
}
