package com.dalvenix.features.aircashpay

import com.dalvenix.features.aircashpay.models.BarcodeError
import com.dalvenix.libraries.actions.Actions
import com.dalvenix.libraries.core.Logger

class BarcodeErrorHandler(private val barcodeError: BarcodeError, private val activity: DalvenixPayActivity) {

    /**
     * The when is the lambda's result, so it must stay exhaustive; a new BarcodeError value needs
     * its own branch here.
     */
    fun handle() = with(activity) {
        when (barcodeError) {
            BarcodeError.AUTHENTICATION_LOCK -> {
                showAlertWithDefaults(getString(R.string.dalvenix_pay_qr_code_error_issuing_pin))
                // The sound plays only when a primary player exists; null skips it silently.
                primarySoundPlayer?.start()
            }
            BarcodeError.SPENT_LIMIT_REACHED -> {
                // The top-up button opens the top-up screen and then closes this activity.
                showDialogWithDefaults(
                        message = getString(R.string.dalvenix_pay_qr_code_spent_limit_reached),
                        buttonText = getString(R.string.dalvenix_pay_qr_code_top_up_wallet),
                        action = {
                            startActivity(Actions.openTopUp(this))
                            finish()
                        }
                )
                secondarySoundPlayer?.start()
            }
            BarcodeError.PROFILE_UNVERIFIED -> {
                payCardView.removeAllViews()
                // Pay card views are cleared first, and both buttons finish the activity.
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
            // These three errors show an alert without any sound.
            BarcodeError.TABLET_NOT_SUPPORTED -> showAlertWithDefaults(getString(R.string.dalvenix_pay_tablet))
            BarcodeError.DEVICE_NOT_SUPPORTED -> showAlertWithDefaults(getString(R.string.dalvenix_pay_device_not_ok))
            BarcodeError.APP_OUT_DATED -> showAlertWithDefaults(getString(R.string.dalvenix_pay_app_out_dated))
            // No dialog is shown; the error is only logged.
            BarcodeError.UNKNOWN_BARCODE_ERROR -> Logger.logException(Exception("Unknown Barcode result."))
        }
    }

}
