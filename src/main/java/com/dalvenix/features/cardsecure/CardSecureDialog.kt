/*
 * Shows a non-cancelable dialog for one CardSecureDialogState read from its arguments: title, top
 * icon, primary button text and an optional subtitle. The primary and secondary callbacks are
 * stored in fields by newInstance and are not in the arguments, so a fragment recreated by the
 * system has none, and its buttons only dismiss. When a callback URL is present, the buttons are
 * hidden; after a 1.5 second delay the URL is opened, the dialog is dismissed and the host
 * activity is finished. The Error state's subtitle has a tappable span that starts an email to
 * support.
 */
package com.dalvenix.features.cardsecure

import android.os.Build
import android.os.Parcelable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.dalvenix.features.cardsecure.databinding.LayoutCardSecureDialogBinding
import com.dalvenix.libraries.core.extensions.openUrl
import com.dalvenix.libraries.core.extensions.sendEmail
import com.dalvenix.libraries.core.extensions.setClickableSpan
import com.dalvenix.libraries.core.ui.listener.tap.setFirstTapListener
import com.dalvenix.libraries.core.views.BaseDialogFragment
import kotlinx.coroutines.delay

class CardSecureDialog : BaseDialogFragment(R.layout.layout_card_secure_dialog) {

    private var primaryAction: (() -> Unit)? = null

    private var secondaryAction: (() -> Unit)? = null

    override fun onContentViewCreated(view: View) {
        with(LayoutCardSecureDialogBinding.bind(view)) {
            val args = arguments
            val state = if (args != null) {
                // API 33 and above use the typed getParcelable; older versions use the deprecated
                // untyped call with a safe cast, so a value of the wrong type becomes null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    args.getParcelable("extraState", CardSecureDialogState::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    args.getParcelable<Parcelable>("extraState") as? CardSecureDialogState
                }
            } else {
                null
            }
            val callbackUrl = args?.getString("extraCallbackUrl")
            // Without a state the view keeps its inflated defaults and no listeners are attached.
            if (state == null) return

            tvTitle.text = getString(state.titleRes)
            tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                state.iconRes,
                0,
                0,
            )

            with(btPrimaryAction) {
                text = getString(state.buttonRes)
                setFirstTapListener {
                    // The dialog is dismissed before the callback runs, so the callback may finish
                    // the activity.
                    dismiss()
                    primaryAction?.invoke()
                }
            }

            // For Error, subtitleRes only decides that a subtitle is shown; the text comes from
            // two fixed string resources instead.
            state.subtitleRes?.let { subtitleRes ->
                tvSubtitle.text = if (state is CardSecureDialogState.Error) {
                    val textToChange = getString(R.string.card_secure_dialog_redirect_message)
                    val subtitle = getString(R.string.card_secure_dialog_error_message)
                    val builder = SpannableString(subtitle).apply {
                        // The span covers the redirect message where it occurs inside the error
                        // message; tapping it composes an email to the support address.
                        setClickableSpan(
                            requireContext(),
                            indexOf(textToChange),
                            textToChange.length,
                            R.color.blue_100,
                        ) {
                            context?.sendEmail(getString(R.string.email_support))
                        }
                    }
                    // Clickable spans receive taps only when the TextView has a
                    // LinkMovementMethod.
                    tvSubtitle.movementMethod = LinkMovementMethod.getInstance()
                    builder
                } else {
                    getString(subtitleRes)
                }
                tvSubtitle.isVisible = true
            } ?: run {
                tvSubtitle.isVisible = false
            }

            // The secondary button appears only when newInstance was given a secondary callback.
            if (secondaryAction == null) {
                btSecondaryAction.isVisible = false
            } else {
                with(btSecondaryAction) {
                    setFirstTapListener {
                        dismiss()
                        secondaryAction?.invoke()
                    }
                    isVisible = true
                }
            }

            // A callback URL overrides both buttons, so neither callback can run in this mode.
            callbackUrl?.let { url ->
                btPrimaryAction.isVisible = false
                btSecondaryAction.isVisible = false
                // launchWhenStarted suspends the block while the view is below STARTED and cancels
                // it when the view lifecycle is destroyed.
                viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                    delay(1500)
                    requireContext().openUrl(url)
                    dismiss()
                    // This closes the host activity itself, not just the dialog.
                    this@CardSecureDialog.activity?.finish()
                }
            }
        }
    }

    override fun onDestroyView() {
        // The lambdas passed from CardSecureActivity capture the activity, so clearing them drops
        // those references with the view.
        primaryAction = null
        secondaryAction = null
        super.onDestroyView()
    }

    companion object {

        fun newInstance(
            state: CardSecureDialogState,
            primaryAction: () -> Unit,
            callbackUrl: String? = null,
            secondaryAction: (() -> Unit)? = null,
        ) = CardSecureDialog().apply {
            // Back presses and outside taps do not dismiss it; only a button or the callback-URL
            // path does.
            setCancelable(false)
            this.primaryAction = primaryAction
            this.secondaryAction = secondaryAction
            // The state travels as a Parcelable in the arguments; a null callbackUrl is stored as
            // null and read back as null.
            arguments = bundleOf("extraState" to state, "extraCallbackUrl" to callbackUrl)
        }
    }

    data class Args(
        val state: CardSecureDialogState,
        val callbackUrl: String?,
    ) {

        companion object
    }

}
