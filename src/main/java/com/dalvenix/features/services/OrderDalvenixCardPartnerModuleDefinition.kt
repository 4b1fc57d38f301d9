/*
 * Wires the order-card feature into Koin: the API service and repository as singletons, the use
 * cases as factories and the screens as view models, each built by its own definition lambda.
 */
package com.dalvenix.features.services

import com.dalvenix.features.services.partnership.orderaircashcard.data.OrderDalvenixCardApiService
import com.dalvenix.features.services.partnership.orderaircashcard.domain.OrderDalvenixCardRepository
import com.dalvenix.features.services.partnership.orderaircashcard.domain.OrderDalvenixCardUseCases
import com.dalvenix.features.services.partnership.orderaircashcard.ui.OrderDalvenixCardViewModel
import com.dalvenix.features.services.partnership.orderaircashcard.ui.checkpartnerdata.CheckPartnerDataViewModel
import com.dalvenix.features.services.partnership.orderaircashcard.ui.confirmpartnerdata.ConfirmPartnerDataViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

internal val orderDalvenixCardPartnerModule = module {
    // One instance per Koin container, created lazily on first request and then shared.
    single<OrderDalvenixCardApiService>(definition = OrderDalvenixCardApiServiceProvider.instance)

    single<OrderDalvenixCardRepository>(definition = OrderDalvenixCardRepositoryDefinition)

    // Bound under the interface type, so callers must request
    // OrderDalvenixCardUseCases.GetUserDalvenixCardOrders, not the concrete class; each get()
    // builds a new one.
    factory<OrderDalvenixCardUseCases.GetUserDalvenixCardOrders>(definition = GetUserDalvenixCardOrdersDefinition)

    factory<OrderDalvenixCardUseCases.OrderUserDalvenixCard>(definition = OrderUserDalvenixCardDefinition)

    factory<OrderDalvenixCardUseCases.VerifyUser>(definition = VerifyUserDefinition)

    // Scoped to the requesting owner's ViewModelStore, so it survives configuration changes.
    viewModel<CheckPartnerDataViewModel>(definition = CheckPartnerDataViewModelDefinition)

    viewModel<ConfirmPartnerDataViewModel>(definition = ConfirmPartnerDataViewModelDefinition)

    viewModel<OrderDalvenixCardViewModel>(definition = OrderDalvenixCardViewModelDefinition)
}
