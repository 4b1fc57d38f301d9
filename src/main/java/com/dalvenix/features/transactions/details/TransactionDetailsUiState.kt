/*
 * Holds the display values for one transaction's details screen. Most of them are preformatted
 * strings such as price, date and time. Fields are nullable where a transaction may lack that
 * part.
 */
package com.dalvenix.features.transactions.details

import com.dalvenix.features.transactions.shared.AccountInPartner
import com.dalvenix.features.transactions.shared.CouponInfo
import com.dalvenix.features.transactions.shared.CustomParameters
import com.dalvenix.features.transactions.shared.DocumentType
import com.dalvenix.features.transactions.shared.EasyPayCancellationInfo
import com.dalvenix.features.transactions.shared.TransactionType
import com.dalvenix.libraries.core.ui.model.RowUi
import com.dalvenix.libraries.core.views.confirmpayment.Fee
import com.dalvenix.libraries.phoneinput.contacts.SelectedContact

data class TransactionDetailsUiState(
    val type: Int,
    val documentType: DocumentType,
    val description: String?,
    val phoneNumber: String?,
    val contact: SelectedContact?,
    val price: String,
    val currencyIsoCode: String,
    val amount: Double?,
    val feeOrBonus: Fee?,
    val date: String,
    val time: String,
    val transactionId: String,
    val note: String?,
    val couponInfo: CouponInfo?,
    val accountInPartner: AccountInPartner?,
    val amountInTransactionCurrency: String?,
    val exchangeRateApplied: String?,
    val ecbMargin: String?,
    val hasContactsPermission: Boolean,
    val partnerId: String?,
    val parkingPartnerId: String?,
    val customParameters: List<CustomParameters>?,
    val additionalInfoRows: List<RowUi<Any?>>?,
    val easyPayCancellationInfo: EasyPayCancellationInfo?
) {
    /**
     * This value is computed once for each instance. It is not a constructor property, so it is
     * left out of equals, hashCode and the copy parameters, but copy still recomputes it from the
     * new values. For example, a W2WPayout with an empty phoneNumber and a null partnerId gives
     * false.
     */
    val hasPartnerOrPayout = isW2WPayout() || partnerId != null
    /**
     * This is true only when the type code maps to W2WPayout and phoneNumber is neither null nor
     * empty. Any other type, or a missing number, gives false.
     */
    fun isW2WPayout() = TransactionType.fromCode(this.type) == TransactionType.W2WPayout && !this.phoneNumber.isNullOrEmpty()

}
