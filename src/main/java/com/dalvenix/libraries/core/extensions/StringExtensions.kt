/*
 * Turns plain strings into clickable spannables and into string resource ids looked up by name.
 */
package com.dalvenix.libraries.core.extensions

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableString
import com.dalvenix.libraries.core.R

fun String.createClickableString(context: Context, clickable: String, onClick: () -> Unit) =
    SpannableString(this).apply {
    // Only the first match gets the link; if clickable is absent, start is -1 and the text stays
    // plain.
    val start = indexOf(clickable)
    setUnderlineClickableSpan(context, start, clickable.length,
        R.color.colorPrimary, onClick)
}

/**
 * Looks up a string resource by name in the app's own package, and maps the 0 that means not found
 * to null.
 */
@SuppressLint("DiscouragedApi")
fun String.getStringResourceId(context: Context) = context.resources.getIdentifier(this, "string", context.packageName).let { id ->
    if (id == 0) null else id
}
