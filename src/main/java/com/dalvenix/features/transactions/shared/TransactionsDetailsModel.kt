/*
 * Carries the details of one transaction as decoded from or encoded to JSON with
 * kotlinx.serialization. Each @SerialName ties a Kotlin property to a differently spelled JSON
 * key, so a property can be renamed without changing the wire format, and dateTime goes through
 * IsoZonedDateTimeSerializer instead of a built-in serializer.
 */
package com.dalvenix.features.transactions.shared

import com.dalvenix.libraries.json.IsoZonedDateTimeSerializer
import java.time.ZonedDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties that declare a default, such as ecbMargin or easyPayCancellationInfo, may be missing
 * from the input and then take that default, so removing a default changes which inputs decode.
 */
@Serializable
data class TransactionsDetailsModel(
    @SerialName("transactionCode")
    val code: String,
    val amount: Double,
    @SerialName("dalvenixFee")
    val fee: Double,
    @SerialName("currencyISOCode")
    val currencyIsoCode: String,
    @SerialName("dateTimeUTC")
    @Serializable(with = IsoZonedDateTimeSerializer::class)
    val dateTime: ZonedDateTime,
    val description: String?,
    val phoneNumber: String?,
    val note: String?,
    val moreInfo: String?,
    val accountInPartner: AccountInPartner?,
    val couponInfo: CouponInfo?,
    val type: Int,
    val documentType: Int,
    val amountInTransactionCurrency: Double? = null,
    @SerialName("transactionCurrencyISOCode")
    val transactionCurrencyISOCode: String? = null,
    val exchangeRateApplied: Double? = null,
    val ecbMargin: Double? = null,
    @SerialName("partnerID")
    val partnerId: String? = null,
    @SerialName("repeatTransactionPartnerID")
    val parkingPartnerId: String? = null,
    val customParameters: List<CustomParameters>? = null,
    val additionalInfos: List<AdditionalInfo>? = null,
    val easyPayCancellationInfo: EasyPayCancellationInfo? = null
)
