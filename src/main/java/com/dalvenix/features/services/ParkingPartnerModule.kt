package com.dalvenix.features.services

import androidx.datastore.preferences.protobuf.a_2
import com.dalvenix.features.services.parking.addvehicle.ParkingAddVehicleViewModel
import com.dalvenix.features.services.parking.empty.ParkingEmptyViewModel
import com.dalvenix.features.services.parking.notifications.ParkingNotificationsScheduler
import com.dalvenix.features.services.parking.pay.ParkingApiService
import com.dalvenix.features.services.parking.pay.ParkingPayViewModel
import com.dalvenix.features.services.parking.pay.ParkingRepository
import com.dalvenix.features.services.parking.pay.settings.ParkingPaySettingsViewModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.core.registry.ScopeRegistry

/**
 * Registers the parking view models, repository, notifications scheduler and API service on the
 * given Koin module. Apply it inside a module declaration.
 */
internal object ParkingPartnerModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        val rootQualifier: StringQualifier = ScopeRegistry.e
        // Factory definitions build a fresh instance on every lookup, so each screen gets its own
        // view model and repository.
        val factoryKind = Kind.Factory
        val emptyViewModelFactory: FactoryInstanceFactory<*> = a_2.s(
            BeanDefinition(rootQualifier, ParkingEmptyViewModel::class, null, ParkingEmptyViewModelFactory, factoryKind),
            module
        )
        KoinDefinition(module, emptyViewModelFactory)
        val addVehicleViewModelFactory: FactoryInstanceFactory<*> = a_2.s(
            BeanDefinition(rootQualifier, ParkingAddVehicleViewModel::class, null, ParkingAddVehicleViewModelFactory, factoryKind),
            module
        )
        KoinDefinition(module, addVehicleViewModelFactory)
        val payViewModelFactory: FactoryInstanceFactory<*> = a_2.s(
            BeanDefinition(rootQualifier, ParkingPayViewModel::class, null, ParkingPayViewModelFactory, factoryKind),
            module
        )
        KoinDefinition(module, payViewModelFactory)
        val paySettingsViewModelFactory: FactoryInstanceFactory<*> = a_2.s(
            BeanDefinition(rootQualifier, ParkingPaySettingsViewModel::class, null, ParkingPaySettingsViewModelFactory, factoryKind),
            module
        )
        KoinDefinition(module, paySettingsViewModelFactory)
        // ParkingRepository needs ParkingApiService, which is defined further down. The order is
        // harmless because the factory resolves its dependencies only when invoked.
        val repositoryFactory: FactoryInstanceFactory<*> = a_2.s(
            BeanDefinition(rootQualifier, ParkingRepository::class, null, ParkingRepositoryFactory, factoryKind),
            module
        )
        KoinDefinition(module, repositoryFactory)
        // The API service is a singleton, so every ParkingRepository instance shares one Retrofit
        // proxy.
        val singletonKind = Kind.Singleton
        val apiServiceFactory: SingleInstanceFactory<*> = a_2.t(
            BeanDefinition(rootQualifier, ParkingApiService::class, null, ParkingApiServiceFactory, singletonKind),
            module
        )
        // Singletons are queued for eager creation when the module is created at start
        if (module.a) {
            module.c.add(apiServiceFactory)
        }
        KoinDefinition(module, apiServiceFactory)
        val notificationsSchedulerFactory: FactoryInstanceFactory<*> = a_2.s(
            BeanDefinition(rootQualifier, ParkingNotificationsScheduler::class, null, ParkingNotificationsSchedulerFactory, factoryKind),
            module
        )
        KoinDefinition(module, notificationsSchedulerFactory)
    }
}
