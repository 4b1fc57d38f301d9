/*
 * Context helpers that copy text, delay work on a lifecycle scope, find the hosting
 * AppCompatActivity, pick a country code, hand mail, URLs and PDFs to other apps, and restart the
 * app through ProcessPhoenix. The mail, URL and PDF helpers check resolveActivity first and skip
 * the launch when no app can handle the intent.
 */
package com.dalvenix.libraries.core.extensions

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Process
import android.telephony.TelephonyManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.dalvenix.libraries.core.R
import com.dalvenix.libraries.core.ui.extensions.findLifecycleScope
import com.jakewharton.processphoenix.PhoenixActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File

fun Context.copyToClipboard(text: String) {
  val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
  // The text serves as both the clip's label and its content; a toast then confirms the copy.
  val clip = ClipData.newPlainText(text, text)
  clipboard.setPrimaryClip(clip)

  Toast.makeText(this, R.string.message_copied, Toast.LENGTH_SHORT).show()
}

/**
 * Returns null when no lifecycle scope is found from this context; otherwise the action runs after
 * the delay unless the scope is cancelled first.
 */
fun Context.launchAfterDelay(
  delayMillis: Long,
  action: () -> Unit
): Job? = findLifecycleScope()?.launch {
  delay(delayMillis)
  action()
}

/**
 * Unwraps both the AppCompat and the platform ContextThemeWrapper recursively through baseContext;
 * any other context type, including other wrappers, throws.
 */
fun Context.findAppCompatActivity(): AppCompatActivity =
  when (this) {
    is AppCompatActivity -> this
    is ContextThemeWrapper -> baseContext.findAppCompatActivity()
    is android.view.ContextThemeWrapper -> baseContext.findAppCompatActivity()
    else -> throw RuntimeException("No AppCompatActivity found.")
  }

/**
 * SIM country wins, then network country, then "DE"; empty values are skipped, so SIM "" with
 * network "at" gives "AT".
 */
fun Context.getCountryCode(): String =
  getSimCountryCode()?.takeIf { it.isNotEmpty() }
    ?: getNetworkCountryCode()?.takeIf { it.isNotEmpty() }
    ?: "DE"

fun Context.getNetworkCountryCode(): String? = ContextCompat.getSystemService(this, TelephonyManager::class.java)?.networkCountryIso?.uppercase()

fun Context.getSimCountryCode(): String? = ContextCompat.getSystemService(this, TelephonyManager::class.java)?.simCountryIso?.uppercase()

fun Context.sendEmail(recipient: String) {
  val intent = Intent(Intent.ACTION_SENDTO).apply {
    data = Uri.parse("mailto:$recipient")
  }

  if (packageManager.resolveActivity(intent, 0) != null) {
    startActivity(
      Intent.createChooser(
        intent,
        getString(R.string.email_chooser_title)
      )
    )
  }
}

fun Context.openUrl(url: String): Boolean =
  tryOpenUrl(url)

/**
 * Returns whether a viewer was found and started; false means nothing was launched.
 */
fun Context.tryOpenUrl(url: String): Boolean {
  val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))

  return if (packageManager.resolveActivity(intent, 0) != null) {
    startActivity(intent)
    true
  } else {
    false
  }
}

fun Context.openPdf(file: File) {
  // Must match a FileProvider authority declared for this app, and the file must lie under its
  // configured paths, or getUriForFile throws.
  val authority = applicationContext.packageName + ".fileprovider"

  val intent = Intent(Intent.ACTION_VIEW)
  intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
  intent.setDataAndType(
    FileProvider.getUriForFile(this, authority, file),
    "application/pdf"
  )

  if (packageManager.resolveActivity(intent, 0) != null) {
    startActivity(
      Intent.createChooser(
        intent,
        null
      )
    )
  }
}

@SuppressLint("InlinedApi")
fun Context.restartApp() {
  val mPackageName = packageName
  // On devices with the leanback feature the TV launch intent is preferred, falling back to the
  // normal launcher intent; with neither, an IllegalStateException is thrown.
  var mIntent = packageManager.run {
    if (hasSystemFeature(PackageManager.FEATURE_LEANBACK)) {
      getLeanbackLaunchIntentForPackage(mPackageName)
    } else {
      null
    }
  }

  mIntent = mIntent ?: packageManager.getLaunchIntentForPackage(mPackageName)
  if (mIntent == null) {
    throw IllegalStateException(
      "Unable to determine default activity for $packageName. Does an activity specify the DEFAULT category in its intent filter?"
    )
  }

  // Clearing the task makes the relaunched activity start fresh instead of on top of the old
  // stack.
  mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

  // PhoenixActivity receives the launch intent and this process's pid as extras under these keys.
  val intent = Intent(this, PhoenixActivity::class.java).apply {
    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    putParcelableArrayListExtra(
      "phoenix_restart_intents",
      arrayListOf(mIntent)
    )
    putExtra("phoenix_main_process_pid", Process.myPid())
  }

  startActivity(intent)
}
