package com.dalvenix.features.services.list.privateservices

import com.dalvenix.features.services.ServiceUiModel
import com.dalvenix.libraries.privateservices.models.PrivateServiceBasicInfo

/**
 * Description becomes the type, commercial becomes the trademark and partner name becomes the
 * group name.
 */
fun PrivateServiceBasicInfo.toServiceUiModel(categoryId: String?, isFavorite: Boolean) =
    ServiceUiModel(
        partnerId = partnerID,
        categoryId = categoryId,
        iconUrl = iconUrl,
        partnerLogoUrl = partnershipIconUrl,
        type = description,
        trademark = commercial,
        serviceName = serviceName,
        backgroundColor = backgroundColor,
        isFavorite = isFavorite,
        serviceGroupName = partnerName,
        serviceGroupCardStyle = serviceGroupCardStyle
    )
