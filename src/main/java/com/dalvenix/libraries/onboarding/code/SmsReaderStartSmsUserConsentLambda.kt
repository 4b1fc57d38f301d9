package com.dalvenix.libraries.onboarding.code

internal object SmsReaderStartSmsUserConsentLambda : (Void?) -> Unit {
    /**
     * The consent prompt arrives later through the SMS_RETRIEVED_ACTION broadcast, not here.
     */
    override fun invoke(v: Void?) {
        // not used for anything
    }

}
