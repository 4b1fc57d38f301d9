/*
 * Builds VerifyUserUseCase for Koin, which the module registers under the VerifyUser interface.
 */
package com.dalvenix.features.services

import com.dalvenix.features.services.partnership.orderaircashcard.domain.VerifyUserUseCase
import org.koin.core.definition.Definition

internal val VerifyUserDefinition: Definition<VerifyUserUseCase> = {
    VerifyUserUseCase(
        get()
    )
}
