/*
 * Stores one additional-info entry for a private service through the shared partner repository.
 * The key/value pair is serialized to JSON and sent as partner info, along with the service and
 * its partner id. The work runs on the IO dispatcher, and the repository's Either result is
 * returned unchanged.
 */
package com.dalvenix.features.services.gamingpartner

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.json.json
import com.dalvenix.libraries.privateservices.PartnerRepository
import com.dalvenix.libraries.privateservices.models.PrivateService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString

class GamingPartnerRepository(val partnerRepository: PartnerRepository) {
    suspend fun updateAdditionalInfo(
        service: PrivateService,
        key: String,
        value: String
    ): Either<Failure, PrivateService> = withContext(Dispatchers.IO) {
        val serviceId = service.partnerID
        // A one-entry map encodes as a JSON object, for example key "a" and value "b" give
        // {"a":"b"}. No other info keys are added or merged here.
        val map: Map<String, String> = mapOf(key to value)
        partnerRepository.updateService(
            service = service,
            partnerId = serviceId,
            partnerInfo = json.encodeToString(map),
        )
    }
}
