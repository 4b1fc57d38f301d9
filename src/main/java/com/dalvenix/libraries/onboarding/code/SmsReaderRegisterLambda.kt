/*
 * Consent callback for SmsReader that opens the consent prompt from the fragment, then unregisters
 * the reader's receiver and ignores any exception that unregistering throws.
 */
package com.dalvenix.libraries.onboarding.code

import android.content.Intent

internal class SmsReaderRegisterLambda(private val reader: SmsReader) : (Intent) -> Unit {

    override fun invoke(intent: Intent) {
        reader.fragment.startActivityForResult(intent, 29746)
        try {
            reader.fragment.context?.unregisterReceiver(reader.receiver)
        } catch (e: Exception) {
            // exception is ignored
        }
    }
}
