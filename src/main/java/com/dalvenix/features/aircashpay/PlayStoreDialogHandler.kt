/*
 * Shows a dialog whose button opens the Play Store, then plays the secondary sound if that player
 * exists.
 */
package com.dalvenix.features.aircashpay

import com.dalvenix.libraries.core.extensions.openPlayStore

class PlayStoreDialogHandler(private val activity: DalvenixPayActivity) {

    fun handle() = with(activity) {
        showDialogWithDefaults(
                message = getString(R.string.dalvenix_pay_check_play_store_title),
                buttonText = getString(R.string.dalvenix_pay_check_play_store_message),
                action = { this.openPlayStore() }
        )
        secondarySoundPlayer?.start()
    }
}
