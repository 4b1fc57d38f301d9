/*
 * Koin module for the splash screen. It builds the view model from fifteen injected dependencies
 * and gives factory definitions for the five migrations and the update repository.
 */
package com.dalvenix.features.splash

import com.dalvenix.features.splash.migrations.PayoutFirstStateMigration
import com.dalvenix.features.splash.migrations.PersonalInfoStatusMigration
import com.dalvenix.features.splash.migrations.RsaUserDataMigration
import com.dalvenix.features.splash.migrations.TopUpFirstStateMigration
import com.dalvenix.features.splash.migrations.WalletUserDataMigration
import com.dalvenix.libraries.core.CoroutineDispatchers
import com.dalvenix.libraries.core.LanguageManager
import com.dalvenix.libraries.core.domain.IsFirstTimeLaunchedUseCase
import com.dalvenix.libraries.core.network.NetworkHandler
import com.dalvenix.libraries.core.user.UserDataRepository
import com.dalvenix.libraries.pushnotifications.InstanceIdRepository
import com.dalvenix.libraries.settings.data.SettingsRepository
import com.dalvenix.libraries.videoverification.LoginVideoVerificationRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

object SplashFeature {

    val splashModule = module {

        viewModel {
            // Arguments are positional, so their order must match the SplashViewModel constructor.
            // The last one is resolved by the "isProductionBuild" qualifier instead of by type, so
            // a definition with that name must be registered elsewhere.
            SplashViewModel(
                get<CoroutineDispatchers>(),
                get<NetworkHandler>(),
                get<LanguageManager>(),
                get<UserDataRepository>(),
                get<LoginVideoVerificationRepository>(),
                get<RsaUserDataMigration>(),
                get<WalletUserDataMigration>(),
                get<PersonalInfoStatusMigration>(),
                get<TopUpFirstStateMigration>(),
                get<PayoutFirstStateMigration>(),
                get<AppUpdateRepository>(),
                get<SettingsRepository>(),
                get<IsFirstTimeLaunchedUseCase>(),
                get<InstanceIdRepository>(),
                get(named("isProductionBuild"))
            )
        }

        // Each get() here is resolved from the type of its constructor parameter. Factory
        // definitions give a fresh instance on every request.
        factory { RsaUserDataMigration(get(), get()) }
        factory { WalletUserDataMigration(get(), get()) }
        factory { PersonalInfoStatusMigration(get()) }
        factory { TopUpFirstStateMigration(get()) }
        factory { PayoutFirstStateMigration(get()) }
        // As a factory, this gives each new view model its own repository instance.
        factory { AppUpdateRepository(get()) }
    }
}
