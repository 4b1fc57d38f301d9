package com.dalvenix.features.services.telecom

import com.dalvenix.libraries.privateservices.models.PrivateService

internal class HRTelecomPartnerActivity : BaseTelecomPartnerActivity() {

    override val partnerKey: String
        get() {
            val service: PrivateService? = intent.getParcelableExtra("extra_service")
            // Never null: a missing extra gives "null", so the screen name is "wallet-service-null".
            return service?.screenName.toString()
        }
}
