/*
 * Shows the registration intro screen, which has no view model. A sticky toolbar and footer sit
 * around a scroll view. The disclaimer includes a tappable terms phrase that opens the terms page
 * in a web view. One button closes the screen, and the other opens registration and then closes
 * this screen.
 */
package com.dalvenix.features.intro.registration

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import androidx.viewbinding.ViewBinding
import com.dalvenix.features.intro.R
import com.dalvenix.features.intro.databinding.ActivityRegistrationIntroBinding
import com.dalvenix.libraries.actions.Actions
import com.dalvenix.libraries.core.base.BaseActivity2
import com.dalvenix.libraries.core.base.BaseViewModel2
import com.dalvenix.libraries.core.extensions.setUnderlineClickableSpan
import com.dalvenix.libraries.core.ui.extensions.attachStickyFooter
import com.dalvenix.libraries.core.ui.extensions.attachStickyHeader
import com.dalvenix.libraries.core.ui.extensions.startActivityAndFinish
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import com.dalvenix.libraries.core.ui.toolbar.AppToolbar

class RegistrationIntroActivity : BaseActivity2<Unit, Unit>() {

    /**
     * Not synchronized because the binding is only read on the main thread. getViewBinding and
     * onCreate both read this one lazy instance, so the views set up below are the same ones the
     * base class receives.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityRegistrationIntroBinding.inflate(layoutInflater) }

    private val toolbar by lazy { binding.toolbar }

    override fun getViewBinding(): ViewBinding = binding

    override fun getToolbar(): AppToolbar? = toolbar

    /**
     * With no view model, the state and event types are Unit, and the two callbacks below do
     * nothing.
     */
    override fun getViewModel(): BaseViewModel2<Unit, Unit>? = null

    override fun renderState(state: Unit) {
    }

    override fun consumeEvent(event: Unit) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.scrollView.attachStickyHeader(binding.toolbar)
        binding.scrollView.attachStickyFooter(Color.BLACK, binding.bottomFrame)

        with(binding.termsText) {
            val underLinedText = getString(R.string.intro__permission_terms_of_use)
            val signUpText = getString(R.string.intro__permission_bottom_disclaimer)
            val text = SpannableString(signUpText);
            // The terms phrase must appear inside the disclaimer for the span to land on it. For
            // example, with "By signing up you accept Terms of Use", the start is 25 and the
            // length is 12.
            val indexLearnMoreStart = signUpText.indexOf(underLinedText);

            // the span is given its start index and the length of the underlined part
            text.setUnderlineClickableSpan(
                this@RegistrationIntroActivity,
                indexLearnMoreStart,
                underLinedText.length,
                R.color.dalvenix__green_header
            ) {
                Actions.openWebView(
                    context = this@RegistrationIntroActivity,
                    url = getString(R.string.intro__terms_url),
                    screenName = getString(R.string.intro__terms_screen_name),
                    bottomButtonTitle = null,
                    title = getString(R.string.intro__terms_pdf_title)
                )
            }
            setText(text)
            // Without LinkMovementMethod, taps on the clickable span are not passed to its
            // handler.
            movementMethod = LinkMovementMethod.getInstance()
        }



        binding.exploreButton.setDebouncedOnTapListener {
            // This closes only this screen and starts nothing new.
            finish()
        }
        binding.createAccountButton.setDebouncedOnTapListener {
            // The intent is resolved by an action string. SINGLE_TOP together with
            // REORDER_TO_FRONT brings an existing registration screen forward rather than stacking
            // a second copy. This screen then finishes.
            Actions.createIntent(this, "com.dalvenix.features.registration.open")
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                .also { startActivityAndFinish(it) }
        }
    }
}
