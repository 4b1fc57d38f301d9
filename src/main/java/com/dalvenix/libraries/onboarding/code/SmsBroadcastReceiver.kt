/*
 * Receives the SMS Retriever broadcast, and when its status is SUCCESS it takes the consent intent
 * from the extras and hands it to onSmsConsent; other actions and status codes are ignored.
 */
package com.dalvenix.libraries.onboarding.code

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

class SmsBroadcastReceiver : BroadcastReceiver() {

    /**
     * Set by the owner before registration; while it is null, a successful broadcast is dropped.
     */
    var onSmsConsent: ((Intent) -> Unit)? = null

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != SmsRetriever.SMS_RETRIEVED_ACTION) {
            return
        }

        val extras = intent.extras
        val status = extras?.get(SmsRetriever.EXTRA_STATUS) as Status

        when (status.statusCode) {
            CommonStatusCodes.SUCCESS -> {
                val consentIntent: Intent =
                    extras.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT) ?: return
                onSmsConsent?.invoke(consentIntent)
            }
        }

    }


}
