package com.dalvenix.features.services

import com.dalvenix.features.services.partnership.orderaircashcard.domain.OrderUserDalvenixCardUseCase
import org.koin.core.definition.Definition

/**
 * Concrete constructor, exposed only through the OrderUserDalvenixCard interface binding.
 */
internal val OrderUserDalvenixCardDefinition: Definition<OrderUserDalvenixCardUseCase> = {
    OrderUserDalvenixCardUseCase(
        get()
    )
}
