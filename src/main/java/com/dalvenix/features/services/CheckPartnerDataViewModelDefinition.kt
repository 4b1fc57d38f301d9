/*
 * Supplies the Koin lambda that builds CheckPartnerDataViewModel; each get() resolves one
 * constructor argument by its expected type.
 */
package com.dalvenix.features.services

import com.dalvenix.features.services.partnership.orderaircashcard.ui.checkpartnerdata.CheckPartnerDataViewModel
import org.koin.core.definition.Definition

internal val CheckPartnerDataViewModelDefinition: Definition<CheckPartnerDataViewModel> = {
    CheckPartnerDataViewModel(
        get(),
        get()
    )
}
