/*
 * Koin definition lambda that builds EncAccountDetailsViewModel, resolving both constructor
 * arguments by type from the calling scope with get().
 */
package com.dalvenix.features.services

import com.dalvenix.features.services.enc.details.EncAccountDetailsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val encAccountDetailsViewModelFactory: Scope.(ParametersHolder) -> EncAccountDetailsViewModel = {
    EncAccountDetailsViewModel(
        get(),
        get(),
    )
}
