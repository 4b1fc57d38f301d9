/*
 * Maps a PrivateService to its ServiceScreenName.
 */
package com.dalvenix.features.services

import com.dalvenix.libraries.privateservices.models.PrivateService
import com.dalvenix.libraries.privateservices.models.ServiceScreenName

/**
 * The conversion hands the raw screenName to ServiceScreenName.from.
 */
fun PrivateService.toScreenName(): ServiceScreenName {
    return ServiceScreenName.from(this.screenName)
}
