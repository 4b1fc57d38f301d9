/*
 * Serializable root model carrying a list of PrivateServicesGroup entries.
 */
package com.dalvenix.libraries.privateservices.models

import kotlinx.serialization.Serializable

@Serializable
class PrivateServicesBasicInfo(
    val groups: List<PrivateServicesGroup>
)
