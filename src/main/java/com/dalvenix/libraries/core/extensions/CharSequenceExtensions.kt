/*
 * Turns the first occurrence of the support email address in a text into a clickable link that
 * opens an email chooser; text without the address comes back unchanged.
 */
package com.dalvenix.libraries.core.extensions

import android.content.Context
import android.text.SpannableString
import com.dalvenix.libraries.core.R

fun Context.withEmailLink(text: String): CharSequence {
  getString(R.string.support_email).also { email ->
    with(SpannableString(text)) {
      val index = indexOf(email)
      if (index < 0) return text

      setClickableSpan(
        context = this@withEmailLink,
        start = index,
        length = email.length,
        colorRes = R.color.colorLink
      ) {
        sendEmail(email)
      }

      return this
    }
  }
}
