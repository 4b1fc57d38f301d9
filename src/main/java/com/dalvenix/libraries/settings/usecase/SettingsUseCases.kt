/*
 * Groups the settings use-case contracts, each a BaseUseCase whose first type argument is the
 * execute input and second the result.
 */
package com.dalvenix.libraries.settings.usecase

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.base.BaseUseCase
import com.dalvenix.libraries.settings.model.SetTerritoryAndRefreshSettingsParams
import com.dalvenix.libraries.settings.model.Settings

interface SettingsUseCases {

    /**
     * The Boolean input is the enabled flag passed through to the repository.
     */
    interface GetSettings : BaseUseCase<Boolean, Either<Failure, Settings>>

    interface SetTerritoryAndRefreshSettings :
        BaseUseCase<SetTerritoryAndRefreshSettingsParams, Either<Failure, Settings>>

    /**
     * The String input is the language sent to the server.
     */
    interface UpdateLanguage : BaseUseCase<String, Either<Failure, Unit>>
}
