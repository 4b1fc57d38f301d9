package com.dalvenix.libraries.onboarding.code

import android.content.IntentFilter
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.gms.auth.api.phone.SmsRetriever

class SmsReader(
    val fragment: Fragment
) {

    var receiver: SmsBroadcastReceiver? = null

    /**
     * Listens for the consent broadcast (SmsReaderRegisterLambda opens the prompt it carries) and starts the SMS
     * User Consent; the fragment unregisters [receiver] when it stops.
     */
    fun register() {
        receiver = SmsBroadcastReceiver().apply { onSmsConsent = SmsReaderRegisterLambda(this@SmsReader) }
        ContextCompat.registerReceiver(
            fragment.requireContext(), receiver, IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
            SmsRetriever.SEND_PERMISSION, null, ContextCompat.RECEIVER_EXPORTED
        )
        startSmsUserConsent()
    }

    /**
     * A null sender lets the consent prompt match an SMS from any number.
     */
    private fun startSmsUserConsent() =
        SmsRetriever.getClient(fragment.requireContext())
            .startSmsUserConsent(null)
            .addOnSuccessListener(SmsReaderStartSmsUserConsentLambda)

}
