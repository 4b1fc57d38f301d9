/*
 * Builds a ParkingPayParameter from the key/value pairs of predefined service parameters. It
 * starts from an all-null instance and copies in each recognised key.
 */
package com.dalvenix.features.services.parking.pay

import com.dalvenix.features.services.shared.data.PredefinedServiceParameters

internal fun PredefinedServiceParameters.toParkingPayParameter(): ParkingPayParameter {
    var parameters = ParkingPayParameter()

    for (predefinedParameter in customParameters) {
        // Unknown keys have no effect, and a repeated key overwrites the earlier one. quantity
        // goes through toIntOrNull, so "3" gives 3, while "3.5" or "abc" give null.
        when (predefinedParameter.key) {
            "zoneLocoKey" -> parameters = parameters.copy(zoneName = predefinedParameter.value)
            "companyId" -> parameters = parameters.copy(companyId = predefinedParameter.value)
            "lpn" -> parameters =
                parameters.copy(licensePlateNumber = predefinedParameter.value)

            "quantity" -> parameters =
                parameters.copy(ticketQuantity = predefinedParameter.value?.toIntOrNull())

            "articleId" -> parameters =
                parameters.copy(articleId = predefinedParameter.value)
        }
    }

    return parameters
}
