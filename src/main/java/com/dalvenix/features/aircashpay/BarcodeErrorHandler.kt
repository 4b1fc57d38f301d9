/*
 * Turns one BarcodeError into the matching reaction on the pay activity: a plain alert, a dialog
 * whose button sends the user elsewhere, and for some errors a sound. handle runs inside
 * with(activity), so getString, the show helpers, the sound players and finish all belong to that
 * activity.
 */
package com.dalvenix.features.aircashpay

import com.dalvenix.features.aircashpay.models.BarcodeError
import com.dalvenix.libraries.actions.Actions
import com.dalvenix.libraries.core.Logger

class BarcodeErrorHandler(private val barcodeError: BarcodeError, private val activity: DalvenixPayActivity) {

    fun handle() = with(activity) {
        when (barcodeError) {
            BarcodeError.AUTHENTICATION_LOCK -> {
                showAlertWithDefaults(getString(R.string.dalvenix_pay_qr_code_error_issuing_pin))
                // The sound players are nullable; when one is null no sound plays, but the alert
                // is still shown.
                primarySoundPlayer?.start()
            }
            BarcodeError.SPENT_LIMIT_REACHED -> {
                // The button opens top-up and then finishes this activity, so it leaves the back
                // stack.
                showDialogWithDefaults(
                        message = getString(R.string.dalvenix_pay_qr_code_spent_limit_reached),
                        buttonText = getString(R.string.dalvenix_pay_qr_code_top_up_wallet),
                        action = {
                            startActivity(Actions.createTopUpIntent(this))
                            finish()
                        }
                )
                secondarySoundPlayer?.start()
            }
            BarcodeError.PROFILE_UNVERIFIED, BarcodeError.VERIFY_PROFILE -> {
                // The pay card content is cleared first so no code stays on screen behind the
                // dialog; both buttons finish the activity, and the main one also opens profile
                // verification.
                payCardView.removeAllViews()
                showDialogWithDefaults(
                        message = getString(R.string.dalvenix_pay_profile_not_fully_verified),
                        buttonText = getString(R.string.verify_profile_button),
                        action = {
                            finish()
                            Actions.openProfileVerification(activity)
                        },
                        secondButtonAction = { finish() }
                )
            }
            BarcodeError.TABLET_NOT_SUPPORTED -> showAlertWithDefaults(getString(R.string.dalvenix_pay_tablet))
            BarcodeError.DEVICE_NOT_SUPPORTED -> showAlertWithDefaults(getString(R.string.dalvenix_pay_device_not_ok))
            BarcodeError.APP_OUT_DATED -> showAlertWithDefaults(getString(R.string.dalvenix_pay_app_out_dated))
            // This is the only case with no UI: the error is just logged, so the user sees
            // nothing.
            BarcodeError.UNKNOWN_BARCODE_ERROR -> Logger.logException(Exception("Unknown Barcode result."))
            // The API's answers to a read or paid code.
            BarcodeError.INVALID_BARCODE -> showAlertWithDefaults(getString(R.string.dalvenix_pay_invalid_code))
            BarcodeError.INSUFFICIENT_BALANCE -> showAlertWithDefaults(getString(R.string.dalvenixPay_warning_insufficient_balance_only_wallet))
            BarcodeError.REWARD_ALREADY_RECEIVED -> showAlertWithDefaults(getString(R.string.dalvenix_pay_reward_already_received))
            BarcodeError.REWARD_ONLY_FOR_FIRST_COUPON -> showAlertWithDefaults(getString(R.string.dalvenix_pay_reward_only_for_first_coupon))
            BarcodeError.UNUSED_BON -> showAlertWithDefaults(getString(R.string.dalvenix_pay_unused_bon))
            BarcodeError.UNKNOWN -> showAlertWithDefaults(getString(R.string.dalvenix_pay_unknown_error))
        }
    }

}
