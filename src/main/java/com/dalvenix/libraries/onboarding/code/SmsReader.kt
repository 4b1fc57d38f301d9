package com.dalvenix.libraries.onboarding.code

import androidx.fragment.app.Fragment
import com.google.android.gms.auth.api.phone.SmsRetriever

class SmsReader(
    val fragment: Fragment
) {

    var receiver: SmsBroadcastReceiver? = null
    /**
     * A null sender lets the consent prompt match an SMS from any number.
     */
    private fun startSmsUserConsent() =
        SmsRetriever.getClient(fragment.requireContext())
            .startSmsUserConsent(null)
            .addOnSuccessListener(SmsReaderStartSmsUserConsentLambda)

}
