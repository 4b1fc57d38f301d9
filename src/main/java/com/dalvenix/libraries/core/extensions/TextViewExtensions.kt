/*
 * Makes the first occurrence of a substring in a TextView's current text clickable, with an email
 * shortcut that calls sendEmail with the address.
 */
package com.dalvenix.libraries.core.extensions

import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.annotation.ColorRes
import com.dalvenix.libraries.core.R

fun TextView.setupEmailLink(email: String) = setupClickableLink(email) {
    context.sendEmail(email)
}

fun TextView.setupClickableLink(
    clickable: String,
    underline: Boolean = false,
    @ColorRes color: Int = R.color.background_primary,
    onClick: () -> Unit
) {
    val spannableText = SpannableString(text)
    val start = spannableText.indexOf(clickable)
    // If the substring is not in the text, neither the text nor the movement method is changed.
    if (start < 0) return

    if (underline) spannableText.setUnderlineClickableSpan(context, start,
        clickable.length, color, onClick)
    else spannableText.setClickableSpan(context, start,
        clickable.length, color, onClick)

    // The styled copy replaces the text, and LinkMovementMethod is set after it so that taps reach
    // the ClickableSpan.
    text = spannableText
    movementMethod = LinkMovementMethod.getInstance()
}
