/*
 * Koin definition lambda that builds EncPartnerViewModel, resolving both constructor arguments by
 * type from the calling scope with get().
 */
package com.dalvenix.features.services

import com.dalvenix.features.services.enc.list.EncPartnerViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val encPartnerViewModelFactory: Scope.(ParametersHolder) -> EncPartnerViewModel = {
    EncPartnerViewModel(
        get(),
        get(),
    )
}
