/*
 * Serializable root holding the service groups, each of which lists its partner services.
 */
package com.dalvenix.features.services

import kotlinx.serialization.Serializable

@Serializable
class PublicServices(
  val groups: List<PublicServicesGroup>
)
