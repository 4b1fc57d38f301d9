/*
 * Loads one transaction's details and turns them into a TransactionDetailsUiState, then handles
 * three follow-up actions that read that loaded data back. start fetches the detail on the IO
 * dispatcher and optionally resolves the phone number against contacts. It then maps the fee, the
 * sorted additional-info rows, the document type and the amounts into the published state.
 * loadServiceDetails, onCancelTransactionTapped and onDownloadTapped rely on the stored id, state
 * or transactionDetails, so start has to have run first. Every repository or use-case result is an
 * Either: Left goes to showFailure, and Right drives state or one-off events.
 */
package com.dalvenix.features.transactions.details

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.dalvenix.features.services.shared.data.PredefinedServiceParameters
import com.dalvenix.features.services.shared.data.ServiceCustomParameters
import com.dalvenix.features.transactions.shared.DocumentType
import com.dalvenix.features.transactions.shared.TransactionsDetailsModel
import com.dalvenix.features.transactions.shared.TransactionsRepository
import com.dalvenix.features.transactions.shared.easypay.EasyPayTransactionUseCases
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.Logger
import com.dalvenix.libraries.core.base.BaseViewModel2
import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.core.extensions.formatDate
import com.dalvenix.libraries.core.extensions.formatTime
import com.dalvenix.libraries.core.extensions.getStringResourceId
import com.dalvenix.libraries.core.ui.model.RowUi
import com.dalvenix.libraries.core.views.confirmpayment.Fee
import com.dalvenix.libraries.json.IsoZonedDateTimeSerializer
import com.dalvenix.libraries.phoneinput.contacts.ContactsRepository
import com.dalvenix.libraries.phoneinput.contacts.SelectedContact
import com.dalvenix.libraries.privateservices.usecases.PartnerUseCases
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeParseException
import kotlin.math.absoluteValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The UI state is replaced as a whole on each successful load, while navigation, dialogs and
 * caption changes travel as TransactionDetailsEvent emissions.
 */
