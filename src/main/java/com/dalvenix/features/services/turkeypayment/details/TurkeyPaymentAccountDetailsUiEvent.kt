/*
 * Events the details view model emits once each: a failure to show, or new partner params after a
 * save.
 */
package com.dalvenix.features.services.turkeypayment.details

import com.dalvenix.libraries.core.Failure

sealed interface TurkeyPaymentAccountDetailsUiEvent {
    class RefreshAccounts(val updatedPartnerParams: String, val edit: Boolean) :
        TurkeyPaymentAccountDetailsUiEvent

    data class ShowFailure(val failure: Failure) : TurkeyPaymentAccountDetailsUiEvent
}
