/*
 * Registers a Koin view model definition for TelecomPartnerViewModel, whose preferences repository
 * and phone input helper are resolved by type and must be declared in a loaded module.
 */
package com.dalvenix.features.services

import com.dalvenix.features.services.telecom.TelecomPartnerViewModel
import com.dalvenix.libraries.core.user.PreferencesRepository
import com.dalvenix.libraries.phoneinput.PhoneInputViewHelper
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val telecomPartnerModule = module {
    viewModel {
        TelecomPartnerViewModel(
            get<PreferencesRepository>(),
            get<PhoneInputViewHelper>()
        )
    }
}
