/*
 * Holds the serializable request body for saving marketing info, and every field may be null.
 */
package com.dalvenix.libraries.marketinginfo.models

import kotlinx.serialization.Serializable

@Serializable
data class SaveMarketingInfoRequest(
    val uniqueInstallationID: String?,
    val fcmID: String?,
    val campaign: String?,
    val source: String?,
    val medium: String?,
)
