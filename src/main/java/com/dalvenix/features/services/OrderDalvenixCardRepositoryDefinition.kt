/*
 * Builds the single OrderDalvenixCardRepository for Koin; its two constructor arguments are
 * resolved by type at first request.
 */
package com.dalvenix.features.services

import com.dalvenix.features.services.partnership.orderaircashcard.domain.OrderDalvenixCardRepository
import org.koin.core.definition.Definition

internal val OrderDalvenixCardRepositoryDefinition: Definition<OrderDalvenixCardRepository> = {
    OrderDalvenixCardRepository(
        get(),
        get()
    )
}
