/*
 * Collects the push token and installation ID and adds the caller's campaign, source and medium to
 * build one request, which it posts through the API service. The service's Either result goes back
 * to the caller unchanged.
 */
package com.dalvenix.libraries.marketinginfo

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.deviceinfo.DeviceInfoRepository
import com.dalvenix.libraries.marketinginfo.models.SaveMarketingInfoRequest
import com.dalvenix.libraries.pushnotifications.InstanceIdRepository

class MarketingInfoRepository(
    private val apiService: MarketingInfoApiService,
    private val instanceIdRepository: InstanceIdRepository,
    private val deviceInfoRepository: DeviceInfoRepository,
) {
    suspend fun saveMarketingInfo(
        campaign: String?,
        source: String?,
        medium: String?,
    ): Either<Failure, Unit> {
        // The token is read before the request is built, so the request waits until getToken
        // returns.
        val fcmId = instanceIdRepository.getToken()
        val uniqueInstallationId = deviceInfoRepository.uniqueInstallationId
        // Null campaign, source or medium values are sent as nulls, and no field is checked first.
        val request = SaveMarketingInfoRequest(
            uniqueInstallationID = uniqueInstallationId,
            fcmID = fcmId,
            campaign = campaign,
            source = source,
            medium = medium,
        )

        return apiService.saveMarketingInfo(request)
    }
}
