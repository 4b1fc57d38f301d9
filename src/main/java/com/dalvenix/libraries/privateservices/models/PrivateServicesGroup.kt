/*
 * Serializable data class pairing a group name with its PrivateServiceBasicInfo partners.
 */
package com.dalvenix.libraries.privateservices.models

import kotlinx.serialization.Serializable

@Serializable
data class PrivateServicesGroup(
    val groupName: String,
    val partners: List<PrivateServiceBasicInfo>
)
