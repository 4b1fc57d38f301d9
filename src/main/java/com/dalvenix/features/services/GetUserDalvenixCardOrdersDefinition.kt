/*
 * Builds GetUserDalvenixCardOrdersUseCase for Koin from one dependency looked up by type when the
 * definition runs.
 */
package com.dalvenix.features.services

import com.dalvenix.features.services.partnership.orderaircashcard.domain.GetUserDalvenixCardOrdersUseCase
import org.koin.core.definition.Definition

internal val GetUserDalvenixCardOrdersDefinition: Definition<GetUserDalvenixCardOrdersUseCase> = {
    GetUserDalvenixCardOrdersUseCase(
        get()
    )
}
