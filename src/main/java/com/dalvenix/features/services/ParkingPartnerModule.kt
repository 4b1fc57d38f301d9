/*
 * Adds the parking feature's definitions to a caller-supplied Koin module. Every definition is a
 * factory, which builds a new instance on each request, except the API service, which is a single
 * shared for the module's lifetime.
 */
package com.dalvenix.features.services

import com.dalvenix.features.services.parking.addvehicle.ParkingAddVehicleViewModel
import com.dalvenix.features.services.parking.empty.ParkingEmptyViewModel
import com.dalvenix.features.services.parking.notifications.ParkingNotificationsScheduler
import com.dalvenix.features.services.parking.pay.ParkingApiService
import com.dalvenix.features.services.parking.pay.ParkingPayViewModel
import com.dalvenix.features.services.parking.pay.ParkingRepository
import com.dalvenix.features.services.parking.pay.settings.ParkingPaySettingsViewModel
import org.koin.core.module.Module

internal object ParkingPartnerModule : (Module) -> Unit {
    /**
     * Registration order does not matter, because Koin resolves dependencies only when an instance
     * is requested.
     */
    override fun invoke(module: Module) {
        module.factory(definition = ParkingEmptyViewModelDefinition)
        module.factory(definition = ParkingAddVehicleViewModelDefinition)
        module.factory(definition = ParkingPayViewModelDefinition)
        module.factory(definition = ParkingPaySettingsViewModelDefinition)
        // Each repository is new, but through ParkingRepositoryFactory they all receive the one
        // ParkingApiService registered below.
        module.factory(definition = ParkingRepositoryFactory)
        // A single here means the Retrofit scope lookup and proxy creation in
        // ParkingApiServiceFactory happen once.
        module.single(definition = ParkingApiServiceFactory)
        module.factory(definition = ParkingNotificationsSchedulerFactory)
    }
}
