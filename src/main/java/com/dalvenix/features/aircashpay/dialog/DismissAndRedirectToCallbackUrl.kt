/*
 * After a 1.5-second pause, opens the callback URL, tells the listener to go home, then dismisses
 * the dialog.
 */
package com.dalvenix.features.aircashpay.dialog

import com.dalvenix.libraries.core.extensions.openUrl

import kotlinx.coroutines.delay

internal suspend fun DalvenixPaySuccessDialog.dismissAndRedirectToCallbackUrl(callbackUrl: String) {
  delay(1500)
  requireActivity().openUrl(callbackUrl)
  listener?.onBackToHome()
  dismiss()
}
