/*
 * Registers this feature's Koin bindings: a view model built from three repositories, and an
 * AboutAppRepository fed by the string qualified "versionName". install() must run before
 * AboutAppActivity resolves its view model.
 */
package com.dalvenix.features.aboutapp

import com.dalvenix.libraries.core.user.UserDataRepository
import com.dalvenix.libraries.deviceinfo.DeviceInfoRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.core.qualifier.named
import org.koin.dsl.module

object AboutAppFeature {

	private val aboutAppModule = module {
		viewModel { AboutAppViewModel(
			deviceInfoRepository = get<DeviceInfoRepository>(),
			aboutAppRepository = get<AboutAppRepository>(),
			userDataRepository = get<UserDataRepository>()
		)}
		// As a factory binding, this creates a new repository on every lookup.
		factory { AboutAppRepository(
			versionName = get(named("versionName")),
			endpointsRepository = get()
		)}
	}

	fun install() {
		loadKoinModules(aboutAppModule)
	}
}
