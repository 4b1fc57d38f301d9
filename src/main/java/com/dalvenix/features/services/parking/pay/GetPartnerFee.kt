/*
 * Fetches the partner fee for the current amount and the service's partner ID on the IO
 * dispatcher, with null as the failure fallback.
 */
package com.dalvenix.features.services.parking.pay

import com.dalvenix.libraries.core.views.confirmpayment.Fee
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ParkingPayViewModel.getPartnerFee(): Fee? {
    return withContext(Dispatchers.IO) {
        val companyId = service.partnerID
        feesRepository.getPartnerFee(
            amount,
            companyId
        ).getOrHandleFailure(null)
    }
}
