/*
 * Models private-services list events as subtypes of one interface, so handlers can branch on the
 * concrete type.
 */
package com.dalvenix.features.services.list.privateservices

import com.dalvenix.libraries.privateservices.models.ParkingPayData
import com.dalvenix.libraries.privateservices.models.PrivateService

interface PrivateServicesEvent {
    data class NavigateToPartner(val service: PrivateService, val closeCurrentScreen: Boolean) :
        PrivateServicesEvent

    data class NavigateToParkingPartner(
        val service: PrivateService,
        val data: ParkingPayData?
    ) : PrivateServicesEvent

    data class NavigateToCardOrderScreen(val service: PrivateService) : PrivateServicesEvent
    data class NavigateToGiveawayInfoScreen(val service: PrivateService) : PrivateServicesEvent
    /**
     * This event has no data, so it is an object and every use shares one instance.
     */
    object ShowUpdateAvailable : PrivateServicesEvent
    data class ShowServiceNotAvailable(val service: PrivateService) : PrivateServicesEvent
}
