/*
 * Wraps the context in a ContextThemeWrapper, so a fixed library style themes the WebView instead
 * of the caller's theme.
 */
package com.dalvenix.libraries.core.webview

import android.content.Context
import android.view.ContextThemeWrapper
import android.webkit.WebView
import com.dalvenix.libraries.core.R

class DalvenixWebView(context: Context) :
    WebView(ContextThemeWrapper(context, R.style.Theme_Flok_FlatIfWebview))
