/*
 * Shows a dialog whose description gets two tappable spans, one opening a web view at a configured
 * URL and one starting an email to a configured address. Its close button dismisses it. Every
 * dismissal is tracked under the screen name, whatever caused it.
 */
package com.dalvenix.features.profileverification.profile.intro

import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.dalvenix.libraries.actions.Actions
import com.dalvenix.libraries.core.extensions.sendEmail
import com.dalvenix.libraries.core.extensions.setClickableSpan
import com.dalvenix.libraries.core.extensions.trackButtonClick
import com.dalvenix.libraries.core.ui.listener.tap.setFirstTapListener
import com.dalvenix.libraries.core.views.BaseDialogFragment

class PepDialog : BaseDialogFragment(R.layout.pep_dialog, 6, false) {

    val screenName = "wallet-registrationInfo-pep"

    private val webLinkTapListener: () -> Unit = {
        context?.let {
            Actions.openWebView(
                it,
                it.getString(R.string.pep_info_url),
                "",
                "PepDialog",
                null
            )
        }
    }

    private val emailTapListener: () -> Unit = { context?.let { it.sendEmail(it.getString(R.string.profile_verification_info_email)) } }

    override fun onContentViewCreated(root: View) {

        // Throws if the layout lacks either view, so a missing view fails at once rather than
        // leaving a null to bind.
        val tvDescription = ViewBindings.findChildViewById<TextView>(root, R.id.dialog_pep_descriptionTv)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.dialog_pep_descriptionTv)
            )
        val closeBtn = ViewBindings.findChildViewById<TextView>(root, R.id.dialog_pep_closeBtn)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(R.id.dialog_pep_closeBtn)
            )

        closeBtn.setFirstTapListener { dismiss() }

        // Skipped entirely when no context is attached, which leaves the description as plain,
        // non-clickable text.
        context?.run {
            val text = SpannableString(tvDescription.text.toString())

            val linkText = getString(R.string.pep_link_text)
            // Only the first occurrence of the link text becomes clickable, because indexOf
            // returns the first match.
            text.setClickableSpan(
                this,
                text.indexOf(linkText),
                linkText.length,
                R.color.colorLinkBold,
                webLinkTapListener
            )

            val email = getString(R.string.profile_verification_info_email)
            text.setClickableSpan(
                this,
                text.indexOf(email),
                email.length,
                R.color.colorLinkBold,
                emailTapListener
            )

            // The spannable must replace the text and LinkMovementMethod must be set; otherwise
            // taps on the spans never reach their listeners.
            tvDescription.text = text
            tvDescription.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // onDismiss runs for every dismissal path, so this single tracking call also covers the
        // close button.
        trackButtonClick(screenName, "ClosePepDialog")
    }
}
