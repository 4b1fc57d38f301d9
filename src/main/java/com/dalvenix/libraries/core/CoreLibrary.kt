/*
 * Declares Koin dependency-injection modules that an app loads to wire core services: coroutine
 * dispatchers, a network handler, the user-data repository and its use cases, view models,
 * endpoint resolution, debounced tap listeners and country ISO codes read through the Android
 * context. Each module is a val on a singleton object, so it is built once, on first access.
 * Dependencies are resolved by type with get(), while several same-typed values are told apart
 * only by named qualifiers that consumers must repeat exactly.
 */
package com.dalvenix.libraries.core

import com.dalvenix.libraries.core.domain.IsFirstTimeLaunchedUseCase
import com.dalvenix.libraries.core.extensions.getCountryCode
import com.dalvenix.libraries.core.extensions.getNetworkCountryCode
import com.dalvenix.libraries.core.extensions.getSimCountryCode
import com.dalvenix.libraries.core.network.NetworkHandler
import com.dalvenix.libraries.core.onboarding.BaseOnboardingViewModel
import com.dalvenix.libraries.core.timer.TimerViewModel
import com.dalvenix.libraries.core.ui.listener.longtap.GlobalDebouncedOnLongTapListenerImpl
import com.dalvenix.libraries.core.ui.listener.tap.GlobalDebouncedOnTapListenerImpl
import com.dalvenix.libraries.core.user.UserDataRepository
import com.dalvenix.libraries.core.user.usecases.GetIsNotificationPromptDisplayedUseCase
import com.dalvenix.libraries.core.user.usecases.GetOnboardingStatusUseCase
import com.dalvenix.libraries.core.user.usecases.GetSelectedAccountIdUseCase
import com.dalvenix.libraries.core.user.usecases.GetUserDataExistsUseCase
import com.dalvenix.libraries.core.user.usecases.GetUserDataUseCase
import com.dalvenix.libraries.core.user.usecases.SetIsNotificationPromptDisplayedUseCase
import com.dalvenix.libraries.core.user.usecases.SetOnboardingStatusUseCase
import com.dalvenix.libraries.core.user.usecases.SetSelectedAccountIdUseCase
import com.dalvenix.libraries.core.user.usecases.UpdatePersonalInfoStatusUseCase
import com.dalvenix.libraries.core.user.usecases.UserUseCases
import kotlinx.coroutines.Dispatchers
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

object CoreLibrary {
    val dispatchersModule = module {
        // One shared instance, taking the main dispatcher first and the IO dispatcher second.
        single { CoroutineDispatchers(Dispatchers.Main, Dispatchers.IO) }
    }

    val networkModule = module {
        single { NetworkHandler(get()) }
    }

    val marketingInfoModule = module {
        single { IsFirstTimeLaunchedUseCase(get()) }
    }

    val coreModule = module {
        single { UserDataRepository(get()) }

        // Use cases are factories, so each injection builds a new object. They are bound to their
        // UserUseCases interface types, so consumers must request the interface, not the concrete
        // class.
        factory<UserUseCases.GetUserDataExists> { GetUserDataExistsUseCase(get()) }
        factory<UserUseCases.GetUserData> { GetUserDataUseCase(get()) }
        factory<UserUseCases.UpdatePersonalInfoStatus> {
            UpdatePersonalInfoStatusUseCase(get())
        }
        factory<UserUseCases.GetSelectedAccountId> {
            GetSelectedAccountIdUseCase(get())
        }
        factory<UserUseCases.SetSelectedAccountId> {
            SetSelectedAccountIdUseCase(get())
        }
        factory<UserUseCases.GetOnboardingStatus> { GetOnboardingStatusUseCase(get()) }
        factory<UserUseCases.SetOnboardingStatus> { SetOnboardingStatusUseCase(get()) }
        factory<UserUseCases.GetIsNotificationPromptDisplayed> {
            GetIsNotificationPromptDisplayedUseCase(get())
        }
        factory<UserUseCases.SetIsNotificationPromptDisplayed> {
            SetIsNotificationPromptDisplayedUseCase(get())
        }
        viewModel {
            // The explicit type argument makes get() resolve the SetOnboardingStatus binding
            // declared above.
            BaseOnboardingViewModel(get<UserUseCases.SetOnboardingStatus>())
        }
    }

    val entryPointsModule = module {
        // The second argument comes from the "apiBaseUrl" qualifier, which another loaded module
        // must declare.
        single { EndpointsRepository(get(), get(named("apiBaseUrl"))) }
        // As a factory, resolveEndpoint() runs again on every injection instead of being fixed
        // once.
        factory(named("currentEndpoint")) { get<EndpointsRepository>().resolveEndpoint() }
    }

    val pinDigestModule = module {
        // A single instance, so every injector shares whatever state the listener holds.
        single { GlobalDebouncedOnTapListenerImpl() }
    }

    val crashReportingModule = module {
        single { GlobalDebouncedOnLongTapListenerImpl() }
    }

    val addressRepositoryModule = module {
        // Needs androidContext() registered when Koin starts. Being a factory, the code is re-read
        // on each injection.
        factory(named("telephony_manager_network_country_iso_code")) {
            androidContext().getNetworkCountryCode()
        }
        factory(named("telephone_default_country_iso_code")) {
            androidContext().getCountryCode()
        }
    }

    val feeUseCasesModule = module {
        // Bound under its own qualifier, separate from the network and default country codes
        // above.
        factory(named("country_iso_code_from_sim_card")) {
            androidContext().getSimCountryCode()
        }
    }

    val topUpsUseCasesModule = module {
        viewModel { TimerViewModel(get()) }
    }
}
