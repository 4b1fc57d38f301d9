/*
 * Gathers Activity helpers for window size, the keyboard and system bars, opening the app's
 * settings screen, fragment result listeners and replacing the current screen. The size getters
 * branch on API level. From R on they subtract system-bar insets from the current window bounds,
 * and before R they read the default display's metrics.
 */
package com.dalvenix.libraries.core.ui.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Insets
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import android.view.WindowMetrics
import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentResultListener
import kotlinx.coroutines.delay

/**
 * Gives the pixel height without system bars; for example, bounds of 2400 with insets of 80 top
 * and 48 bottom give 2272.
 */
val Activity.windowHeight: Int
    get() {
        val windowHeight: Int
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val (windowMetrics, insets) = getWindowMetricsAndInsets()
            windowHeight = windowMetrics.bounds.height() - insets.top - insets.bottom
        } else {
            val displayMetrics = DisplayMetrics()
            @Suppress("DEPRECATION")
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            windowHeight = displayMetrics.heightPixels
        }
        return windowHeight
    }

/**
 * Gives the pixel width without the left and right system-bar insets from R on; on earlier
 * versions it is the display width.
 */
val Activity.windowWidth: Int
    get() {
        val windowHeight: Int
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val (windowMetrics, insets) = getWindowMetricsAndInsets()
            windowHeight = windowMetrics.bounds.width() - insets.left - insets.right
        } else {
            val displayMetrics = DisplayMetrics()
            @Suppress("DEPRECATION")
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            windowHeight = displayMetrics.widthPixels
        }
        return windowHeight
    }

@RequiresApi(Build.VERSION_CODES.R)
fun Activity.getWindowMetricsAndInsets(): Pair<WindowMetrics, Insets> {
    val windowMetrics = windowManager.currentWindowMetrics
    val insets =
        windowMetrics.windowInsets
            .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
    return windowMetrics to insets
}

/** Hides the soft keyboard from the focused view, if any. */
fun Activity.hideKeyboard() {
    // Without a focused view there is no window token, so the call does nothing.
    val view = currentFocus ?: return
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
}

fun Activity.hideSystemBars() {
    WindowInsetsControllerCompat(window, window.decorView).hide(WindowInsetsCompat.Type.systemBars())
}

// Hides the system bars and then waits 100 ms
suspend fun Activity.hideSystemBarsAndDelay() {
    hideSystemBars()
    delay(100)
}

fun Activity.openAppSettings(requestCode: Int?) {
    val intent =
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", applicationContext.packageName, null)
            addCategory(Intent.CATEGORY_DEFAULT)
            // Without a request code the intent starts with FLAG_ACTIVITY_NEW_TASK; with one it
            // starts for a result delivered under that code.
            if (requestCode == null) flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
    if (requestCode != null) {
        ActivityCompat.startActivityForResult(this, intent, requestCode, null)
    } else {
        ContextCompat.startActivity(this, intent, null)
    }
}

fun FragmentActivity.setFragmentResultListener(
    requestKey: String,
    listener: FragmentResultListener,
) {
    // Passing the activity as lifecycle owner ties the listener to its lifecycle; a later call
    // with the same key replaces the earlier listener.
    supportFragmentManager.setFragmentResultListener(requestKey, this, listener)
}

fun FragmentActivity.registerFragmentResultListeners(
    requestKeys: List<String>,
    listener: FragmentResultListener,
) {
    // The same listener serves every key, so it must tell results apart by the requestKey it
    // receives; an empty list registers nothing.
    for (key in requestKeys) {
        setFragmentResultListener(key, listener)
    }
}

fun Activity.startActivityAndFinish(intent: Intent) {
    startActivity(intent)
    finish()
}
