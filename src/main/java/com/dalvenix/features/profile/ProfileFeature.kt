/*
 * Registers a Koin factory that builds a new ProfileViewModel from five resolved dependencies.
 */
package com.dalvenix.features.profile

import org.koin.dsl.module

class ProfileFeature {
    companion object {
        val profileModule = module {
            factory { ProfileViewModel(get(), get(), get(), get(), get()) }
        }
    }
}
