/*
 * Supplies the Koin lambda that builds ConfirmPartnerDataViewModel, resolving both constructor
 * arguments by type from the scope it runs in.
 */
package com.dalvenix.features.services

import com.dalvenix.features.services.partnership.orderaircashcard.ui.confirmpartnerdata.ConfirmPartnerDataViewModel
import org.koin.core.definition.Definition

internal val ConfirmPartnerDataViewModelDefinition: Definition<ConfirmPartnerDataViewModel> = {
    ConfirmPartnerDataViewModel(
        get(),
        get()
    )
}
