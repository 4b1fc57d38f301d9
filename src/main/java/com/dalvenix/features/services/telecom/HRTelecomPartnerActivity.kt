package com.dalvenix.features.services.telecom

import com.dalvenix.libraries.privateservices.models.PrivateService

internal class HRTelecomPartnerActivity : BaseTelecomPartnerActivity() {

    override fun getServiceName(): String? {
        val service: PrivateService? = intent.getParcelableExtra("extra_service")
        // Never returns null. A missing extra formats as "wallet-service-null".
        return String.format("wallet-service-%s", service?.screenName)
    }
}