internal class TransactionDetailsViewModel(
    private val transactionsRepository: TransactionsRepository,
    private val contactsRepository: ContactsRepository,
    private val getPrivateServiceDetails: PartnerUseCases.GetPrivateServiceDetails,
    private val cancelPrepareEasyPayTransaction: EasyPayTransactionUseCases.CancelPrepareEasyPayTransaction
) : BaseViewModel2<TransactionDetailsUiState, TransactionDetailsEvent>() {
    /**
     * Assigned as soon as the start coroutine begins, even if the fetch later fails.
     * onCancelTransactionTapped reads it directly, so calling that before start throws an
     * uninitialized-property exception.
     */
    private lateinit var id: String
    /**
     * Set only after a successful load, so onDownloadTapped returns early until some detail has
     * arrived.
     */
    private var transactionDetails: TransactionsDetailsModel? = null

    /**
     * checkPhoneNumber turns on the contacts lookups and is also copied into
     * hasContactsPermission. closeTransactionDetailsOnTypeChanged lets a reload close the screen
     * when the type differs.
     */
    fun start(
        transactionId: String,
        checkPhoneNumber: Boolean,
        closeTransactionDetailsOnTypeChanged: Boolean,
        context: Context
    ) {
        viewModelScope.launch {
            id = transactionId

            // The repository's API service is called directly, with no caching. Repeated calls to
            // start refetch each time.
            val result = withContext(Dispatchers.IO) { transactionsRepository.apiService.getTransactionDetail(transactionId) }

            var contact: String? = null
            var selectedContact: SelectedContact? = null

            // Contact resolution runs only for a successful result, so a failure leaves both
            // contact values null.
            if (result is Either.Right) {
                val phoneNumber = result.value.phoneNumber

                // With the check enabled and a number present, the repository lookup result is
                // used. Otherwise the raw phone number passes through unchanged, and it may be
                // null.
                contact = withContext(Dispatchers.IO) {
                    if (checkPhoneNumber && phoneNumber != null) {
                        contactsRepository.getContactOrPhoneNumber(phoneNumber)
                    } else {
                        phoneNumber
                    }
                }

                // selectedContact stays null whenever the check is off or there is no number,
                // independent of what the lookup above returned.
                selectedContact = withContext(Dispatchers.IO) {
                    if (checkPhoneNumber && phoneNumber != null) {
                        contactsRepository.findSelectedContact(phoneNumber)
                    } else {
                        null
                    }
                }
            }

            when (result) {
                is Either.Left -> showFailure(result.value)
                is Either.Right -> {
                    val transitionDetails = result.value

                    // Because the close condition includes state.value being null, a first load
                    // with the flag set emits CloseTransactionDetails. State is still set
                    // afterwards.
                    if (closeTransactionDetailsOnTypeChanged &&
                        (state.value == null || transitionDetails.type != state.value?.type)
                    ) {
                        emitEvent(TransactionDetailsEvent.CloseTransactionDetails)
                    }

                    transactionDetails = transitionDetails

                    // A negative fee becomes a bonus of its absolute value; for example, fee -1.5
                    // gives AsBonus(1.5). Any other fee makes the first run return null, so the
                    // elvis picks WithoutDiscount with the fee as given. For example, 2.0 gives
                    // WithoutDiscount(2.0), and 0 gives WithoutDiscount(0).
                    val fee: Fee = run {
                        val amount = Money(transitionDetails.fee.absoluteValue, transitionDetails.currencyIsoCode)

                        if (transitionDetails.fee < 0) {
                            Fee.AsBonus(amount)
                        } else {
                            null
                        }
                    } ?: run {
                        val amount = Money(transitionDetails.fee, transitionDetails.currencyIsoCode)
                        Fee.WithoutDiscount(amount)
                    }

                    // A null list yields null rows rather than an empty list. Rows are ordered by
                    // position before mapping.
                    val additionalInfo = transitionDetails.additionalInfos?.let {
                        it.sortedBy { info -> info.position }.map { info ->
                            var text = info.value

                            // When text exists, valueLocoKey is looked up as a plurals resource.
                            // The text is parsed with a comma read as a decimal point and
                            // truncated, so "2,7" gives quantity 2. That quantity is used both to
                            // pick the plural form and as its format argument. Non-numeric text is
                            // kept as is. With no text, the key names a string resource, and an
                            // unknown key leaves text null.
                            if (info.valueLocoKey != null) {
                                text = if (text != null) {
                                    val valueResourceId = context.resources.getIdentifier(info.valueLocoKey, "plurals", context.packageName)
                                    val quantity = text.replace(",", ".").toDoubleOrNull()?.toInt()
                                    if (quantity != null) {
                                        context.resources.getQuantityString(valueResourceId, quantity, quantity)
                                    } else {
                                        text
                                    }
                                } else {
                                    val id = info.valueLocoKey.getStringResourceId(context)
                                    if (id != null) {
                                        context.getString(id)
                                    } else {
                                        null
                                    }
                                }
                            }

                            // The value defaults to the possibly localized text. valueDataType can
                            // replace it with a typed value.
                            var value: Any? = text

                            if (info.valueDataType != null) {
                                value = when (info.valueDataType) {
                                    "Double" -> {
                                        text?.let {
                                            try {
                                                it.toDouble()
                                            } catch (e: NumberFormatException) {
                                                it
                                            }
                                        }
                                    }
                                    "DateTime" -> {
                                        // Parsed with the serializer's formatter and shifted to
                                        // the device's default zone. Unparseable text makes the
                                        // value null instead of keeping the text.
                                        text?.let {
                                            try {
                                                ZonedDateTime.parse(
                                                    it,
                                                    IsoZonedDateTimeSerializer.formatter
                                                ).withZoneSameInstant(
                                                    ZoneId.systemDefault()
                                                )
                                            } catch (e: DateTimeParseException) {
                                                null
                                            }
                                        }
                                    }
                                    else -> value
                                }
                            }

                            // The row label comes from parameterLocoKey as a string resource. It
                            // stays null when there is no key or no matching resource.
                            var parameterText: String? = null

                            if (info.parameterLocoKey != null) {
                                val id = info.parameterLocoKey.getStringResourceId(context)
                                if (id != null) {
                                    parameterText = context.getString(id)
                                }
                            }

                            RowUi<Any?>(
                                key = parameterText,
                                value = value
                            )
                        }
                    }

                    // Document type codes 1, 2 and 3 map to their enum values; any other code,
                    // including an unexpected one, becomes UNKNOWN.
                    val documentTypeEnum = when (transitionDetails.documentType) {
                        1 -> DocumentType.WITHOUT_DOCUMENT
                        2 -> DocumentType.INVOICE
                        3 -> DocumentType.STATEMENT
                        else -> DocumentType.UNKNOWN
                    }

                    val description = transitionDetails.description
                    // price receives this formatted Money, while the amount field below receives
                    // the raw numeric amount. loadServiceDetails later reuses that raw amount.
                    val amount = Money(transitionDetails.amount, transitionDetails.currencyIsoCode)
                    val amountFormatted = transitionDetails.amount
                    val isoCode = transitionDetails.currencyIsoCode
                    val date = transitionDetails.dateTime.formatDate()
                    val time = transitionDetails.dateTime.formatTime()
                    val code = transitionDetails.code
                    val note = transitionDetails.note
                    val couponInfo = transitionDetails.couponInfo
                    val accountInPartner = transitionDetails.accountInPartner

                    val transactionAmount = transitionDetails.amountInTransactionCurrency
                    val transactionCurrencyIsoCode = transitionDetails.transactionCurrencyISOCode
                    // Formatted only when both the amount and a non-empty ISO code are present;
                    // otherwise the field is null.
                    val transactionAmountFormatted =
                        if (transactionAmount != null &&
                            transactionCurrencyIsoCode != null &&
                            transactionCurrencyIsoCode.isNotEmpty()
                        ) {
                            Money(transactionAmount, transactionCurrencyIsoCode).formattedAmount
                        } else {
                            null
                        }

                    // The exchange rate is shown with toString, without Money formatting.
                    val exchangeRate = transitionDetails.exchangeRateApplied?.toString()
                    // Formatted with two decimals and a percent sign in the default locale, so 0.5
                    // gives "0.50%" where the decimal separator is a dot.
                    val ecbMargin =
                        transitionDetails.ecbMargin?.let { margin -> String.format("%.2f%%", margin) }

                    // This state snapshot is what loadServiceDetails and the cancel failure path
                    // read back later.
                    setState(
                        TransactionDetailsUiState(
                            type = transitionDetails.type,
                            documentType = documentTypeEnum,
                            description = description,
                            phoneNumber = contact,
                            contact = selectedContact,
                            price = amount.formattedAmount,
                            currencyIsoCode = isoCode,
                            amount = amountFormatted,
                            feeOrBonus = fee,
                            date = date,
                            time = time,
                            transactionId = code,
                            note = note,
                            couponInfo = couponInfo,
                            accountInPartner = accountInPartner,
                            amountInTransactionCurrency = transactionAmountFormatted,
                            exchangeRateApplied = exchangeRate,
                            ecbMargin = ecbMargin,
                            hasContactsPermission = checkPhoneNumber,
                            partnerId = transitionDetails.partnerId,
                            parkingPartnerId = transitionDetails.parkingPartnerId,
                            customParameters = transitionDetails.customParameters,
                            additionalInfoRows = additionalInfo,
                            easyPayCancellationInfo = transitionDetails.easyPayCancellationInfo
                        )
                    )
                }
            }
        }
    }

    /**
     * Does nothing until start has published state. A null use-case result also ends the coroutine
     * silently, with no event.
     */
    fun loadServiceDetails(transactionId: String) {
        viewModelScope.launch {
            val uiState = state.value ?: return@launch

            when (val result = withContext(Dispatchers.IO) { getPrivateServiceDetails.execute(transactionId) } ?: return@launch) {
                is Either.Left -> {
                    showFailure(result.value)
                }
                is Either.Right -> {
                    val privateService = result.value
                    // A null service emits ShowUpdateAvailable. A service flagged out of service
                    // emits ShowServiceNotAvailable. Only the remaining case opens the service
                    // screen.
                    when {
                        (privateService == null) -> {
                            emitEvent(TransactionDetailsEvent.ShowUpdateAvailable)
                        }
                        (privateService.partnerOutOfService) -> {
                            emitEvent(TransactionDetailsEvent.ShowServiceNotAvailable(privateService))
                        }
                        else -> {
                            var predefinedServiceParameters: PredefinedServiceParameters? = null
                            // Predefined parameters are built only when the loaded transaction
                            // carried custom parameters; otherwise the screen opens with null.
                            if (uiState.customParameters != null) {
                                predefinedServiceParameters =
                                    PredefinedServiceParameters(
                                        uiState.amount,
                                        ArrayList(uiState.customParameters.orEmpty().map {
                                            // Null key, value or valueType fields are replaced by
                                            // empty strings, so each ServiceCustomParameters
                                            // receives non-null text.
                                            ServiceCustomParameters(
                                                it.key ?: "",
                                                it.value ?: "",
                                                it.valueType ?: ""
                                            )
                                        })
                                    )
                            }

                            emitEvent(TransactionDetailsEvent.OpenServiceScreen(privateService, predefinedServiceParameters))
                        }
                    }
                }
            }
        }
    }

    /**
     * The caption is switched to the given code before the request starts. A failure restores the
     * cancellation header text from state and re-enables the button. Success asks the screen to
     * refresh the details.
     */
    fun onCancelTransactionTapped(code: String) {
        viewModelScope.launch {
            emitEvent(TransactionDetailsEvent.ChangeTransactionCaption(code))
            val result =
                cancelPrepareEasyPayTransaction.execute(EasyPayTransactionUseCases.EasyPayTransactionParam(id)) ?: return@launch
            when (result) {
                is Either.Left -> {
                    showFailure(result.value)

                    emitEvent(TransactionDetailsEvent.ChangeTransactionCaption(state.value?.easyPayCancellationInfo?.cancellationHeaderText))
                    emitEvent(TransactionDetailsEvent.EnableCancelTransactionButton)
                }
                is Either.Right -> {
                    emitEvent(TransactionDetailsEvent.RefreshTransactionDetails)
                }
            }
        }
    }

    /**
     * Requires loaded details for the transaction code, which names the download. The document
     * metadata itself is requested by the stored id.
     */
    fun onDownloadTapped() {
        viewModelScope.launch {
            val code = transactionDetails?.code ?: return@launch

            val result = withContext(Dispatchers.IO) { transactionsRepository.apiService.getTransactionDocument(id) }

            when (result) {
                is Either.Left -> {
                    showFailure(result.value)
                }
                is Either.Right -> {
                    val shortDocument = result.value

                    // When the document is not created yet, a generic ShowError event is emitted
                    // and no download is attempted.
                    if (!shortDocument.documentCreated) {
                        emitEvent(TransactionDetailsEvent.ShowError)
                    } else {
                        val url = shortDocument.url

                        // The PDF is fetched on the IO dispatcher from the URL in the document
                        // metadata.
                        when (val fileResult = withContext(Dispatchers.IO) { transactionsRepository.downloadPdf(code, url) }) {
                            is Either.Left -> showFailure(fileResult.value)
                            is Either.Right -> {
                                val file = fileResult.value

                                // A successful call that still yields no file is logged as an
                                // exception and reported to the user as UnknownError.
                                if (file == null) {
                                    val error = Exception("Error downloading file!")

                                    Logger.logException(error)

                                    showFailure(Failure.UnknownError)
                                } else {
                                    emitEvent(TransactionDetailsEvent.OpenPdf(file))
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
