/*
 * One-off events from the details view model: a failure to display, or refreshed partner params
 * plus whether an edit produced them.
 */
package com.dalvenix.features.services.enc.details

import com.dalvenix.libraries.core.Failure

sealed interface EncAccountDetailsUiEvent {
    data class ShowFailure(val failure: Failure) : EncAccountDetailsUiEvent
    data class RefreshEncAccounts(
        val updatedPartnerParams: String,
        val isParameterEdited: Boolean
    ) : EncAccountDetailsUiEvent
}
