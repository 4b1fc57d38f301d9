/*
 * Koin module that registers DeviceInfoRepository as a singleton with all three dependencies
 * injected.
 */
package com.dalvenix.libraries.deviceinfo

import org.koin.dsl.module

object DeviceInfoLibrary {
    val deviceInfoModule = module {
        single { DeviceInfoRepository(get(), get(), get()) }
    }
}
