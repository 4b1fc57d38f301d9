/*
 * Declares a Koin module that wires the settings screen: it registers SettingsViewModel and binds
 * eight use-case interfaces to their implementations as factories, so each injection builds a
 * fresh instance. The view model's fifteen dependencies and each use case's single argument are
 * resolved from the container, so settingsModule must be loaded into a Koin context that can
 * supply every type these constructors ask for.
 */
package com.dalvenix.features.settings

import com.dalvenix.libraries.iban.usecases.GetVirtualIbanAccountDataUseCase
import com.dalvenix.libraries.iban.usecases.IbanUseCases
import com.dalvenix.libraries.profile.usecases.GetBlockedCardInfoUseCase
import com.dalvenix.libraries.profile.usecases.GetProfileUseCase
import com.dalvenix.libraries.profile.usecases.GetUserPersonalInfoStatusUseCase
import com.dalvenix.libraries.profile.usecases.ProfileUseCases
import com.dalvenix.libraries.settings.usecase.GetSettingsUseCase
import com.dalvenix.libraries.settings.usecase.SettingsUseCases
import com.dalvenix.libraries.settings.usecase.UpdateLanguageUseCase
import com.dalvenix.libraries.territory.usecases.GetTerritoriesAndSelectDefaultUseCase
import com.dalvenix.libraries.territory.usecases.TerritoryUseCases
import com.dalvenix.libraries.territory.usecases.UpdateSelectedTerritoryUseCase
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

object SettingsFeature {
  val settingsModule = module {

    // The viewModel definition ties each instance to the requesting ViewModelStoreOwner. Each
    // get() is resolved by the declared type of the constructor parameter in its position, so
    // adding or reordering parameters needs a matching get() here.
    viewModel {
      SettingsViewModel(
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get()
      )
    }

    // Registered under the interface type, so callers must request SettingsUseCases.GetSettings
    // rather than GetSettingsUseCase.
    factory<SettingsUseCases.GetSettings> {
      GetSettingsUseCase(
        get()
      )
    }
    factory<SettingsUseCases.UpdateLanguage> {
      UpdateLanguageUseCase(
        get()
      )
    }
    factory<TerritoryUseCases.GetTerritoriesAndSelectDefault> {
      GetTerritoriesAndSelectDefaultUseCase(
        get()
      )
    }
    factory<TerritoryUseCases.UpdateSelectedTerritory> {
      UpdateSelectedTerritoryUseCase(
        get()
      )
    }
    factory<IbanUseCases.GetVirtualIbanAccountData> {
      GetVirtualIbanAccountDataUseCase(get())
    }
    factory<ProfileUseCases.GetUserPersonalInfoStatus> {
      GetUserPersonalInfoStatusUseCase(
        get()
      )
    }
    factory<ProfileUseCases.GetProfile> { GetProfileUseCase(
      get()
    ) }

    factory<ProfileUseCases.GetBlockedCardInfo> {
      GetBlockedCardInfoUseCase(get())
    }

  }

}
