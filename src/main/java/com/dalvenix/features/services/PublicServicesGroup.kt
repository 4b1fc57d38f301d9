/*
 * Serializable group that pairs a group name with its list of PublicService partners.
 */
package com.dalvenix.features.services

import kotlinx.serialization.Serializable

@Serializable
data class PublicServicesGroup(val groupName: String, val partners: List<PublicService>)
