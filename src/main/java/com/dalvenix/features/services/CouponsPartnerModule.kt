/*
 * Registers CouponsPartnerViewModel, with constructor parameters resolved by type, once this
 * Module-receiver lambda is invoked on a Koin Module.
 */
package com.dalvenix.features.services

import com.dalvenix.features.services.coupons.CouponsPartnerViewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.Module

internal val couponsPartnerModule: Module.() -> Unit = {
    viewModelOf(::CouponsPartnerViewModel)
}
