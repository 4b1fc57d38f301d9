/*
 * Base intro screen shown before video verification. It hides the host activity's content and
 * toolbar title, and fills the hint with the configured code length. It also turns the terms
 * phrase in the checkbox label into a link that opens a web view. The continue button follows the
 * checkbox, and subclasses decide what continuing does. This screen has no view model of its own.
 */
package com.dalvenix.features.profileverification.base.videoverification

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.profileverification.R
import com.dalvenix.features.profileverification.base.findVerificationActivity
import com.dalvenix.features.profileverification.databinding.FragmentProfileVerificationVideoVerificationIntroBinding
import com.dalvenix.libraries.actions.Actions
import com.dalvenix.libraries.core.BaseFragment
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.extensions.resolveFont
import com.dalvenix.libraries.core.extensions.setClickableSpan
import com.dalvenix.libraries.core.extensions.setFontSpan
import com.dalvenix.libraries.core.extensions.trackButtonClick
import com.dalvenix.libraries.core.ui.extensions.attachStickyFooter
import com.dalvenix.libraries.core.views.onTapped
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.named

abstract class BaseVideoVerificationIntroFragment : BaseFragment() {

    final override val layoutResId = R.layout.fragment_profile_verification_video_verification_intro

    final override val screenName = SCREEN_NAME

    /**
     * Looked up by name in Koin on first access, which happens when setupUi fills the hint. A
     * matching named definition must exist at that point.
     */
    protected val videoVerificationCodeLength: Int by lazy { getKoin().get(named(("video_verification_code_length"))) }

    protected val binding by viewBinding(FragmentProfileVerificationVideoVerificationIntroBinding::bind)

    /**
     * A fixed null, so the base fragment gets no view model from this screen.
     */
    final override val viewModel: BaseViewModel? = null

    final override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // The base setup runs first; the screen wiring below is applied after it.
        super.onViewCreated(view, savedInstanceState)

        setupUi()
    }

    /**
     * An override that does not call super skips all the wiring below, including enabling continue
     * from the checkbox.
     */
    open fun setupUi() {
        with(binding) {
            findVerificationActivity()?.apply {
                showContent(false)
                setToolbarTitle(null)
            }

            continueButton.onTapped {
                onContinueClicked()
            }

            // The code length both picks the plural form and fills the placeholder. For example, 6
            // picks the "other" form and shows "6".
            hintBullet.content = resources.getQuantityString(R.plurals.profile_verification_video_verification_intro_hint, videoVerificationCodeLength, videoVerificationCodeLength)

            scrollView.attachStickyFooter(Color.BLACK, bottomFrame)

            termsCheckBox.run {
                val termsAndConditions = getString(R.string.dalvenix_terms_patterns_and_conditions)
                val termsAndConditionsText = SpannableString(this.text).run {
                    // The span covers the first place the terms phrase appears in the checkbox
                    // label, running for the phrase's length.
                    val start = indexOf(termsAndConditions)
                    val length = termsAndConditions.length
                    setClickableSpan(
                        requireContext(),
                        start,
                        length,
                        R.color.primary_color600,
                    ) {
                        // The context is read at tap time and may be null if the fragment is no
                        // longer attached, in which case the tap does nothing.
                        this@BaseVideoVerificationIntroFragment.context?.let { context ->
                            Actions.openWebView(context, context.getString(R.string.intro__terms_url), context.getString(R.string.profile_terms_and_conditions_title), "OpenTermsOfUseWebView", null)
                            trackButtonClick(screenName, "OpenTermsOfUseWebView")
                        }
                    }
                    setFontSpan(start, length, binding.root.resolveFont(R.font.roboto_medium))

                    // Returns the changed spannable from run, so it becomes
                    // termsAndConditionsText.
                    this
                }
                text = termsAndConditionsText
                // Without LinkMovementMethod, the clickable span would not receive taps inside the
                // checkbox text.
                setMovementMethod(LinkMovementMethod.getInstance())

                setOnCheckedChangeListener {
                    // Continue is enabled only while the terms box is checked; its starting state
                    // comes from the layout.
                    continueButton.isEnabled = it
                }
            }
        }
    }

    protected abstract fun onContinueClicked()

    companion object {
        private const val SCREEN_NAME = "wallet-verificationVideoIntro"
    }
}
