/*
 * Lists the one-off messages that the transaction details logic sends to its screen. Each case
 * names a navigation, dialog or refresh for the screen to perform. Object cases carry no data.
 * Class cases carry what the screen needs, such as the PDF to open or the contact, amount,
 * currency and note for the send-money screen.
 */
package com.dalvenix.features.transactions.details

import com.dalvenix.features.services.shared.data.PredefinedServiceParameters
import com.dalvenix.libraries.phoneinput.contacts.SelectedContact
import com.dalvenix.libraries.privateservices.models.PrivateService
import java.io.File

sealed interface TransactionDetailsEvent {
    data object ShowError : TransactionDetailsEvent
    data object ShowUpdateAvailable : TransactionDetailsEvent
    data class OpenPdf(
        val file: File
    ) : TransactionDetailsEvent

    data class ChangeTransactionCaption(
        val caption: String?,
    ) : TransactionDetailsEvent

    data class OpenSendMoneyScreen(
        val contact: SelectedContact,
        val amount: Double,
        val currencyIsoCode: String,
        val note: String
    ) : TransactionDetailsEvent

    data class ShowServiceNotAvailable(val service: PrivateService) : TransactionDetailsEvent
    data class OpenServiceScreen(
        val service: PrivateService,
        val predefinedServiceParameters: PredefinedServiceParameters?,
    ) : TransactionDetailsEvent

    data object CloseTransactionDetails : TransactionDetailsEvent
    data object RefreshTransactionDetails : TransactionDetailsEvent
    data object EnableCancelTransactionButton : TransactionDetailsEvent
}
