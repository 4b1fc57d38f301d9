package com.dalvenix.features.services

import com.dalvenix.features.services.turkeypayment.TurkeyPaymentRepository
import com.dalvenix.features.services.turkeypayment.details.TurkeyPaymentAccountDetailsViewModel
import com.dalvenix.features.services.turkeypayment.list.TurkeyPaymentPartnerViewModel
import com.dalvenix.features.services.turkeypayment.settings.TurkeyPaymentSettingsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Koin resolves each get() by type, so the number of get() calls must match each constructor's
 * parameter count.
 */
private val turkeyPaymentPartnerModule = module {
    viewModel { TurkeyPaymentPartnerViewModel(get(), get()) }
    viewModel { TurkeyPaymentAccountDetailsViewModel(get(), get()) }
    viewModel { TurkeyPaymentSettingsViewModel(get(), get(), get()) }
    // single gives one repository instance shared by all three view models below.
    single { TurkeyPaymentRepository(get()) }
}
