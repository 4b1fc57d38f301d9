/*
 * Opens this app's store listing in the store app when one is installed, and otherwise opens the
 * same link through openUrl.
 */
package com.dalvenix.libraries.core.extensions

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat

/**
 * Open google play store or browser with the Play Store link
 */
fun Context.openPlayStore() {
	val intent = Intent(
		Intent.ACTION_VIEW,
		Uri.parse("https://play.google.com/store/apps/details?id=com.dalvenix.dalvenix")
	).apply {
		// Pinning the package means only the store app can resolve the intent, so resolveActivity
		// returns null when that app is missing.
		`package` = "com.android.vending"
	}

	if (packageManager.resolveActivity(intent, 0) != null) ContextCompat.startActivity(this, intent, null)
	else openUrl("https://play.google.com/store/apps/details?id=com.dalvenix.dalvenix")
}
