/*
 * Builds OrderDalvenixCardViewModel for Koin, taking its one dependency from the scope by the
 * constructor's parameter type.
 */
package com.dalvenix.features.services

import com.dalvenix.features.services.partnership.orderaircashcard.ui.OrderDalvenixCardViewModel
import org.koin.core.definition.Definition

internal val OrderDalvenixCardViewModelDefinition: Definition<OrderDalvenixCardViewModel> = {
    OrderDalvenixCardViewModel(
        get()
    )
}
