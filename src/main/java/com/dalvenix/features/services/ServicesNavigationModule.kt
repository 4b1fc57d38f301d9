/*
 * Registers a Koin factory that builds a new ServicesNavigator on each request.
 */
package com.dalvenix.features.services

import com.dalvenix.features.services.shared.navigation.ServicesNavigator
import org.koin.dsl.module

val servicesNavigationModule = module {
    factory {
        ServicesNavigator()
    }
}
