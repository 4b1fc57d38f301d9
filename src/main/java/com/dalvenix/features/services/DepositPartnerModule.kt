/*
 * Registers DepositPartnerViewModel, with constructor parameters resolved by type, once this
 * Module-receiver lambda is invoked on a Koin Module.
 */
package com.dalvenix.features.services

import com.dalvenix.features.services.deposit.DepositPartnerViewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.Module

internal val depositPartnerModule: Module.() -> Unit = {
    viewModelOf(::DepositPartnerViewModel)
}
