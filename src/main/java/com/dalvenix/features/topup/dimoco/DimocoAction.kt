/*
 * Holds the one action, which opens the web view activity with a redirect URL and an intercept
 * URL.
 */
package com.dalvenix.features.topup.dimoco

internal sealed interface DimocoAction {
    data class OpenDimocoWebViewActivity(
        val redirectUrl: String,
        val interceptUrl: String
    ) : DimocoAction
}
