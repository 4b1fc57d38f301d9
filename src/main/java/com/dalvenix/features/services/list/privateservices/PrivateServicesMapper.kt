package com.dalvenix.features.services.list.privateservices

import com.dalvenix.features.services.ServiceUiModel
import com.dalvenix.libraries.privateservices.models.PrivateServiceBasicInfo

/**
 * The card of a partner in the group categoryId: its description, commercial text and partner
 * name decide between a partnership, big or small card.
 */
fun PrivateServiceBasicInfo.toServiceUiModel(categoryId: String?, isFavorite: Boolean) =
    ServiceUiModel.createModel(
        partnerId = partnerID,
        groupId = categoryId.orEmpty(),
        iconUrl = iconUrl,
        partnershipIconUrl = partnershipIconUrl,
        description = description,
        commercial = commercial,
        serviceName = serviceName,
        backgroundColor = backgroundColor,
        isFavorite = isFavorite,
        partnerName = partnerName,
        groupCardStyle = serviceGroupCardStyle
    )
