/*
 * Registers BiometricsManager and CryptographyManager in Koin as factories, so each injection
 * builds a new instance. init must run after Koin has started and before either class is injected.
 */
package com.dalvenix.libraries.biometric

import org.koin.core.context.loadKoinModules
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

object BiometricsLibrary {
    fun init() {
        loadKoinModules(
            module {
                factoryOf(::BiometricsManager)
                factoryOf(::CryptographyManager)
            }
        )
    }
}
